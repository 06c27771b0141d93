/*
 * Shows the sign-up screen for an activity. onCreate copies the activity's title, image, price,
 * ids and enrollment type from the launching Intent into fields, several of them static. Each
 * onResume resets the total label and asks the server for the user's saved sign-up persons. When
 * the list is non-empty, it builds a ContactPersonAdapter over them. Tapping the sign-up button
 * collects the rows the adapter marks as selected into a JSON array, then either places a free
 * order directly or hands the array to Original_price_payActivity.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ActivityDetailsActivity;
import com.raldara.activity.BaseActivity;
import com.raldara.adp.ContactPersonAdapter;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.contants.AllUrl;
import com.raldara.entity.GlideUtil;
import com.raldara.entity.chongtu;
import com.raldara.entity.f_select_history;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Registration_information_Activity extends BaseActivity implements OnClickListener
{

    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private LinearLayout tianjiaxinxi;
    private TextView lijibaoming;
    private ListView ist_baoming;
    private ContactPersonAdapter adp;
    private List<f_select_history.DataEntity> f_list;
    public static double jiage;//活动费用
    private static String name = "";//活动标题
    private static String imgurl = "";//活动图片
    /**
     * Points at the most recently created screen; assigned in onCreate and, being static,
     * reachable from any class.
     */
    public static Registration_information_Activity instance;
    /**
     * Static, so the label can be read and written from outside this class; onResume writes the
     * zero-total text into it and the sign-up click compares against that exact text.
     */
    public static TextView purchasing;
    /**
     * Static and only overwritten when the extra is present, so a value from an earlier launch
     * survives when a later Intent omits "activeId".
     */
    public static String activeId = "";
    public static String id = "";
    private TextView f_huodongji;
    private ImageView img_urlj;
    public static String userId = "";
    public static String enrollId = "";
    public static String enrollType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_information_);

        instance = this;
        // 获取用户ID
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.bmxx_match_consultant);

        header_center.setText("报名信息");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        f_list = new ArrayList<f_select_history.DataEntity>();
        lijibaoming = (TextView) findViewById(R.id.lijibaoming);
        lijibaoming.setOnClickListener(new OnClickListenerImpl());
        tianjiaxinxi = (LinearLayout) findViewById(R.id.tianjiaxinxi);
        tianjiaxinxi.setOnClickListener(this);
        ist_baoming = (ListView) findViewById(R.id.ist_baoming);
        purchasing = (TextView) findViewById(R.id.purchasing);
        f_huodongji = (TextView) findViewById(R.id.f_huodongji);

        img_urlj = (ImageView) findViewById(R.id.img_urlj);

        List<chongtu> list = new ArrayList<chongtu>();
        for (int i = 0; i < 20; i++)
        {
            chongtu c = new chongtu();
            c.itm = true;
            list.add(c);
        }
        // 获取传来的数据
        Bundle extras = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so name, imgurl, id, enrollType and
        // enrollId are overwritten with null when absent; getDouble gives 0.0 for a missing
        // "jiage", which later counts as a free price.
        if (extras.getString("activeId") != null)
        {
            activeId = extras.getString("activeId");
        }
        name = extras.getString("name");
        imgurl = extras.getString("imgurl");
        id = extras.getString("id");
        jiage = extras.getDouble("jiage");
        // 活动报名类型
        enrollType = extras.getString("enrollType");
        // 活动报名id
        enrollId = extras.getString("enrollId");

        f_huodongji.setText(name);
        GlideUtil.loadImgUrlWithoutCrop(imgurl, img_urlj);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.header_left:
                finish();
                break;
            case R.id.tianjiaxinxi:
                // Opens the add-person screen, passing only the current activeId; the new person
                // shows up after the history request in onResume runs again on return.
                Intent intent = new Intent(Registration_information_Activity.this, Add_informationActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("activeId",activeId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the sign-up button; it reads the adapter's selection map and the shared total label.
     */
    private class OnClickListenerImpl implements OnClickListener
    {


        @Override
        public void onClick(View view)
        {
            // 报名人员列表尚未加载
            if (adp == null)
            {
                Toast.makeText(Registration_information_Activity.this, "请选择报名人员", Toast.LENGTH_SHORT).show();
                return;
            }
            // A row is included whenever the map has an entry for its position; the stored entity
            // is not read. Each selected row becomes e.g. {"cellphone":"...","name":"..."} in
            // jsonArr.
            HashMap<Integer, f_select_history.DataEntity> state = adp.state;
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < adp.getCount(); i++)
            {
                System.out.println("state.get(" + i + ")==" + state.get(i));
                if (state.get(i) != null)
                {
                    f_select_history.DataEntity personEntity = adp.getItem(i);
                    JSONObject json = new JSONObject();
                    json.put("cellphone", personEntity.getCellphone());
                    json.put("name", personEntity.getName());
                    jsonArr.add(json);
                }
            }

            // jsonArr is built before this check, but nothing is sent while the label still shows
            // the exact zero-total text that onResume writes.
            if ("总金额：￥0.00（0定金）".equals(purchasing.getText().toString()))
            {
                Toast.makeText(Registration_information_Activity.this, "请选择报名人员", Toast.LENGTH_SHORT).show();
            } else
            {
                // Example: enrollType "gratis" with jiage 0.0 places the free order here; "gratis"
                // with jiage 25.0, or any other enrollType, opens the payment screen with the same
                // JSON string.
                if ("gratis".equals(enrollType))
                {
//                    免费的
                    if (jiage == 0.00)
                    {
                        getGratisOrderId(jsonArr.toString());
                    } else
                    {
                        startActivity(new Intent(Registration_information_Activity.this, Original_price_payActivity.class).putExtra("json", jsonArr.toString()));
                    }
                } else
                {
//                    非免费的
                    Intent intent = new Intent(Registration_information_Activity.this, Original_price_payActivity.class);
                    intent.putExtra("json", jsonArr.toString());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 活动报名下单接口===免费的
     */
    private void getGratisOrderId(final String userInfoJson)
    {
        // quantity and sellerId come from static fields of ContactPersonAdapter and
        // ActivityDetailsActivity, so they must already hold the current values when this runs;
        // "userInfoJosn" is the parameter name as sent.
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_ali/create_order").tag(this)
                .params("userId", userId)
                .params("userInfoJosn", userInfoJson)
                .params("activeId", activeId)
                .params("quantity", ContactPersonAdapter.quantity)
                .params("sellerId", ActivityDetailsActivity.sellerId)
                .params("enrollType", enrollType)
                .params("enrollId", enrollId)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        Gson gson = new Gson();
                        PayZhiFuBaoBean payZhiFuBaoBean = gson.fromJson(s, PayZhiFuBaoBean.class);
                        // Only success with non-null data and orderStatus "paid" opens the order
                        // details and closes this screen; any other status shows a failure toast,
                        // while success=false or null data shows nothing.
                        if (payZhiFuBaoBean.isSuccess())
                        {
                            if (payZhiFuBaoBean.getData() != null)
                            {
                                PayZhiFuBaoBean.DataEntity payZhiFuBaoBean1 = payZhiFuBaoBean.getData();
                                // paid 已支付
                                if ("paid".equals(payZhiFuBaoBean1.getOrderStatus()))
                                {
                                    String orderId = payZhiFuBaoBean1.getOrderId();
                                    startActivity(new Intent(Registration_information_Activity.this, Order_detailsActivity.class).putExtra("id", orderId));
                                    Toast.makeText(Registration_information_Activity.this, "报名成功", Toast.LENGTH_SHORT).show();
                                    Registration_information_Activity.this.finish();

                                }else {
                                    Toast.makeText(Registration_information_Activity.this, "报名失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e)
                    {
                        // Errors are only passed to the base callback; no message is shown here.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resetting on every resume means a selection total shown before leaving the screen is
        // cleared until the label is written again.
        purchasing.setText("总金额：￥0.00（0定金）");  //初始性价格
        // Loads the persons this user has registered before for this activity and enrollment type.
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/select_history").tag(this)
                .params("enrollType", enrollType)
                .params("userId", userId)
                .params("activeId", activeId)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(String s, Call call, Response response)
                    {
                        Gson gson = new Gson();
                        f_select_history f_result = gson.fromJson(s, f_select_history.class);

                        if (f_result.isSuccess())
                        {

                            //判断集合是否为空
                            if (f_result.getData() != null && f_result.getData().size() > 0)
                            {
                                // A fresh list and adapter replace the old ones, so selections
                                // held in the previous adapter's state map are not carried over;
                                // an empty response leaves the old adapter in place.
                                f_list = new ArrayList<f_select_history.DataEntity>();
                                f_list.addAll(f_result.getData());
                                adp = new ContactPersonAdapter(Registration_information_Activity.this, f_list);
                                ist_baoming.setAdapter(adp);
                            }
                        }
                    }
                });

    }
}

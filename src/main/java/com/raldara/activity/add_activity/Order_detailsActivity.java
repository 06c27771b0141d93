/*
 * Shows one activity order fetched from the server by the "id" extra and lets the user pay for,
 * cancel or delete it. init binds the views and creates the ticket adapter over an empty list,
 * then posts the id to order_detail. The success callback parses the reply into the static od,
 * refills the ticket list and fills the text views. It then uses orderStatus to choose which of
 * the companion row, cancel/pay block and delete button are visible. The static id set in init is
 * the key sent by the pay, cancel and delete actions, so these rely on init having run first.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adp.ActivityOrderDetailsDlAdapter;
import com.raldara.contants.AllUrl;
import com.raldara.entity.GlideUtil;
import com.raldara.entity.order_details;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_detailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout header_left;
    private TextView header_center;
    private RelativeLayout yuebanid;
    //订单状态
    private TextView daiyueban;
    //地址
    private TextView dingwei;
    //开始时间
    private TextView kaishishijian;
    //创建时间
    private TextView chuanjianshijian;
    //订单编号
    private TextView dingdanbianhao;
    //订单详情数据
    public static order_details od;
    //订单id
    public static String id;
    //支付方式
    private TextView zhifufanshi;
    //优惠
    private TextView preferential_treatment;
    //总价
    private TextView total_price;

    //票列表
    private My_ListView list_tep;
    /**
     * Backing list shared with adp; the response handler clears and refills this same instance and
     * then calls notifyDataSetChanged, so it must not be swapped for a new list once the adapter
     * holds it.
     */
    private List<order_details.DataEntity.TicketListEntity> list;
    private ActivityOrderDetailsDlAdapter adp;

    //取消删除订单
    private LinearLayout quxiaoshanchu;

    private View ic_audio;
    //头像
    private CircleImageView huodongtoux;

    //名字
    private TextView mingzi_ff;
    //活动名称
    private TextView huodongjies;
    //支付金额
    private TextView shifujiner;
    //取消订单
    private TextView Cancel_order;
    //去支付
    private TextView To_pay_for;
    //删除订单
    private TextView delete_order;
    //活动缩略图
    private SimpleDraweeView simpleDraweeView_f;
    //取消原因选项
    private static final List<String> options1Items = new ArrayList<>();

    /**
     * The Intent that launched this screen; onClick retargets it to the payment screen, so every
     * extra it arrived with is forwarded along with the new ones.
     */
    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        mIntent=getIntent();
        init();
    }

    private void init() {
        //订单状态
        daiyueban = (TextView) findViewById(R.id.daiyueban);
        //取消订单
        Cancel_order = (TextView) findViewById(R.id.cancel_order);
        //去支付
        To_pay_for = (TextView) findViewById(R.id.To_pay_for);
        To_pay_for.setOnClickListener(this);
        //取消订单
        Cancel_order = (TextView) findViewById(R.id.cancel_order);
        Cancel_order.setOnClickListener(this);
        // 活动缩略图
        simpleDraweeView_f = (SimpleDraweeView) findViewById(R.id.simpleDraweeView_f);
        //订单编号
        dingdanbianhao = (TextView) findViewById(R.id.dingdanbianhao);
        //支付方式
        zhifufanshi = (TextView) findViewById(R.id.zhifufanshi);
        //名字
        mingzi_ff = (TextView) findViewById(R.id.mingzi_ff);
        //活动名称
        huodongjies = (TextView) findViewById(R.id.huodongjies);
        //支付金额
        shifujiner = (TextView) findViewById(R.id.shifujiner);
        //删除订单
        delete_order = (TextView) findViewById(R.id.delete_order);
        delete_order.setOnClickListener(this);
        //总价
        total_price = (TextView) findViewById(R.id.zongjia);

        //优惠
        preferential_treatment = (TextView) findViewById(R.id.youhui);
        //票列表
        list = new ArrayList<>();
        list_tep = (My_ListView) findViewById(R.id.list_tep);
        adp = new ActivityOrderDetailsDlAdapter(this, list);
        list_tep.setAdapter(adp);
        //地址
        dingwei = (TextView) findViewById(R.id.dingwei);
        //开始时间
        kaishishijian = (TextView) findViewById(R.id.kaishishijian);
        //创建时间
        chuanjianshijian = (TextView) findViewById(R.id.chuanjianshijian);
        //订单详情
        header_center = (TextView) findViewById(R.id.header_center);
        //头部返回
        header_left = (LinearLayout) findViewById(R.id.header_left);
        //取消删除订单
        quxiaoshanchu = (LinearLayout) findViewById(R.id.quxiaoshanchu);
         ic_audio = findViewById(R.id.order_detailsActivity_ps);

        header_center.setText("订单详情");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        //头像
        huodongtoux = (CircleImageView) findViewById(R.id.huodongtoux);
        //约伴
        yuebanid = (RelativeLayout) findViewById(R.id.yuebanid);

        //        初始化取消原因选项
        options1Items.clear();
        // options1Items is static and shared by every instance, so it is cleared before these
        // three reasons are added; without the clear each new screen would append another copy of
        // them.
        options1Items.add("我的报名信息填写有误");
        options1Items.add("主办方变更了活动信息");
        options1Items.add("实际情况与活动情况不符");
        //        订单id
        id = getIntent().getExtras().getString("id");
        od = null;
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/order_detail").tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        // od and id are static, so they outlive this screen. od is cleared above,
                        // so To_pay_for does nothing until this response has arrived.
                        od = gson.fromJson(s, new TypeToken<order_details>() {
                        }.getType());
                        // The code string must parse as an integer; only 2000 fills the screen,
                        // and any other code leaves the views as laid out and the ticket list
                        // empty.
                        switch (Integer.parseInt(od.getCode())) {
                            case 2000:
                                list.clear();
                                for (order_details.DataEntity.TicketListEntity tl : od.getData().getTicketList()) {
                                    list.add(tl);
                                }
                                adp.notifyDataSetChanged();
                                dingdanbianhao.setText(od.getData().getOrderNo());
                                // createDate is turned into text and then read as epoch
                                // milliseconds by stampToDate.
                                chuanjianshijian.setText(stampToDate(od.getData().getCreateDate()+""));
                                //活动缩略图
                                simpleDraweeView_f.setImageURI(od.getData().getActiveImg());
                                huodongjies.setText(od.getData().getActiveName());
                                kaishishijian.setText(od.getData().getBeginTime());
                                dingwei.setText(od.getData().getAddress());
                                preferential_treatment.setText(od.getData().getDiscountAmount() + "");
                                //总价
                                total_price.setText(od.getData().getPayAmount() + "");
                                GlideUtil.loadImg(od.getData().getHeadUrl(),huodongtoux);
                                //名字
                                mingzi_ff.setText(od.getData().getUserName());

                                // A missing discount is shown as "0" in place of the text set a
                                // few lines above; otherwise the number's string form is kept.
                                if (od.getData().getDiscountAmount() == null) {
                                    preferential_treatment.setText("0");
                                } else {
                                    preferential_treatment.setText(od.getData().getDiscountAmount() + "");

                                }
                                // The paid-amount view shows totalAmount while total_price shows
                                // payAmount; the pay button forwards totalAmount.
                                shifujiner.setText(od.getData().getTotalAmount() + "");
                                // Only the three channels below get a label; any other channel
                                // leaves zhifufanshi with whatever text the layout gave it.
                                switch (od.getData().getPayChannel()) {
                                    case "app_ali":
                                        zhifufanshi.setText("支付宝");
                                        break;
                                    case "app_wechat":
                                        zhifufanshi.setText("微信");

                                        break;
                                    case "recharge_card":
                                        zhifufanshi.setText("卡卷");

                                        break;

                                }


                                //订单状态
                                switch (od.getData().getOrderStatus()) {
                                    // Each status case sets all three of yuebanid, quxiaoshanchu
                                    // and delete_order. Only wait_team shows the companion row,
                                    // only new shows the cancel/pay block, and only cancel shows
                                    // the delete button; an unlisted status changes none of them.
                                    case "wait_team":
                                        //待约伴
                                        daiyueban.setText("待约伴");
                                        yuebanid.setVisibility(View.VISIBLE);
                                        quxiaoshanchu.setVisibility(View.GONE);
                                        delete_order.setVisibility(View.GONE);
                                        break;
                                    case "wait_refund":
                                        //待退款
                                        daiyueban.setText("待退款");
                                        yuebanid.setVisibility(View.GONE);
                                        quxiaoshanchu.setVisibility(View.GONE);
                                        delete_order.setVisibility(View.GONE);
                                        break;
                                    case "new":
                                        //未支付
                                        daiyueban.setText("未支付");
                                        yuebanid.setVisibility(View.GONE);
                                        quxiaoshanchu.setVisibility(View.VISIBLE);
                                        delete_order.setVisibility(View.GONE);
                                        break;
                                    case "wait_partake":
                                        //待参与
                                        daiyueban.setText("待参与");
                                        yuebanid.setVisibility(View.GONE);
                                        quxiaoshanchu.setVisibility(View.GONE);
                                        delete_order.setVisibility(View.GONE);
                                        break;
                                    case "cancel":
                                        //已取消
                                        daiyueban.setText("已取消");
                                        yuebanid.setVisibility(View.GONE);
                                        quxiaoshanchu.setVisibility(View.GONE);
                                        delete_order.setVisibility(View.VISIBLE);
                                        break;
                                    case "refund":
                                        //退款完成
                                        daiyueban.setText("退款完成");
                                        yuebanid.setVisibility(View.GONE);
                                        quxiaoshanchu.setVisibility(View.GONE);
                                        delete_order.setVisibility(View.GONE);
                                        break;
                                    case "down":
                                        //已完成
                                        daiyueban.setText("已完成");
                                        yuebanid.setVisibility(View.GONE);
                                        quxiaoshanchu.setVisibility(View.GONE);
                                        delete_order.setVisibility(View.GONE);
                                        break;
                                }
                                break;

                        }
                    }
                });
    }


    // 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss
    public static String stampToDate(String s) {
        String res;
        // SimpleDateFormat is not thread-safe; building one per call means no instance is shared
        // between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // new Long(s) parses a decimal string and throws NumberFormatException for anything else,
        // including an empty string; the Date is then formatted in the device's default time zone,
        // so the same stamp can read differently on devices in different zones.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去支付
            case R.id.To_pay_for:
                // Checking getData() as well covers a reply that parsed without a data object.
                if (od == null || od.getData() == null) break;
                // mIntent still holds the launch extras; setClass only changes the target, and the
                // putExtra below replaces "id" with the static id.
                mIntent.setClass(this, ActiveOrderPayActivity.class);
                mIntent.putExtra("id", id);
                // The amount travels as a string; if totalAmount is the double 99.0, the extra is
                // "99.0".
                mIntent.putExtra("payAmount", od.getData().getTotalAmount() + "");
                startActivity(mIntent);
                break;
            //    头部返回
            case R.id.header_left:
                finish();
                break;
            //    取消订单
            case R.id.cancel_order:
                cancleOrder();
                break;
            //删除订单
            case R.id.delete_order:
                deleteOrder();
                break;
        }
    }

    /**
     * Posts the static id to order_delete. The server's "code" is read as a string: "2000" shows a
     * toast and closes the screen, and any other code only shows a retry toast. A body that is not
     * JSON or lacks "code" throws JSONException, which is printed and shows no toast.
     */
    private void deleteOrder() {

        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/order_delete").tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                switch (code) {
                                    case "2000":
                                        Toast.makeText(Order_detailsActivity.this, "亲，删除订单成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                        break;
                                    default:
                                        Toast.makeText(Order_detailsActivity.this, "亲，删除订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        break;

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    //    取消订单接口
    private void cancleOrder() {
        // Same flow as deleteOrder against order_cancel. Only code "2000" finishes the screen,
        // other codes show a retry toast, and malformed bodies are only logged.
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/order_cancel").tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                switch (code) {
                                    case "2000":
                                        Toast.makeText(Order_detailsActivity.this, "亲，取消订单成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                        break;
                                    default:
                                        Toast.makeText(Order_detailsActivity.this, "亲，取消订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        break;

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}

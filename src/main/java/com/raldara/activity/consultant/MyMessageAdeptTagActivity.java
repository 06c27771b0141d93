/*
 * Lets a counselor choose specialty tags from a list fetched from the server and submit the
 * choice. Before the tag list is requested, preselected values from the "tagAry" extra are parsed
 * into the shared integer list `list`. On a successful fetch, the first grid shows every FlowBean
 * tag with `list`, and the second grid shows the names of the selected tags, held in `strlist`.
 * Taps on the first grid toggle a value in both lists and redraw both grids. Confirming joins the
 * selected values with "|" and posts them. On success it broadcasts a ConselorInfoModifyEvent,
 * returns RESULT_OK and finishes.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.MyAdapter;
import com.raldara.adapter.MyAdapter2;
import com.raldara.bean.FlowBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 擅长标签管理
 */
public class MyMessageAdeptTagActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout header_left;
    private TextView header_center, tv_ok_tag;
    private View ic_match_consultant;
    private Intent mIntent;
    private Context mContext;
    private GridView gridview,gridView2;
    /**
     * Selected tag values as integers, in selection order; this list is handed to MyAdapter and is
     * the source of the submitted skillCode.
     */
    private ArrayList<Integer> list;
    /**
     * Names of the selected tags, shown in the second grid and kept in step with list by the click
     * handler.
     */
    private ArrayList<String> strlist;
    private MyAdapter adapter;
    private MyAdapter2 mMyAdapter2;
    /**
     * Preselected tag values exactly as received in the intent, still as strings.
     */
    private List<String> tagAry;
    private ImageView iv_left_img;
    /**
     * Replaced by the parsed server list once getTagList succeeds; click positions index into it.
     */
    List<FlowBean> fbeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_adept_tag);
        mContext = this;
        // initView must run first, because it creates list and fills it from the intent before the
        // fetch callback reads it.
        initView();

        // The loading dialog is closed in both callbacks of getTagList.
        showDialog(mContext, "");
        getTagList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        mIntent = new Intent();
        fbeans = new ArrayList<FlowBean>();

        header_center = ((TextView) findViewById(R.id.header_center));
        header_left = ((LinearLayout) findViewById(R.id.header_left));
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_ok_tag = (TextView) findViewById(R.id.tv_ok_tag);
        tv_ok_tag.setOnClickListener(this);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("标签管理");
        header_center.setTextColor(getResources().getColor(R.color.all_three));
        ic_match_consultant.setBackgroundColor(Color.WHITE);

        gridview = (GridView) findViewById(R.id.gridView1);
        gridView2 = (GridView) findViewById(R.id.gridView2);

        list = new ArrayList<Integer>();
        strlist = new ArrayList<String>();

        // Taps can only arrive once getTagList has given the grid items, so adapter and
        // mMyAdapter2 are set by then.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String s = fbeans.get(position).getName();
                // Each FlowBean value must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                int num = Integer.parseInt(fbeans.get(position).getValue());
                // Toggles membership: with list [3,7], tapping value 7 removes it, and tapping
                // value 5 appends it, giving [3,5] or [3,7,5].
                if (list.contains(num)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (num == list.get(i)) {
                            // Here i is an int, so this removes by index; strlist.remove(s)
                            // removes the first name equal to s.
                            list.remove(i);
                            strlist.remove(s);
                        }
                    }
                } else {
                    list.add(num);
                    strlist.add(s);
                }

                adapter.notifyDataSetChanged();
                mMyAdapter2.notifyDataSetChanged();

            }
        });
        // This must run after list is created above, since it appends to it.
        getIntentDate();
    }

    private void getIntentDate() {
        tagAry = getIntent().getStringArrayListExtra("tagAry");
        // A missing extra is skipped; every entry present must parse as an integer.
        if (getIntent().getStringArrayListExtra("tagAry") != null && tagAry.size() > 0) {
            for (int i = 0; i < tagAry.size(); i++) {
                list.add(Integer.parseInt(tagAry.get(i)));
            }
        }

    }

    /**
     * 获取标签
     */
    private void getTagList() {
        OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/counselor_skill")
                .tag(this)
                .params("type","info")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed before parsing, so it closes even if the response
                        // is malformed.
                        closeDialog();
                        if(s != null){
                            try {
                                JSONObject mJsonObject = new JSONObject(s);
                                String code = mJsonObject.getString("code");
                                // Any other code leaves both grids without adapters, and no
                                // message is shown.
                                if ("2000".equals(code)) {
                                    JSONArray mjArray = mJsonObject.getJSONArray("data");
                                    String smData = mjArray.toString();
                                    // This rebinds fbeans to a new list; the click handler reads
                                    // the field, so it sees the fetched tags.
                                    fbeans = JsonUtils.getListFromJSON(FlowBean.class, smData);
                                    adapter = new MyAdapter(fbeans, list, mContext);
                                    gridview.setAdapter(adapter);

                                    // Names are collected in fbeans order, not in tagAry order.
                                    // For example, values "1","2","3" with tagAry ["3","1"] give
                                    // strlist [name of 1, name of 3] while list is [3,1].
                                    if (tagAry != null && tagAry.size() > 0) {
                                        for (int i = 0; i < fbeans.size(); i++) {
                                            for (int j = 0; j < tagAry.size(); j++) {
                                                if (fbeans.get(i).getValue().equals(tagAry.get(j).toString())) {
                                                    strlist.add(fbeans.get(i).getName());
                                                }

                                            }
                                        }
                                    }
                                    // The second grid is created only after strlist holds the
                                    // preselected names.
                                    mMyAdapter2 = new MyAdapter2(strlist, mContext);
                                    gridView2.setAdapter(mMyAdapter2);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }
    /**
     * 提交擅长标签
     */
    private void commitConsultantTag(String tag){
        // The counselor id comes from the cached user info; skillCode carries the "|"-joined
        // values built in onClick.
        String consultantId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/update")
                .tag(this)
                .params("id",consultantId)
                .params("skillCode",tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // A failure code shows the server's "message" and keeps the screen
                                // open, so the selection can be resubmitted.
                                if ("2000".equals(code)){
                                    Utils.showToast(mContext,"修改成功");

                                    // Other screens listening for this event are told that the
                                    // counselor profile changed before this screen closes.
                                    EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoModify", ""));

                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    String message = jsonObject.getString("message");
                                    Utils.showToast(mContext,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.tv_ok_tag: // 提交标签信息
                // An empty selection is rejected before any request is made.
                if(list.size() == 0){
                    Utils.showToast(mContext, "请选择标签");
                    return;
                }
                // Values are joined with "|" in list order, with no trailing separator: [3,7,5]
                // gives "3|7|5" and [4] gives "4".
                String tags = "";
                for(int i=0;i<list.size();i++){
                    tags = tags + String.valueOf(list.get(i));
                    if(i != list.size()-1){
                        tags = tags + "|";
                    }

                }
                // The dialog is closed by commitConsultantTag's callbacks.
                showDialog(mContext,"");
                commitConsultantTag(tags);

                break;
            default:
                break;
        }
    }
}

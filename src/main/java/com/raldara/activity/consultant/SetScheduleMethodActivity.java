/*
 * Lets the user choose consultation methods for a schedule, allowing each method only if the
 * matching service is enabled in the counselor's service list. onCreate binds views, seeds the
 * three selections from the caller's extras, shows a loading dialog and posts a request whose
 * success fills mBean. A tap on a method row first runs compareType with that row's type code,
 * which writes the shared id and visable fields that the click handler reads next. When visable is
 * false the row shows a toast instead of toggling. The overridden finish() returns the three
 * method strings with RESULT_OK.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.AdvisoryTypeManagerBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择排班的咨询方式（电话、视频、面询）
 */
public class SetScheduleMethodActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_video;
    private RelativeLayout rl_face;
    private ImageView iv_phone;
    private ImageView iv_video;
    private ImageView iv_face;
    private ImageView iv_left_img;

    /**
     * Inverted toggle flags: true means the method is unselected, so the next allowed tap selects
     * it.
     */
    private boolean phoneTag = true;
    private boolean videoTag = true;
    private boolean faceTag = true;


    /**
     * Values returned in finish(): empty when unselected, otherwise the service id found by
     * compareType, or the caller's extra when seeded from the intent.
     */
    private String phoneStr = "";
    private String videoStr = "";
    private String faceStr = "";

    private Context mContext;

    /**
     * Service list from the last successful request; null until then, which makes every
     * compareType call leave visable false.
     */
    List<AdvisoryTypeManagerBean> mBean;

    Intent mIntent;

    /**
     * Results written by compareType and read straight after it in onClick; they describe only the
     * most recent lookup.
     */
    boolean visable=false;
    private String id="";
    
    private String phoneStrTag = "";
    private String videoStrTag = "";
    private String faceStrTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_my_schedule_mthods);
        mContext = this;
        initView();
        // getIntentData sets the method icons, so it must follow initView, which binds them.
        getIntentData();
        // The dialog opened here is closed at the start of onSuccess and in onError.
        showDialog(mContext, "");
        getConsultantServiceList();
    }


    /**
     * Seeds each method from the caller: a non-empty extra selects it, copies the extra as its
     * value and sets its flag false; a missing extra (null from getStringExtra) or an empty one
     * leaves it unselected with an unchecked icon.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        phoneStrTag = intent.getStringExtra("phoneStrTag");
        videoStrTag = intent.getStringExtra("videoStrTag");
        faceStrTag = intent.getStringExtra("faceStrTag");

        if (!TextUtils.isEmpty(phoneStrTag)) {
            phoneStr = phoneStrTag;
            iv_phone.setImageResource(R.mipmap.icon_orderpay_chick);
            phoneTag = false;
        } else {
            iv_phone.setImageResource(R.mipmap.icon_orderpay_nochick);
            phoneTag = true;
        }

        if (!TextUtils.isEmpty(videoStrTag)) {
            videoStr = videoStrTag;
            iv_video.setImageResource(R.mipmap.icon_orderpay_chick);
            videoTag = false;
        } else {
            iv_video.setImageResource(R.mipmap.icon_orderpay_nochick);
            videoTag = true;
        }

        if (!TextUtils.isEmpty(faceStrTag)) {
            faceStr = faceStrTag;
            iv_face.setImageResource(R.mipmap.icon_orderpay_chick);
            faceTag = false;
        } else {
            iv_face.setImageResource(R.mipmap.icon_orderpay_nochick);
            faceTag = true;
        }
    }


    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        rl_face = (RelativeLayout) findViewById(R.id.rl_face);

        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("咨询方式");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(0xFFFFFFFF);

        rl_phone.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        rl_face.setOnClickListener(this);
    }

    private void getConsultantServiceList() {
        String cId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.post(AllUrl.DEBUG + "/api_counselor/service_list")
                .tag(this)
                .params("counselorId", cId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        closeDialog();
                        if (res == null)
                            return;
                        JSONObject object = null;
                        try {
                            object = new JSONObject(res);
                            // Only code 2000 replaces mBean; any other code toasts the server's
                            // message and keeps the previous list, which is still null if no load
                            // has succeeded yet.
                            int code = Integer.parseInt(object.getString("code"));
                            if (code == 2000) {
                                String data = object.getJSONArray("data").toString();

                                mBean = JsonUtils.getListFromJSON(AdvisoryTypeManagerBean.class, data);
                            } else
                                Utils.showToast(mContext, object.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Scans the service list for the given type and keeps the id and enabled flag of the last
     * matching entry. Until the list has loaded, no lookup can succeed, so visable stays false.
     */
    private void compareType(String typeStr){
        // Reset first so a type with no matching entry reports an empty id and visable false
        // rather than the values left by an earlier lookup.
        id="";
        visable=false;
        // service list not loaded yet
        if (mBean == null)
            return;
        for(int i=0;i<mBean.size();i++){
            if(typeStr.equals(mBean.get(i).getType())){
                id=mBean.get(i).getId();
                visable= mBean.get(i).isVisable();
            }
        }
    }

    /**
     * Returns RESULT_OK with all three strings, each empty or holding a service id or seeded
     * value.
     */
    @Override
    public void finish() {
        mIntent.putExtra("phoneStr", phoneStr);
        mIntent.putExtra("videoStr", videoStr);
        mIntent.putExtra("faceStr", faceStr);

        setResult(RESULT_OK, mIntent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.rl_phone:
                // Phone uses type "2", video "3" and face "4"; the lookup runs on every tap, so a
                // list that finishes loading after the screen opens is used for later taps.
                compareType("2");
                // Both selecting and deselecting require the service to be enabled; with visable
                // false the selection stays as it was, even if it was seeded from the caller.
                if(visable) {
                    if (phoneTag) {
                        // Stores the service id from compareType, not the type code; e.g. a list
                        // entry of type "2" with id "15" makes phoneStr "15".
                        phoneStr = id;
                        iv_phone.setImageResource(R.mipmap.icon_orderpay_chick);
                        phoneTag = false;
                    } else {
                        phoneStr = "";
                        iv_phone.setImageResource(R.mipmap.icon_orderpay_nochick);
                        phoneTag = true;
                    }
                }else{
                    Utils.showToast(mContext,"未开启服务无法设置,请至咨询管理中开启");
                }
                break;
            case R.id.rl_video:
                compareType("3");
                if(visable) {
                    if (videoTag) {
                        videoStr = id;
                        iv_video.setImageResource(R.mipmap.icon_orderpay_chick);
                        videoTag = false;
                    } else {
                        videoStr = "";
                        iv_video.setImageResource(R.mipmap.icon_orderpay_nochick);
                        videoTag = true;
                    }
                }else{
                    Utils.showToast(mContext,"未开启服务无法设置,请至咨询管理中开启");
                }
                break;
            case R.id.rl_face:
                compareType("4");
                if(visable) {
                    if (faceTag) {
                        faceStr = id;
                        iv_face.setImageResource(R.mipmap.icon_orderpay_chick);
                        faceTag = false;
                    } else {
                        faceStr = "";
                        iv_face.setImageResource(R.mipmap.icon_orderpay_nochick);
                        faceTag = true;
                    }
                }else {
                    Utils.showToast(mContext,"未开启服务无法设置,请至咨询管理中开启");
                }
                break;

        }
    }
}

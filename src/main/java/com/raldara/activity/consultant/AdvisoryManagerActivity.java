/*
 * The counselor's consultation hub: it shows badges for pending consultations and unreplied
 * comments, and opens the related management screens. onCreate binds the views, shows a progress
 * dialog and calls redNoRead. redNoRead posts the counselor id to consult_manage and fills both
 * badge texts from the response's data object. Each row click in onClick starts its screen through
 * the shared mIntent; only the space row adds extras.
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
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.ZiXunShiOrderActivity;
import com.raldara.activity.room.MyBookedRoomListActivity;
import com.raldara.activity.room.MyServiceRoomListActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryManagerActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout header_left;
    private TextView header_center;
    private View ic_match_consultant;
    private ImageView iv_left_img;
    private TextView tv_zixun;
    private TextView tv_comment;
    /**
     * One intent shared by every row. The mainTag and id extras added by the space row stay on it
     * for any later launch from this screen.
     */
    Intent mIntent;
    private Context mContext;
    private RelativeLayout rl_myadvisory;
    private RelativeLayout rl_advisory_type_manager;
    private RelativeLayout rl_my_qzone;
    private RelativeLayout rl_schedule;
    private RelativeLayout rl_comment;
    private RelativeLayout rl_mymoney;
    private RelativeLayout rl_yuding;
    private RelativeLayout rl_fuwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_manager);
        mContext = AdvisoryManagerActivity.this;

        initView();
        // The dialog is shown before the request, and both callbacks of redNoRead close it.
        showDialog(mContext, "");
        redNoRead();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_myadvisory = (RelativeLayout) findViewById(R.id.rl_myadvisory);
        rl_advisory_type_manager = (RelativeLayout) findViewById(R.id.rl_advisory_type_manager);
        rl_my_qzone = (RelativeLayout) findViewById(R.id.rl_my_qzone);
        rl_schedule = (RelativeLayout) findViewById(R.id.rl_schedule);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(this);
        rl_mymoney = (RelativeLayout) findViewById(R.id.rl_mymoney);
        rl_mymoney.setOnClickListener(this);
        rl_yuding = (RelativeLayout) findViewById(R.id.rl_yuding);
        rl_yuding.setOnClickListener(this);
        rl_fuwu = (RelativeLayout) findViewById(R.id.rl_fuwu);
        rl_fuwu.setOnClickListener(this);

        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_zixun = (TextView) findViewById(R.id.tv_zixun);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("咨询管理");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(Color.parseColor("#ffffff"));
        rl_myadvisory.setOnClickListener(this);//我的咨询
        rl_advisory_type_manager.setOnClickListener(this);//咨询类型管理
        rl_my_qzone.setOnClickListener(this);//我的空间
        rl_schedule.setOnClickListener(this);//日程安排
    }

    private void redNoRead() {
        // The counselor id comes from the cached user info and is the only parameter the server
        // gets for the counts.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.post(AllUrl.DEBUG + "/api_counselor/consult_manage").tag(this)
                .params("counselorId", counselorId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // Here the code is compared as the string "2000". Any other code
                                // shows the server message and leaves the badges with their layout
                                // text.
                                if ("2000".equals(json.getString("code"))) {
                                    JSONObject dataJson = json.getJSONObject("data");
                                    // getInt throws a JSONException when a key is missing or not a
                                    // number. That exception is caught below, so neither badge is
                                    // updated.
                                    int pedingCount = dataJson.getInt("pendingCount");// 待咨询次数
                                    int unreplyCount = dataJson.getInt("unreplyCount");// 待回复评论数量

                                    // Badge rule: zero or less shows nothing, 1 to 98 shows the
                                    // number, and 99 or more shows "99+". For example, 0 gives "",
                                    // 12 gives "12", 99 gives "99+" and 150 gives "99+".
                                    if (pedingCount <= 0) {
                                        tv_zixun.setText("");
                                    } else if (pedingCount >= 99) {
                                        tv_zixun.setText("99+");
                                    } else {
                                        tv_zixun.setText(pedingCount + "");
                                    }

                                    // The comment badge follows the same rule as the consultation
                                    // badge.
                                    if (unreplyCount <= 0) {
                                        tv_comment.setText("");
                                    } else if (unreplyCount >= 99) {
                                        tv_comment.setText("99+");
                                    } else {
                                        tv_comment.setText(unreplyCount + "");
                                    }
                                } else {
                                    Utils.showToast(mContext, json.getString("message"));
                                }
                            } catch (JSONException e) {
                                // A response that is not valid JSON is only logged; the dialog is
                                // already closed.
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
    public void onClick(View v) {

        // The counselor id is read on every click, although only the space row uses it.
        String uid = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.rl_myadvisory:
                mIntent.setClass(mContext, ZiXunShiOrderActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_advisory_type_manager:
                mIntent.setClass(mContext, AdvisoryTypeManagerActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_my_qzone:
                mIntent.setClass(mContext, ConselorDetailsActivity.class);
                // The space row opens ConselorDetailsActivity with mainTag "1" and the counselor's
                // own id.
                mIntent.putExtra("mainTag", "1");
                mIntent.putExtra("id", uid);
                startActivity(mIntent);
                break;
            case R.id.rl_schedule://日程安排
                mIntent.setClass(mContext, MyScheduleListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_mymoney://我的钱包
                mIntent.setClass(mContext, MyMoneyActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_comment://我的访客评论
                mIntent.setClass(mContext, VisitorCommentListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_yuding://我的预定
                mIntent.setClass(mContext, MyBookedRoomListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_fuwu://我的服务
                mIntent.setClass(mContext, MyServiceRoomListActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }
}

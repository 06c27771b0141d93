/*
 * Shows the name and image passed in the intent and asks for an invitation code. The typed code is
 * first compared with the intent's "code" extra, and only a match sends it to /sce/sce_list; a
 * reply with exactly one entry opens InfoConfirmActivity with request code 769. When that screen
 * returns RESULT_OK, this one returns RESULT_OK too and closes, passing the result back to its own
 * caller.
 */
package com.raldara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.SceSearchBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class AfterSearchJoinActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_join);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTvCenter.setText("加入团体");
        mTvName.setText(getIntent().getStringExtra("name"));
        // Falls back to the app icon when Utils.isNullAndEmpty reports the "img" extra missing;
        // otherwise Glide loads it.
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("img"))) {
            mClvImg.setImageResource(R.mipmap.icon_app_log);
        }else{
            Glide.with(AfterSearchJoinActivity.this).load(getIntent().getStringExtra("img")).into(mClvImg);
        }

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is checked, so spaces alone pass this test and then fail the
                // comparison below.
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    Utils.showToast(AfterSearchJoinActivity.this, "请输入邀请码");
                } else {
                    // String.equals is exact and case-sensitive with no trimming; if the launching
                    // intent has no "code" extra the comparison is always false and every attempt
                    // shows the mismatch toast.
                    if (!et_code.getText().toString().equals(getIntent().getStringExtra("code"))) {
                        Utils.showToast(AfterSearchJoinActivity.this, "邀请码不一致");
                    } else {
                        OkGo.<String>post(AllUrl.DEBUG + "/sce/sce_list")
                                .params("lnvitationCode", getIntent().getStringExtra("code"))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        SceSearchBean sceSearchBean = new Gson().fromJson(s, SceSearchBean.class);
                                        // When isSuccess is false nothing is shown to the user.
                                        if (sceSearchBean.isSuccess()) {
                                            // Only a single match is accepted; a null list, an
                                            // empty list or two matches all give the "请输入正确邀请码"
                                            // toast.
                                            if (sceSearchBean.getData() != null && sceSearchBean.getData().size() == 1) {
                                                // The confirm screen gets the matched entry's name
                                                // and image from the reply, not the intent's.
                                                startActivityForResult(new Intent(AfterSearchJoinActivity.this, InfoConfirmActivity.class)
                                                        .putExtra("name", sceSearchBean.getData().get(0).getName())
                                                        .putExtra("img", sceSearchBean.getData().get(0).getImg())
                                                        .putExtra("code", et_code.getText().toString())
                                                        , 769);
                                            } else {
                                                Utils.showToast(AfterSearchJoinActivity.this, "请输入正确邀请码");
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    private void initData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirm screen's success, identified by 769, is forwarded; a cancelled confirm
        // leaves this screen open for another try.
        if (resultCode == RESULT_OK && 769 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Edits one visitor field and returns the text to the caller through setResult. The intent's
 * visitorTag chooses the title, input type and hint: 1 for the name as plain text, 2 for the phone
 * number as digits capped at 11 characters. visitorContent pre-fills the box. The confirm icon
 * returns the trimmed text under "edContext" with RESULT_OK. The cancel icon only finishes, so the
 * caller gets no data.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.utils.Utils;

/**
 * @Description：修改来访者个人资料、来访者姓名或者是来访者手机号
 */

public class ModificationAdvisoryNewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_all_modification_details;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private ImageView iv_header_right;
    private ImageView iv_left_img;
    private Context mContext;
    private Intent mIntent;
    private int visitorTag;
    /**
     * Replaced by the intent extra in getIntentData, which can be null when the caller did not
     * send it.
     */
    private String visitorContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_advisory_news_details);
        mContext = this;
        initView();
    }

    private void initView() {
        // Created once and reused as the result intent when the user confirms.
        mIntent = new Intent();

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        et_all_modification_details = (EditText) findViewById(R.id.et_all_modification_details);

        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        // Default title, kept only when visitorTag is not 1 or 2.
        header_center.setText("年龄");
        header_center.setTextColor(Color.WHITE);
        iv_header_right.setImageResource(R.mipmap.icon_white_ok);
        iv_left_img.setImageResource(R.mipmap.icon_white_cancel);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        iv_left_img.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);

        getIntentData();
    }

    private void getIntentData() {
        // Defaults to -1 when the extra is absent, which skips both branches and leaves the
        // default title and input settings.
        visitorTag = getIntent().getIntExtra("visitorTag", -1);
        visitorContent = getIntent().getStringExtra("visitorContent");

        if (visitorTag > 0) {
            if (visitorTag == 1) {
                header_center.setText("来访者姓名");
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_TEXT);
                et_all_modification_details.setHint("请输入您要修改的来访者姓名");

            } else if (visitorTag == 2) {
                header_center.setText("来访者手机号");
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_all_modification_details.setHint(new SpannedString("请输入您要修改的来访者手机号"));
                // Replaces any existing filters with one that stops input after 11 characters, and
                // the phone number is not checked beyond that.
                et_all_modification_details.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        }

        // Runs after the input type and filters are set, so for tag 2 pre-filled text longer than
        // 11 characters is cut by the filter.
        et_all_modification_details.setText(visitorContent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left_img:
                finish();
                break;

            case R.id.iv_header_right:
                // Trimmed, so leading and trailing spaces are never sent back to the caller.
                String editString = et_all_modification_details.getText().toString().trim();
                if (Utils.isNullAndEmpty(editString)) {
                    Utils.showToast(mContext, "修改内容不能为空");
                    return;
                } else if (visitorTag == 2 && Utils.isNullAndEmpty(editString)) {
                    Utils.showToast(mContext, "请输入正确的手机号");
                    return;
                }

                // The caller reads the value under the "edContext" key, whatever field was edited.
                mIntent.putExtra("edContext", editString);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }
}

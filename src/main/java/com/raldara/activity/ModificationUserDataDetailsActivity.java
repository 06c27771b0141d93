/*
 * Edits one field of the user's own profile and hands the text back through setResult. The
 * intent's mdTag chooses the title, input type, hint and length cap: 1 for a nickname of up to 16
 * characters, 2 for a numeric age of up to 3 digits, 3 for an address with no cap. A non-empty
 * "content" extra pre-fills the box. The confirm icon returns the trimmed, non-empty text under
 * "edContext" with RESULT_OK, and the cancel icon finishes with no data.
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
 * @Description：用户修改个人信息
 */

public class ModificationUserDataDetailsActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_all_modification_details;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private ImageView iv_header_right;
    private ImageView iv_left_img;
    private Context mContext;
    private Intent mIntent;
    /**
     * Read from the "mdTag" extra, defaulting to -1, so without the extra the default title and
     * input settings stay and no pre-fill happens.
     */
    private int mdTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_user_data_details);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        mdTag = getIntent().getIntExtra("mdTag", -1);

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        et_all_modification_details = (EditText) findViewById(R.id.et_all_modification_details);

        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        // Placeholder title, replaced only when mdTag is 1, 2 or 3.
        header_center.setText("年龄");
        // Black text on the white header background set below.
        header_center.setTextColor(Color.BLACK);
        iv_header_right.setImageResource(R.mipmap.icon_dui);
        iv_left_img.setImageResource(R.mipmap.icon_cha);
        ic_match_consultant.setBackgroundResource(R.color.white);
        iv_left_img.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);


        //mdTag = 1 修改用户昵称
        //mdTag = 2 修改用户年龄
        //mdTag = 3 修改用户地址
        if (mdTag > 0) {
            if (mdTag == 1) {
                header_center.setText("昵称");
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_TEXT);
                et_all_modification_details.setHint("请输入您的昵称");
                et_all_modification_details.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

            } else if (mdTag == 2) {
                header_center.setText("年龄");
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_all_modification_details.setHint(new SpannedString("请输入您的年龄"));
                // With number input and a 3-character cap, the age can be 0 to 999, and no other
                // range check is made here.
                et_all_modification_details.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            } else if (mdTag == 3) {
                header_center.setText("所在地");
                et_all_modification_details.setInputType(InputType.TYPE_CLASS_TEXT);
                // The address case sets no filter, so its length is not capped.
                et_all_modification_details.setHint(new SpannedString("请输入您的地址"));
            }
            // Pre-filling is inside the mdTag > 0 branch, so a caller that sends content without a
            // valid tag gets an empty box.
            if (!Utils.isNullAndEmpty(getIntent().getStringExtra("content"))) {
                et_all_modification_details.setText(getIntent().getStringExtra("content"));
                // Puts the cursor after the pre-filled text so typing appends. For example, "Tom"
                // places it at index 3.
                et_all_modification_details.setSelection(et_all_modification_details.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left_img:
                finish();
                break;

            case R.id.iv_header_right:
                // Trimming first means input made only of spaces reaches the empty check as an
                // empty string.
                String editString = et_all_modification_details.getText().toString().trim();
                if (Utils.isNullAndEmpty(editString)) {
                    Utils.showToast(mContext, "修改内容不能为空");
                    return;
                }

                // Uses the same "edContext" key for every mdTag, so the caller must know which
                // field it asked for.
                mIntent.putExtra("edContext", editString);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }
}

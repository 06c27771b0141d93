/*
 * A one-field text editor that AddToTrainActivity opens for result to edit either the training
 * organization (addTag 1) or the training content (addTag 2). addTag sets the title and hint, and
 * addContent fills the field in advance. The confirm icon returns the trimmed text under
 * "edContext" with RESULT_OK, and the cancel icon just finishes.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.utils.Utils;

public class AddToTrainDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left_img;
    private LinearLayout header_left;
    private TextView header_center;
    private View ic_match_consultant;
    private ImageView iv_header_right;

    private EditText et_all_add_to_train_details;
    private Context mContext;
    /**
     * The result intent; it only ever carries the "edContext" extra.
     */
    private Intent mIntent;
    private int addTag;
    private String addContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_train_details);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        // Any value other than 1 or 2, including the -1 default, falls to the default branch and
        // leaves the title and hint unset.
        addTag = getIntent().getIntExtra("addTag", -1);
        addContent = getIntent().getStringExtra("addContent");

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);

        et_all_add_to_train_details = (EditText) findViewById(R.id.et_all_add_to_train_details);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        header_center.setTextColor(Color.WHITE);
        iv_header_right.setImageResource(R.mipmap.icon_white_ok);
        iv_left_img.setImageResource(R.mipmap.icon_white_cancel);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        iv_left_img.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
        switch (addTag) {
            case 1:
                header_center.setText("培训机构");
                et_all_add_to_train_details.setHint("请输入您培训机构的名称");
                break;
            case 2:
                header_center.setText("培训内容");
                et_all_add_to_train_details.setHint(new SpannedString("请输入您培训的内容"));
                break;

            default:
                break;
        }
        et_all_add_to_train_details.setText(addContent);
        // Moves the cursor to the end of the prefilled text; for example, a 5-character value puts
        // the cursor at position 5.
        et_all_add_to_train_details.setSelection(et_all_add_to_train_details.getText().toString().length());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.iv_header_right:
                String strContent = et_all_add_to_train_details.getText().toString().trim();
                // Because the text is trimmed first, a field that holds only spaces counts as
                // empty; the toast shows and the screen stays open.
                if ("".equals(strContent) || strContent == null) {
                    Utils.showToast(mContext, "添加内容不能为空");
                } else {
                    Utils.showToast(mContext, "修改成功");
                    mIntent.putExtra("edContext", strContent);
                    // The caller reads "edContext" in its onActivityResult and uses its own
                    // request code to decide which field gets the text.
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;

            default:
                break;
        }
    }
}

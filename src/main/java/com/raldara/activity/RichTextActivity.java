/*
 * Builds an answer form from the question layout, with the title locked and the extra parts
 * hidden. Each edit recolours the publish button through Utils.ChangeEditTextColor, and the
 * checkbox sets see. Publish checks the trimmed text, then pushAnswer posts it with the userId
 * that BaseActivity read, showing the loading dialog until either callback closes it.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我来回答：answers the question given by the extras "id" (question id) and "content" (its
 * title) with /vicinage/save_answer. On success it returns RESULT_OK and closes.
 * It uses the question form's layout with the title shown read-only and the photo and tag parts
 * hidden.
 */
public class RichTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read when publishing and by the text watcher.
     */
    private EditText mEtContent;
    /**
     * Its colour follows whether the answer box holds text.
     */
    private TextView mTvPublish;
    /**
     * Sent as "see": "1" while the box is checked (anonymous), "0" when not.
     */
    private String see = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The question form's layout is reused, so the unused parts are hidden below.
        setContentView(R.layout.activity_you_lin_ti_wen);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvCenter = (TextView) findViewById(R.id.tv_center);
        EditText etTitle = (EditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvPublish = (TextView) findViewById(R.id.tv_publish);
        final CheckBox cbNiMing = (CheckBox) findViewById(R.id.cb_public_ni_ming);
        // These photo and tag views are not used for an answer.
        findViewById(R.id.recycler_view_img).setVisibility(View.GONE);
        findViewById(R.id.recycler_view_tag).setVisibility(View.GONE);
        findViewById(R.id.tv_tag).setVisibility(View.GONE);
        findViewById(R.id.iv_img_upload).setVisibility(View.GONE);
        findViewById(R.id.iv_add_photo).setVisibility(View.GONE);

        tvCenter.setText("回答");
        etTitle.setText(getIntent().getStringExtra("content"));
        // The question title is shown for context only and cannot be edited.
        etTitle.setEnabled(false);
        mEtContent.setHint("请填写回答内容...");
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text after every edit.
                Utils.ChangeEditTextColor(mEtContent.getText().toString(), mTvPublish);
            }
        });
        cbNiMing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label and the value sent as see change together.
                if (isChecked) {
                    cbNiMing.setText("匿名");
                    see = "1";
                } else {
                    cbNiMing.setText("公开");
                    see = "0";
                }
            }
        });
        ivBack.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing so it does not linger over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.tv_publish:
                // Trimmed, so an answer of only spaces counts as empty and is refused.
                String content = mEtContent.getText().toString().trim();
                if (Utils.isNullAndEmpty(content)) {
                    Utils.showToast(mContext, "请输入回答内容");
                } else {
                    pushAnswer(content);
                }
                break;
        }
    }

    private void pushAnswer(String content) {
        // Closed again in both onSuccess and onError.
        showDialog(mContext, "");
        // questionId comes from the "id" extra and see from the checkbox state at the time of
        // sending.
        OkGo.post(AllUrl.DEBUG + "/vicinage/save_answer")
                .params("questionId", getIntent().getStringExtra("id"))
                .params("userId", userId)
                .params("content", content)
                .params("see", see)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed first, so the dialog goes away whatever the reply holds.
                        closeDialog();
                        // A null body does nothing and leaves the form open.
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only code "2000" counts as success. Any other code shows the
                                // server's message and keeps the form open for another try.
                                if ("2000".equals(object.getString("code"))) {
                                    Utils.showToast(mContext, "回答发布成功");
                                    // Set before finish so the caller's onActivityResult sees
                                    // RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged, and the screen stays open with
                                // the dialog already closed.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the dialog is closed, so the typed answer stays for a retry.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }
}

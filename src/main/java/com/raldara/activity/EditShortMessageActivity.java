/*
 * Lets the user write a message for a notification. Utils.ChangeButtonColor updates the Next
 * button on every edit. On Next, text over 120 characters shows a toast; otherwise
 * SelectNotificationObjectsActivity starts with the incoming sceId and the text as pushContent,
 * using request code 10. When that screen returns RESULT_OK, this one also returns RESULT_OK and
 * closes.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.utils.Utils;

public class EditShortMessageActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    EditText mEtText;
    TextView mTvNext;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edite_short_message);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {

        mContext = this;
        mTvCenter.setText("编辑短信");

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Disabled until the text watcher updates it.
        mTvNext.setEnabled(false);
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.ChangeButtonColor(s.toString(), mTvNext);
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts untrimmed characters: 120 is accepted and 121 is rejected.
                if (mEtText.getText().toString().length() > 120) {
                    Utils.showToast(mContext, "字数限制120字以内");
                } else {
                    // sceId is passed through from the incoming intent unchanged, and is null if
                    // the caller did not set it.
                    startActivityForResult(new Intent(mContext, SelectNotificationObjectsActivity.class).putExtra("sceId", getIntent().getStringExtra("sceId")).putExtra("pushContent", mEtText.getText().toString()), 10);
                }


            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 10 are needed; cancelling the next screen leaves this
        // one open with the text kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                setResult(RESULT_OK);
                finish();
            }
        }

    }
}

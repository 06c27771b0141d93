/*
 * Privacy gate shown before IndexActivity. It shows AlertDialogPrivacyPolicy until agreement is
 * stored in preferences, then hands off to IndexActivity and finishes itself.
 */
package com.raldara;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldara.dialog.AlertDialogPrivacyPolicy;
import com.raldara.utils.MyTools;

public class SplashIndexActivity extends Activity {
    private AlertDialogPrivacyPolicy alertDialogPrivacyPolicy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_index_activity);
        initView();
    }
    private void initView() {
        String agreeStr = MyTools.getSharePreStr(this, "USER_DATE_FIRST", "agreeZC329");
        // Only an empty stored value shows the dialog. Any non-empty value skips straight to
        // IndexActivity.
        if (TextUtils.isEmpty(agreeStr) && !"agreed".equals(agreeStr)) {
            // Cancels a previous dialog before a new one replaces it.
            if (alertDialogPrivacyPolicy != null) {
                alertDialogPrivacyPolicy.cancle();
                alertDialogPrivacyPolicy = null;
            }
            alertDialogPrivacyPolicy = new AlertDialogPrivacyPolicy(this);
            alertDialogPrivacyPolicy.setShareClickListener(
                    new AlertDialogPrivacyPolicy.AlertDialogClickListener() {
                        @Override
                        public void callBack(String tag) {
                            if ("agree".equals(tag)) {
                                MyTools.putSharePre(SplashIndexActivity.this,
                                        "USER_DATE_FIRST", "agreeZC329", "agreed");
                                startActivity(new Intent(SplashIndexActivity.this, IndexActivity.class));
                            }
                            SplashIndexActivity.this.finish();


                        }
                    });
            alertDialogPrivacyPolicy.builder().show();
        } else {
            // Finishing here keeps the Back button from returning to this screen.
            startActivity(new Intent(SplashIndexActivity.this, IndexActivity.class));
            SplashIndexActivity.this.finish();
        }
    }

}

/*
 * Shows an application form for personal or group settlement inside a scroll view, switching the
 * form with a radio group. The personal form is inflated first. Selecting either radio button
 * removes the current form and inflates the matching layout. Each form's submit button sends its
 * click back to this activity, which finishes with RESULT_OK and an empty Intent. The header's
 * back button finishes without setting a result.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class In_the_application_Activity extends BaseActivity implements View.OnClickListener{

        private LinearLayout header_left;
        private TextView header_center;
        private View ic_audio;
    private RadioGroup f_In_the_application_Activity_rdgp;
    private ScrollView f_In_the_application_Activity_view;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_in_the_application_);

            header_center = findViewById(R.id.header_center);
            header_left = (LinearLayout) findViewById(R.id.header_left);
            ic_audio = findViewById(R.id.f_In_the_application_Activity);
            header_center.setText("入驻申请");
            header_center.setTextColor(0xff000000);
            header_left.setVisibility(View.VISIBLE);
            header_left.setOnClickListener(this);
            ic_audio.setBackgroundResource(R.color.white);

            initView();
        }

    private void initView() {
        // Both views come from the content layout, so setContentView must have run before this
        // method.
        f_In_the_application_Activity_rdgp = findViewById(R.id.f_In_the_application_Activity_rdgp);
        f_In_the_application_Activity_view = findViewById(R.id.f_In_the_application_Activity_view);

        LayoutInflater inflater = LayoutInflater.from(this);

        View view=inflater.inflate(R.layout.f_application_window,null);
             TextView textView =  view.findViewById(R.id.f_app_submit);
            textView.setOnClickListener(this);

        // The personal form is added before any radio change, so the scroll view has content when
        // the screen first opens.
        f_In_the_application_Activity_view.addView(view);

        /**
         * 个人/团体 的点击状态
         */
        f_In_the_application_Activity_rdgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LayoutInflater inflater = LayoutInflater.from(In_the_application_Activity.this);

                switch (checkedId){
                    case R.id.f_In_the_application_Activity_rbt1: //个人
                        // A ScrollView accepts only one direct child, so the old form is removed
                        // before the new one is added.
                        f_In_the_application_Activity_view.removeAllViews();
                      View view1=inflater.inflate(R.layout.f_application_window,null);
                        TextView textView1 = view1.findViewById(R.id.f_app_submit);
                        textView1.setOnClickListener(In_the_application_Activity.this);
                        f_In_the_application_Activity_view.addView(view1);
                        break;
                    case R.id.f_In_the_application_Activity_rbt2:  //团体
                        f_In_the_application_Activity_view.removeAllViews();
                        View view2=inflater.inflate(R.layout.f_application_window_gr,null);
                        // The group form's submit button has its own id, f_app_submit1, which
                        // onClick handles as a separate case.
                        TextView textView = view2.findViewById(R.id.f_app_submit1);
                        textView.setOnClickListener(In_the_application_Activity.this);
                        f_In_the_application_Activity_view.addView(view2);


                        break;
                        default:
                            // Any other checked id returns early and keeps the current form.
                            return;
                }

            }
        });



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left:
                finish();
                break;
            case R.id.f_app_submit: //个人提交
                // Both submit cases return RESULT_OK with an Intent that carries no extras; the
                // caller learns only that the form was submitted.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.f_app_submit1: //组织提交
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }
}

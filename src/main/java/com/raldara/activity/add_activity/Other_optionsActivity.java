/*
 * Lets the user pick one of four other pricing modes: a radio group swaps which price layout fills
 * a scroll view, and the header confirm and back buttons both just close the screen. The first
 * mode's layout is placed in the scroll view before any option is checked.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class Other_optionsActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private RadioGroup f_In_the_options_rdgp;
    private TextView tv_iv_header_right;
    private ScrollView f_options_sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_options);
        header_center = findViewById(R.id.header_center);
        header_left = findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.F_other_prize_a);
        tv_iv_header_right = findViewById(R.id.tv_iv_header_right);
        header_center.setText("其他金额方式选择");
        tv_iv_header_right.setVisibility(View.VISIBLE);
        tv_iv_header_right.setText("确定");
        tv_iv_header_right.setTextColor(Color.RED);
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        tv_iv_header_right.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        f_options_sv = findViewById(R.id.f_options_sv);
        f_In_the_options_rdgp = findViewById(R.id.f_In_the_options_rdgp);
        //默认显示第一种价格布局
        View view_layout = LayoutInflater.from(this).inflate(R.layout.price_window_layout, null);
        // A ScrollView accepts only one direct child, so the old layout is removed before each
        // add; adding a second child throws IllegalStateException.
        f_options_sv.removeAllViews();
        f_options_sv.addView(view_layout);
        //根据选中项切换价格布局
        f_In_the_options_rdgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check inflates a fresh layout, so anything entered in the previous one is
                // discarded. Button order and layout names differ: rbt2 shows
                // price_window_layout2, rbt3 shows price_window_layout1 and rbt4 shows
                // price_window_layout3. An unknown id changes nothing.
                switch (checkedId) {
                    case R.id.f_In_the_other_Activity_rbt1:
                        View view_layout = LayoutInflater.from(Other_optionsActivity.this).inflate(R.layout.price_window_layout, null);
                        f_options_sv.removeAllViews();
                        f_options_sv.addView(view_layout);
                        break;
                    case R.id.f_In_the_other_Activity_rbt2:
                        View view_layout2 = LayoutInflater.from(Other_optionsActivity.this).inflate(R.layout.price_window_layout2, null);
                        f_options_sv.removeAllViews();
                        f_options_sv.addView(view_layout2);
                        break;
                    case R.id.f_In_the_other_Activity_rbt3:
                        View view_layout3 = LayoutInflater.from(Other_optionsActivity.this).inflate(R.layout.price_window_layout1, null);
                        f_options_sv.removeAllViews();
                        f_options_sv.addView(view_layout3);
                        break;
                    case R.id.f_In_the_other_Activity_rbt4:
                        View view_layout4 = LayoutInflater.from(Other_optionsActivity.this).inflate(R.layout.price_window_layout3, null);
                        f_options_sv.removeAllViews();
                        f_options_sv.addView(view_layout4);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            // Confirm behaves like back: it closes the screen, and no result with the checked mode
            // or any entered value is set.
            case R.id.tv_iv_header_right:
                finish();
                break;
        }
    }
}

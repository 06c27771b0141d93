/*
 * Shows timed-close choices in a radio group and, for the custom choice, a bottom popup with two
 * pickers. Picking any option shows a toast with its label. The custom option also calls pu, which
 * inflates the popup, dims the window through beijing and wires the popup's two buttons back to
 * onClick. The popup reference pw is shared: onClick dismisses it, clears it and restores full
 * opacity, and the popup's dismiss listener restores opacity when it is closed any other way.
 */
package com.raldara.activity.add_activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.view_window.PickerView;

import java.util.ArrayList;
import java.util.List;

//定时关闭
public class Timing_Activity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private LinearLayout header_left;
    private TextView header_center;
    private View ic_audio;
    private RadioGroup rg_pay_type;
    /**
     * Popup opened for the custom option, or null; set by pu and cleared by onClick after
     * dismissing.
     */
    PopupWindow pw;
    PickerView minute_pv;//分
    PickerView second_pv;//秒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.ic_audio);
        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        // Each radio selection reaches onCheckedChanged through this listener.
        rg_pay_type.setOnCheckedChangeListener(this);
        header_center.setText("定时关闭");
        header_center.setTextColor(0xFF000000);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                this.finish();
                break;
            case R.id.time_no:
                // Both popup buttons take the same path: skip if the popup is absent or already
                // closed, otherwise dismiss it, drop the reference and undim the window.
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
                break;
            case R.id.time_yes:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup view, int checkedId) {
        switch (checkedId) {
            case R.id.liurb_fenqi://60分钟以后
                Toast.makeText(Timing_Activity.this, "60分钟以后", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rb_huodao://不开启
                Toast.makeText(Timing_Activity.this, "不开启", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rb_weixin://10分钟以后
                Toast.makeText(Timing_Activity.this, "10分钟以后", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rb_fenqi://20分钟以后
                Toast.makeText(Timing_Activity.this, "20分钟以后", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sanrb_fenqi://30分钟以后
                Toast.makeText(Timing_Activity.this, "30分钟以后", Toast.LENGTH_SHORT).show();
                break;
            case R.id.jiurb_fenqi://90分钟以后
                Toast.makeText(Timing_Activity.this, "90分钟以后", Toast.LENGTH_SHORT).show();
                break;
            case R.id.zdyrb_fenqi://自定义
                Toast.makeText(Timing_Activity.this, "自定义", Toast.LENGTH_SHORT).show();
                // Only this branch opens the popup, and the radio group itself serves as the
                // anchor view for showAtLocation.
                pu(view);
                break;
        }
    }
//PopupWindow

    public void pu(View v) {
        View layout = LayoutInflater.from(Timing_Activity.this).inflate(R.layout.ptime_window, null);
        // Focusable popup (last argument true), full width, content height; it is shown at the
        // bottom of the anchor's window.
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        beijing(0.5f);
        minute_pv = (PickerView) layout.findViewById(R.id.minute_pv);
        second_pv = (PickerView) layout.findViewById(R.id.second_pv);
        List<String> hoursList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        TextView ptime_no = (TextView) layout.findViewById(R.id.time_no);
        TextView ptime_yes = (TextView) layout.findViewById(R.id.time_yes);
        ptime_no.setOnClickListener(this);
        ptime_yes.setOnClickListener(this);

        // The first picker gets 24 labels (0 through 23) and the second gets 60 (0 through 59),
        // each number joined to its unit text.
        for (int i = 0; i < 24; i++) {
            hoursList.add(i + "小时");
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + "分钟");
        }
        minute_pv.setData(hoursList);
        second_pv.setData(minuteList);
        // Covers a close by touching outside or pressing back, which bypasses onClick, so the
        // window does not stay dimmed.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing(1f);
            }
        });
    }

    /**
     * 设置手机屏幕的透明度 1完全不透明  0完全透明
     */
    public void beijing(float bgAlpha) {
        // Alpha is set on the activity window's own layout params: 0.5f from pu halves the
        // window's opacity while the popup is up, and 1f restores it. The params must be written
        // back with setAttributes before the change takes effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


}

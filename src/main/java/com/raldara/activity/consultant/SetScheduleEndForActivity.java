/*
 * Lets the user choose how a repeating schedule ends and hands that choice back to the caller.
 * Tapping the lasting row stores 永不; tapping the end row opens a date picker that stores a
 * year-month-day string. Either tap also switches the highlight colour and check icon between the
 * two rows. The header's right icon returns endForstr under the key endForstr with RESULT_OK,
 * while the back icon finishes without a result.
 */
package com.raldara.activity.consultant;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.widgets.DateDialog;

import java.util.Calendar;

public class SetScheduleEndForActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;

    private LinearLayout header_left;

    private ImageView iv_left_img, iv_header_right,iv_lasting,iv_end_for;

    private View ic_match_consultant;

    private Context mContext;
    private Intent mIntent;
    private DateDialog mDialog;
    private TextView tv_lasting,tv_end_for;
    private RelativeLayout rl_lasting,rl_end_for;
    /**
     * Empty until a row is used, so confirming right away returns an empty string.
     */
    private String endForstr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_schedle_end_for);
        mContext=this;
        initView();
    }


    private void initView() {
        mIntent = new Intent();
        header_center= (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);

        tv_lasting = (TextView) findViewById(R.id.tv_lasting);
        tv_end_for = (TextView) findViewById(R.id.tv_end_for);
        rl_lasting = (RelativeLayout) findViewById(R.id.rl_lasting);
        rl_lasting.setOnClickListener(this);
        rl_end_for = (RelativeLayout) findViewById(R.id.rl_end_for);
        rl_end_for.setOnClickListener(this);
        iv_lasting = (ImageView) findViewById(R.id.iv_lasting);
        iv_end_for = (ImageView) findViewById(R.id.iv_end_for);

        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        header_center.setText("结束循环");
        header_center.setTextColor(Color.BLACK);
        iv_header_right.setImageResource(R.mipmap.push);
        ic_match_consultant.setBackgroundResource(R.color.white);

        iv_left_img.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.rl_lasting:
                endForstr="永不";
                tv_lasting.setTextColor(0xff2fccab);
                tv_end_for.setTextColor(0xff333333);
                iv_lasting.setVisibility(View.VISIBLE);
                iv_end_for.setVisibility(View.GONE);
                break;
            // The highlight moves to this row at once, even if the date dialog is then dismissed,
            // and endForstr keeps its earlier value in that case.
            case R.id.rl_end_for:
                tv_end_for.setTextColor(0xff2fccab);
                tv_lasting.setTextColor(0xff333333);
                iv_end_for.setVisibility(View.VISIBLE);
                iv_lasting.setVisibility(View.GONE);
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Month is zero-based, so +1 is added, and neither part is zero-padded.
                        // Example: monthOfYear 2, dayOfMonth 7 gives year + "-3-7".
                        endForstr=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                        tv_end_for.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.iv_header_right:
                // The caller reads this extra under request code 64 and sends it as the schedule's
                // end date.
                mIntent.putExtra("endForstr",endForstr);
                setResult(RESULT_OK,mIntent);
                finish();
                break;
            default:
                break;
        }
    }
}

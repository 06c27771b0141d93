/*
 * Lets the user pick which weekdays a schedule repeats on and hands that choice back to the
 * caller. onCreate calls initView, which binds the rows and then calls getIntentData, so the days
 * the caller passed in are already checked when the screen opens. Each weekday row toggles a
 * two-letter code in its day string, while the rl_yongbu row clears all seven days. The rl_yongbu
 * icon is checked on open only when no day is selected. The overridden finish() packs the seven
 * day strings into mIntent and sets RESULT_OK.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

import cz.msebera.android.httpclient.util.TextUtils;

public class SetScheduleForActivity extends BaseActivity implements View.OnClickListener {


    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private RelativeLayout rl_monday;
    private RelativeLayout rl_tues;
    private RelativeLayout rl_wednesday;
    private RelativeLayout rl_thurs;
    private RelativeLayout rl_friday;
    private RelativeLayout rl_saturday;
    private RelativeLayout rl_sunday;
    private RelativeLayout rl_yongbu;
    private ImageView iv_monday;
    private ImageView iv_tues;
    private ImageView iv_wednesday;
    private ImageView iv_thurs;
    private ImageView iv_friday;
    private ImageView iv_saturday;
    private ImageView iv_sunday;
    private ImageView iv_yongbu;
    private ImageView iv_left_img;

    /**
     * Per-day toggle state, inverted: true means the day is currently unselected, so the next tap
     * on its row selects it; each flag is kept in step with the matching day string and icon.
     */
    private boolean mondayTag = true;
    private boolean tuesTag = true;
    private boolean wednesTag = true;
    private boolean thursTag = true;
    private boolean fridayTag = true;
    private boolean saturdayTag = true;
    private boolean sundayTag = true;

    /**
     * Per-day values sent back in finish(): the empty string when not selected, a two-letter code
     * such as "MO" after a tap, or the caller's non-empty extra when seeded; they are never set to
     * null, because a null or empty extra is never copied in.
     */
    private String mondayStr = "";
    private String tuesStr = "";
    private String wednesStr = "";
    private String thursStr = "";
    private String fridayStr = "";
    private String saturdayStr = "";
    private String sundayStr = "";

    private Context mContext;

    /**
     * Raw extras read in getIntentData; getStringExtra yields null for a missing key, and
     * TextUtils.isEmpty treats that the same as an empty string.
     */
    private String moStrTag = "";
    private String tuStrTag = "";
    private String weStrTag = "";
    private String thStrTag = "";
    private String frStrTag = "";
    private String saStrTag = "";
    private String suStrTag = "";

    /**
     * Result intent, created at the start of initView and filled only in finish(), so it exists
     * before any click can close the screen.
     */
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_my_schedule_for);
        mContext = this;
        // initView ends by reading the launch extras, so the view lookups it performs must come
        // before that seeding.
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_monday = (RelativeLayout) findViewById(R.id.rl_monday);
        rl_tues = (RelativeLayout) findViewById(R.id.rl_tues);
        rl_wednesday = (RelativeLayout) findViewById(R.id.rl_wednesday);
        rl_thurs = (RelativeLayout) findViewById(R.id.rl_thurs);
        rl_friday = (RelativeLayout) findViewById(R.id.rl_friday);
        rl_saturday = (RelativeLayout) findViewById(R.id.rl_saturday);
        rl_sunday = (RelativeLayout) findViewById(R.id.rl_sunday);
        rl_yongbu = (RelativeLayout) findViewById(R.id.rl_yongbu);

        iv_monday = (ImageView) findViewById(R.id.iv_monday);
        iv_tues = (ImageView) findViewById(R.id.iv_tues);
        iv_wednesday = (ImageView) findViewById(R.id.iv_wednesday);
        iv_thurs = (ImageView) findViewById(R.id.iv_thurs);
        iv_friday = (ImageView) findViewById(R.id.iv_friday);
        iv_saturday = (ImageView) findViewById(R.id.iv_saturday);
        iv_sunday = (ImageView) findViewById(R.id.iv_sunday);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_yongbu = (ImageView) findViewById(R.id.iv_yongbu);
        // The back arrow is the only close control wired here; it goes through the overridden
        // finish(), so the current selection is returned.
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("循环设置");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(0x0FFFFFFF);

        rl_monday.setOnClickListener(this);
        rl_tues.setOnClickListener(this);
        rl_wednesday.setOnClickListener(this);
        rl_thurs.setOnClickListener(this);
        rl_friday.setOnClickListener(this);
        rl_saturday.setOnClickListener(this);
        rl_sunday.setOnClickListener(this);
        rl_yongbu.setOnClickListener(this);
        // Must stay after every findViewById call, because seeding calls setImageResource on the
        // day icons and rl_yongbu icon.
        getIntentData();
    }

    /**
     * Restores the caller's selection day by day: a non-empty extra is copied into the day string,
     * its icon is checked and its flag set false; an absent or empty extra leaves the day string
     * empty, unchecks the icon and sets the flag true. Example: with only moStrTag = "MO",
     * mondayStr becomes "MO" and mondayTag false, and the other six days start unchecked with
     * their flags true.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        moStrTag = intent.getStringExtra("moStrTag");
        tuStrTag = intent.getStringExtra("tuStrTag");
        weStrTag = intent.getStringExtra("weStrTag");
        thStrTag = intent.getStringExtra("thStrTag");
        frStrTag = intent.getStringExtra("frStrTag");
        saStrTag = intent.getStringExtra("saStrTag");
        suStrTag = intent.getStringExtra("suStrTag");

        if (!TextUtils.isEmpty(moStrTag)) {
            mondayStr = moStrTag;
            iv_monday.setImageResource(R.mipmap.icon_orderpay_chick);
            mondayTag = false;
        } else {
            iv_monday.setImageResource(R.mipmap.icon_orderpay_nochick);
            mondayTag = true;
        }

        if (!TextUtils.isEmpty(tuStrTag)) {
            tuesStr = tuStrTag;
            iv_tues.setImageResource(R.mipmap.icon_orderpay_chick);
            tuesTag = false;
        } else {
            iv_tues.setImageResource(R.mipmap.icon_orderpay_nochick);
            tuesTag = true;
        }

        if (!TextUtils.isEmpty(weStrTag)) {
            wednesStr = weStrTag;
            iv_wednesday.setImageResource(R.mipmap.icon_orderpay_chick);
            wednesTag = false;
        } else {
            iv_wednesday.setImageResource(R.mipmap.icon_orderpay_nochick);
            wednesTag = true;
        }

        if (!TextUtils.isEmpty(thStrTag)) {
            thursStr = thStrTag;
            iv_thurs.setImageResource(R.mipmap.icon_orderpay_chick);
            thursTag = false;
        } else {
            iv_thurs.setImageResource(R.mipmap.icon_orderpay_nochick);
            thursTag = true;
        }

        if (!TextUtils.isEmpty(frStrTag)) {
            fridayStr = frStrTag;
            iv_friday.setImageResource(R.mipmap.icon_orderpay_chick);
            fridayTag = false;
        } else {
            iv_friday.setImageResource(R.mipmap.icon_orderpay_nochick);
            fridayTag = true;
        }

        if (!TextUtils.isEmpty(saStrTag)) {
            saturdayStr = saStrTag;
            iv_saturday.setImageResource(R.mipmap.icon_orderpay_chick);
            saturdayTag = false;
        } else {
            iv_saturday.setImageResource(R.mipmap.icon_orderpay_nochick);
            saturdayTag = true;
        }

        if (!TextUtils.isEmpty(suStrTag)) {
            sundayStr = suStrTag;
            iv_sunday.setImageResource(R.mipmap.icon_orderpay_chick);
            sundayTag = false;
        } else {
            iv_sunday.setImageResource(R.mipmap.icon_orderpay_nochick);
            sundayTag = true;
        }

        // Checks the rl_yongbu icon only when all seven day strings are empty, e.g. when the
        // caller passed no day extras; a single selected day leaves it unchecked.
        if (TextUtils.isEmpty(mondayStr)&&TextUtils.isEmpty(tuesStr)&&TextUtils.isEmpty(wednesStr)&&TextUtils.isEmpty(thursStr)&&TextUtils.isEmpty(fridayStr)&&TextUtils.isEmpty(saturdayStr)&&TextUtils.isEmpty(sundayStr)){
            iv_yongbu.setImageResource(R.mipmap.icon_orderpay_chick);
        }else{
            iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
        }
    }

    /**
     * Runs on every close that goes through finish(), returning RESULT_OK even when nothing
     * changed; each unselected day is sent as an empty string, and the caller gets all seven keys
     * every time.
     */
    @Override
    public void finish() {
        mIntent.putExtra("mondayStr", mondayStr);
        mIntent.putExtra("tuesStr", tuesStr);
        mIntent.putExtra("wednesStr", wednesStr);
        mIntent.putExtra("thursStr", thursStr);
        mIntent.putExtra("fridayStr", fridayStr);
        mIntent.putExtra("saturdayStr", saturdayStr);
        mIntent.putExtra("sundayStr", sundayStr);
        setResult(RESULT_OK, mIntent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            // Each weekday case flips its flag: an unselected day gets its code and a checked
            // icon, a selected day goes back to empty with an unchecked icon. Example: two taps on
            // Monday go from "" to "MO" and back to "".
            case R.id.rl_monday:
                if (mondayTag) {
                    mondayStr = "MO";
                    iv_monday.setImageResource(R.mipmap.icon_orderpay_chick);
                    mondayTag = false;
                } else {
                    mondayStr = "";
                    iv_monday.setImageResource(R.mipmap.icon_orderpay_nochick);
                    mondayTag = true;
                }
                // Every weekday tap unchecks the rl_yongbu icon, including a tap that deselects
                // the last selected day.
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_tues:
                if (tuesTag) {
                    tuesStr = "TU";
                    iv_tues.setImageResource(R.mipmap.icon_orderpay_chick);
                    tuesTag = false;
                } else {
                    tuesStr = "";
                    iv_tues.setImageResource(R.mipmap.icon_orderpay_nochick);
                    tuesTag = true;
                }
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_wednesday:
                if (wednesTag) {
                    wednesStr = "WE";
                    iv_wednesday.setImageResource(R.mipmap.icon_orderpay_chick);
                    wednesTag = false;
                } else {
                    wednesStr = "";
                    iv_wednesday.setImageResource(R.mipmap.icon_orderpay_nochick);
                    wednesTag = true;
                }
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_thurs:
                if (thursTag) {
                    thursStr = "TH";
                    iv_thurs.setImageResource(R.mipmap.icon_orderpay_chick);
                    thursTag = false;
                } else {
                    thursStr = "";
                    iv_thurs.setImageResource(R.mipmap.icon_orderpay_nochick);
                    thursTag = true;
                }
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_friday:
                if (fridayTag) {
                    fridayStr = "FR";
                    iv_friday.setImageResource(R.mipmap.icon_orderpay_chick);
                    fridayTag = false;
                } else {
                    fridayStr = "";
                    iv_friday.setImageResource(R.mipmap.icon_orderpay_nochick);
                    fridayTag = true;
                }
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_saturday:
                if (saturdayTag) {
                    saturdayStr = "SA";
                    iv_saturday.setImageResource(R.mipmap.icon_orderpay_chick);
                    saturdayTag = false;
                } else {
                    saturdayStr = "";
                    iv_saturday.setImageResource(R.mipmap.icon_orderpay_nochick);
                    saturdayTag = true;
                }
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_sunday:
                if (sundayTag) {
                    sundayStr = "SU";
                    iv_sunday.setImageResource(R.mipmap.icon_orderpay_chick);
                    sundayTag = false;
                } else {
                    sundayStr = "";
                    iv_sunday.setImageResource(R.mipmap.icon_orderpay_nochick);
                    sundayTag = true;
                }
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            // Resets all seven days to empty strings, unchecked icons and true flags, and checks
            // its own icon; tapping it again repeats the same reset rather than toggling.
            case R.id.rl_yongbu:
                iv_yongbu.setImageResource(R.mipmap.icon_orderpay_chick);
                mondayStr = "";
                iv_monday.setImageResource(R.mipmap.icon_orderpay_nochick);
                mondayTag = true;
                tuesStr = "";
                iv_tues.setImageResource(R.mipmap.icon_orderpay_nochick);
                tuesTag = true;
                wednesStr = "";
                iv_wednesday.setImageResource(R.mipmap.icon_orderpay_nochick);
                wednesTag = true;
                thursStr = "";
                iv_thurs.setImageResource(R.mipmap.icon_orderpay_nochick);
                thursTag = true;
                fridayStr = "";
                iv_friday.setImageResource(R.mipmap.icon_orderpay_nochick);
                fridayTag = true;
                saturdayStr = "";
                iv_saturday.setImageResource(R.mipmap.icon_orderpay_nochick);
                saturdayTag = true;
                sundayStr = "";
                iv_sunday.setImageResource(R.mipmap.icon_orderpay_nochick);
                sundayTag = true;
                break;
        }
    }
}

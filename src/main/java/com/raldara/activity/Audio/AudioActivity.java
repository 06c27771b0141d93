/*
 * Hosts three audio-category fragments in one frame and shows one at a time once a selection is
 * made. The integer "audioTag" intent extra picks the first selection, and a three-button radio
 * group picks later ones. initView finds the views and reuses any fragments the fragment manager
 * already holds under the tags "gushi", "zhengnian" and "zhumian". initFragment then adds any
 * missing fragments and applies the starting selection. Every selection goes through
 * switchFragment, which hides two fragments, shows the third and records it in mCurrent, while the
 * matching underline view is made visible.
 */
package com.raldara.activity.Audio;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.fragment.AudiogushiFragment;
import com.raldara.fragment.AudiozhengnianFragment;
import com.raldara.fragment.AudiozhumianFragment;
import com.raldara.globals.ActivityCollector;
import com.raldara.utils.StatusBarUtil;

public class AudioActivity extends FragmentActivity implements View.OnClickListener {

    private View ic_audio;
    private TextView header_center;
    private LinearLayout header_left;

    private Context mContext;
    private RadioButton rb_voice_guishi, rb_voice_zhengnian, rb_voice_zhumian;
    private RadioGroup rg_radiogroup;
    private View view_voice_gushi, view_voice_zhengnian, view_voice_zhumian;

    AudiogushiFragment mgushihui;
    AudiozhengnianFragment mzhengnian;
    AudiozhumianFragment mzhumian;
    /**
     * Last fragment shown through switchFragment or set by initFragment; stays null when audioTag
     * is none of 1, 2 or 3 and no tab has been tapped.
     */
    Fragment mCurrent;

    FragmentManager manager;

    /**
     * Starting tab from the intent, defaulting to -1: 1, 2 or 3 pick a tab, and any other value
     * leaves all three fragments added and none of them hidden.
     */
    private int audioTag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        mContext = this;
        ActivityCollector.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        // Read here because initFragment, called at the end of this method, branches on it.
        audioTag = getIntent().getIntExtra("audioTag",-1);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout)findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.ic_audio);

        // After recreation the fragment manager restores its fragments, so looking them up by tag
        // first avoids adding a second copy of each; these tags must match the ones used in
        // initFragment.
        manager = getSupportFragmentManager();
        mgushihui = (AudiogushiFragment) manager.findFragmentByTag("gushi");
        if (mgushihui == null) mgushihui = new AudiogushiFragment();
        mzhengnian = (AudiozhengnianFragment) manager.findFragmentByTag("zhengnian");
        if (mzhengnian == null) mzhengnian = new AudiozhengnianFragment();
        mzhumian = (AudiozhumianFragment) manager.findFragmentByTag("zhumian");
        if (mzhumian == null) mzhumian = new AudiozhumianFragment();

        rg_radiogroup = (RadioGroup)findViewById(R.id.rg_radiogroup);
        rb_voice_guishi = (RadioButton)findViewById(R.id.rb_voice_guishi);
        rb_voice_zhengnian = (RadioButton)findViewById(R.id.rb_voice_zhengnian);
        rb_voice_zhumian = (RadioButton)findViewById(R.id.rb_voice_zhumian);

        view_voice_gushi = findViewById(R.id.view_voice_gushi);
        view_voice_zhengnian = findViewById(R.id.view_voice_zhengnian);
        view_voice_zhumian = findViewById(R.id.view_voice_zhumian);

        // The listener is attached before initFragment, so if initFragment checks a button that
        // was not already checked, this listener also runs the same switch.
        rg_radiogroup.setOnCheckedChangeListener(checkedChangeListener);

        initFragment();

        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

    }

    /**
     * Maps the checked button to its fragment and underline; the fragment to show is always the
     * third argument to switchFragment. INVISIBLE rather than GONE keeps the space of the other
     * underlines.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_voice_guishi:
                    switchFragment(mzhengnian,mzhumian,mgushihui);
                    view_voice_gushi.setVisibility(View.VISIBLE);
                    view_voice_zhengnian.setVisibility(View.INVISIBLE);
                    view_voice_zhumian.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rb_voice_zhengnian:
                    switchFragment(mgushihui,mzhumian,mzhengnian);
                    view_voice_gushi.setVisibility(View.INVISIBLE);
                    view_voice_zhengnian.setVisibility(View.VISIBLE);
                    view_voice_zhumian.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rb_voice_zhumian:
                    switchFragment(mgushihui,mzhengnian,mzhumian);
                    view_voice_gushi.setVisibility(View.INVISIBLE);
                    view_voice_zhengnian.setVisibility(View.INVISIBLE);
                    view_voice_zhumian.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void initFragment() {
        // Each fragment is added to the same container in its own transaction, and all stay
        // visible until switchFragment hides two; isAdded skips fragments the manager restored.
        if (!mgushihui.isAdded()) manager.beginTransaction().add(R.id.layout_frame,mgushihui,"gushi").commit();
        if (!mzhengnian.isAdded()) manager.beginTransaction().add(R.id.layout_frame,mzhengnian,"zhengnian").commit();
        if (!mzhumian.isAdded()) manager.beginTransaction().add(R.id.layout_frame,mzhumian,"zhumian").commit();

        // Example: audioTag 1 checks the middle button and shows mzhengnian, 2 shows mgushihui,
        // and 3 shows mzhumian; any other value leaves the header text and buttons as they were.
        if (audioTag == 1){
            header_center.setText("正念放松");
            rb_voice_guishi.setChecked(false);
            rb_voice_zhengnian.setChecked(true);
            rb_voice_zhumian.setChecked(false);

            switchFragment(mgushihui,mzhumian,mzhengnian);
            view_voice_gushi.setVisibility(View.INVISIBLE);
            view_voice_zhengnian.setVisibility(View.VISIBLE);
            view_voice_zhumian.setVisibility(View.INVISIBLE);
            mCurrent = mzhengnian;
        }else if (audioTag == 2){
            header_center.setText("催眠故事");
            rb_voice_guishi.setChecked(true);
            rb_voice_zhengnian.setChecked(false);
            rb_voice_zhumian.setChecked(false);
            switchFragment(mzhengnian,mzhumian,mgushihui);
            view_voice_gushi.setVisibility(View.VISIBLE);
            view_voice_zhengnian.setVisibility(View.INVISIBLE);
            view_voice_zhumian.setVisibility(View.INVISIBLE);
            mCurrent = mgushihui;
        }else if (audioTag == 3){
            header_center.setText("助眠曲");
            rb_voice_guishi.setChecked(false);
            rb_voice_zhengnian.setChecked(false);
            rb_voice_zhumian.setChecked(true);
            switchFragment(mgushihui,mzhengnian,mzhumian);
            view_voice_gushi.setVisibility(View.INVISIBLE);
            view_voice_zhengnian.setVisibility(View.INVISIBLE);
            view_voice_zhumian.setVisibility(View.VISIBLE);
            mCurrent = mzhumian;

        }


    }

    @Override
    public void onClick(View v) {
        // Only the header's left area is handled, and it closes this screen.
        switch (v.getId()){
            case R.id.header_left:
                finish();
                break;
        }

    }

    /**
     * Argument order matters: the first two fragments are hidden and the third is shown and stored
     * in mCurrent. commit() runs the transaction later on the main thread, so mCurrent changes
     * before the fragments visibly switch.
     */
    public void switchFragment(Fragment fragment1,Fragment fragment2,Fragment fragment3){
        manager.beginTransaction().hide(fragment1).hide(fragment2).show(fragment3).commit();
        mCurrent = fragment3;
    }
}

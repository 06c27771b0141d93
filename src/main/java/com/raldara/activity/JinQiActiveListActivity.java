/*
 * Hosts ActiveFragment, built with this activity's sceId extra, in the suip_layout_frame
 * container. After recreation the fragment is found again by its "active" tag instead of being
 * added twice; switchFragment then shows it and records it in mCurrent.
 */
package com.raldara.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.raldara.R;
import com.raldara.fragment.ActiveFragment;

public class JinQiActiveListActivity extends FragmentActivity {
    ActiveFragment activeFragment;

    Fragment mCurrent;

    FragmentManager manager;
    /**
     * Only shows the given fragment and remembers it; no other fragment is hidden.
     */
    public void switchFragment(Fragment fragment){
        manager.beginTransaction().show(fragment).commit();
        mCurrent = fragment;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting_);
        manager = getSupportFragmentManager();

        activeFragment = (ActiveFragment) manager.findFragmentByTag("active");
        if (activeFragment == null) {
            activeFragment = new ActiveFragment(getIntent().getStringExtra("sceId"));
            manager.beginTransaction()
                    .add(R.id.suip_layout_frame, activeFragment, "active").commit();
        }

        switchFragment(activeFragment);

    }

}

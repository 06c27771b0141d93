/*
 * Hosts a single ConsultFragment: onCreate adds it to the frame container and then shows it
 * through switchFragment, which records it as the current fragment.
 */
package com.raldara.activity.add_activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.raldara.R;
import com.raldara.fragment.ConsultFragment;

public class consulting_Activity extends FragmentActivity {
        FragmentManager manager;
        Fragment mCurrent;
        ConsultFragment co;
    /**
     * Only shows the target and does not hide mCurrent; manager must already be set, so this can
     * run only after onCreate assigns it.
     */
    public void switchFragment(Fragment targer) {
        manager.beginTransaction().show(targer).commit();
        mCurrent=targer;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting_);
        manager=getSupportFragmentManager();
        co=new ConsultFragment();
         manager.beginTransaction().add(R.id.suip_layout_frame,co).commit();
        switchFragment(co);
    }
}

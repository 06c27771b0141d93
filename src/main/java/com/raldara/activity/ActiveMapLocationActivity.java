/*
 * Declares an activity that accepts click events but ignores them.
 */
package com.raldara.activity;

import android.view.View;

public class ActiveMapLocationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }
}

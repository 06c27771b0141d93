/*
 * Activity subclass declaring nothing, so it behaves exactly as a plain Activity.
 */
package com.raldara.activity;

import android.app.Activity;

public class MoreAddressActivity extends Activity {
}

/*
 * An empty BaseActivity subclass that adds no behaviour of its own.
 */
package com.raldara.activity.room;

import com.raldara.activity.BaseActivity;

public class AdvisoryRoomMapListActivity extends BaseActivity  {
}

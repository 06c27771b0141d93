package com.raldara.adp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list for use inside a ScrollView: it measures every row and
 * takes their full height, the way customview.FeiXiaoFanListView already does.
 */
public class InScrollListView extends com.raldara.customview.FeiXiaoFanListView {

    public InScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.raldara.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list for use inside a ScrollView: it measures every row and
 * takes their full height, the way customview.FeiXiaoFanListView already does.
 */
public class My_ListView extends com.raldara.customview.FeiXiaoFanListView {

    public My_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

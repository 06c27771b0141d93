package com.raldara.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The app's pager adapter of the mindfulness audio detail: it shows the
 * page views that the screen has already inflated, one per page (as ViewPagerAdapter does).
 */
public class AudioZhengnianPagerAdapter extends ViewPagerAdapter {

    public AudioZhengnianPagerAdapter(Context context, List<View> views) {
        super(views, context);
    }
}

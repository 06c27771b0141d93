// Stand-in for the Banner library's Transformer constants (com.youth.banner, 1.4 API).
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page animations for Banner.setBannerAnimation. */
public class Transformer {

    /** The page in the middle is full size; pages sliding in or out shrink towards 85 percent. */
    public static final ViewPager.PageTransformer ScaleInOut = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = position < -1 || position > 1 ? 0.85f : 1f - 0.15f * Math.abs(position);
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}

/*
 * GridView that measures its full height by replacing the height spec with AT_MOST and a huge
 * size, so it lays out every row instead of scrolling itself.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

        public MyGridView(Context context, AttributeSet attrs){

              super(context, attrs);

              }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)    {

              // Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
              // leaving 30 bits for the size.
              int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

              super.onMeasure(widthMeasureSpec, heightSpec);

              }

}

/*
 * Shows the raise_window_pp layout as a full-screen, focusable popup with a tinted background that
 * closes when the user taps above the content area.
 */
package com.raldara.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldara.R;

public class CrowdFunding extends PopupWindow {
    Activity context;

    private View menuview;

    String id;
    String userBaseId;
    String questionId;
    int see;
    String usercontet;
    ImageView iv_show;

    public CrowdFunding(Activity context) {

        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.raise_window_pp, null);

        setContentView(menuview);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 点击内容区域上方的空白处关闭
        menuview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bound is read on each touch, so it follows the current layout. For example,
                // with rl_bg's top at 400 px, releasing at y = 250 dismisses the popup and
                // releasing at y = 600 does not.
                int height = menuview.findViewById(R.id.rl_bg).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {

                        dismiss();
                    }

                }
                // Returning true consumes every touch on the root view, including those that do
                // not dismiss.
                return true;
            }
        });
    }
}

/*
 * Shows the pop_tips1 layout as a full-screen, focusable popup that closes on any touch. Only the
 * tip section matching the type argument is visible. The type string is first mapped to a
 * position, and the position then picks which of the five sections stays visible while the other
 * four are hidden.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raldara.R;

public class SaveWindow extends PopupWindow {
    Activity context;

    private View menuview;

    String id;
    String userBaseId;
    String questionId;
    int see;
    String usercontet;
    ImageView iv_show;

    /**
     * type must not be null, because switching on a null String throws NullPointerException. The
     * recognised values are yueban, zhongchou, zaoyu, mianfei and yuanjia.
     */
    public SaveWindow(Activity context, String type) {

        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview= inflater.inflate(R.layout.pop_tips1, null);

        // All five sections are looked up before the switch so each case can set every one of
        // them. The ids and variable names are spelled differently from the type strings, for
        // example zongchoupp for zhongchou.
        LinearLayout mianfeiLayout= (LinearLayout)menuview.findViewById(R.id.mianfeipp);
        LinearLayout zongchouLayout= (LinearLayout)menuview.findViewById(R.id.zongchoupp);
        LinearLayout yuanjiaLayout= (LinearLayout)menuview.findViewById(R.id.yuangjiapp);
        LinearLayout yuebanLayout= (LinearLayout)menuview.findViewById(R.id.yuebanpp);
        LinearLayout zaoyuLayout= (LinearLayout)menuview.findViewById(R.id.zaoyujiapp);
        // 未知类型不改变任何布局的可见性
        int position = -1;
        switch (type) {
            case "yueban":
                position = 0;
                break;
            case "zhongchou":
                position = 1;
                break;
            case "zaoyu":
                position = 2;
                break;
            case "mianfei":
                position = 3;
                break;
            case "yuanjia":
                position = 4;
                break;
        }
        // Each case sets all five sections, so the result does not depend on the layout's initial
        // visibility. For example, type zhongchou gives position 1, which leaves only zongchoupp
        // visible.
        switch (position){
            case 0:
                yuebanLayout.setVisibility(View.VISIBLE);
                mianfeiLayout.setVisibility(View.GONE);
                zongchouLayout.setVisibility(View.GONE);
                yuanjiaLayout.setVisibility(View.GONE);
                zaoyuLayout.setVisibility(View.GONE);
                break;
            case 1:
                yuebanLayout.setVisibility(View.GONE);
                mianfeiLayout.setVisibility(View.GONE);
                zongchouLayout.setVisibility(View.VISIBLE);
                yuanjiaLayout.setVisibility(View.GONE);
                zaoyuLayout.setVisibility(View.GONE);
                break;
            case 2:
                yuebanLayout.setVisibility(View.GONE);
                mianfeiLayout.setVisibility(View.GONE);
                zongchouLayout.setVisibility(View.GONE);
                yuanjiaLayout.setVisibility(View.GONE);
                zaoyuLayout.setVisibility(View.VISIBLE);

                break;
            case 3:
                yuebanLayout.setVisibility(View.GONE);
                mianfeiLayout.setVisibility(View.VISIBLE);
                zongchouLayout.setVisibility(View.GONE);
                yuanjiaLayout.setVisibility(View.GONE);
                zaoyuLayout.setVisibility(View.GONE);
                break;
            case 4:
                yuebanLayout.setVisibility(View.GONE);
                mianfeiLayout.setVisibility(View.GONE);
                zongchouLayout.setVisibility(View.GONE);
                yuanjiaLayout.setVisibility(View.VISIBLE);
                zaoyuLayout.setVisibility(View.GONE);
                break;
        }
        setContentView(menuview);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));


        // Dismisses on the first touch event delivered to the root view, without checking its
        // position or action.
        menuview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                SaveWindow.this.dismiss();
                return true;
            }
        });
    }
}

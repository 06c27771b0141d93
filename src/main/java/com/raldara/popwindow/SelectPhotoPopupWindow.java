/*
 * Shows a full-screen photo-source popup with take-photo, pick-photo and cancel buttons. The
 * caller's listener receives clicks on the two source buttons. The cancel button and taps above
 * the popup content close the window.
 */
package com.raldara.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.raldara.R;

public class SelectPhotoPopupWindow extends PopupWindow {
    private View menuview;

    public SelectPhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.item_popupwindows, null);
        Button btn_take_photo = (Button) menuview.findViewById(R.id.item_popupwindows_camera);
        Button btn_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
        Button btn_pick_photo = (Button) menuview.findViewById(R.id.item_popupwindows_Photo);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoPopupWindow.this.dismiss();
            }
        });
        // Both source buttons share itemsOnClick, so that listener must tell them apart from the
        // view it is passed. Neither button dismisses the window here.
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);

        setContentView(menuview);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击弹出内容上方的空白处关闭
        menuview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap counts as outside when it is released above the top of ll_popup. With that
                // top at 900 px, lifting at y = 300 closes the window and lifting at y = 950 does
                // not.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch that reaches the root view is consumed, whether or not it closes the
                // window.
                return true;
            }
        });
    }

}

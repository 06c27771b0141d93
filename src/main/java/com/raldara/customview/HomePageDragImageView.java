/*
 * ImageView that the user can drag around inside its RelativeLayout parent by rewriting its left
 * and top margins, while a tap without movement sends a broadcast through the application instance
 * instead. ACTION_DOWN records the raw pointer position and the view's current left and top. Each
 * ACTION_MOVE offsets that start point by the pointer's travel, clamps the result to the parent's
 * bounds and writes it into the margins. The layout params are reapplied at the end of every
 * handled event, except the tap case, which returns early.
 */
package com.raldara.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldara.globals.MyApplication;

public class HomePageDragImageView extends ImageView {


    public HomePageDragImageView(Context context) {
        super(context);
    }

    public HomePageDragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageDragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Raw screen coordinates of the pointer at ACTION_DOWN.
     */
    private int mDownX;
    private int mDownY;
    /**
     * View's left and top at ACTION_DOWN, the origin each move is measured from.
     */
    private int mLastX;
    private int mLastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The cast requires the view to sit in a RelativeLayout; any other parent type throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this
                .getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                mLastX = this.getLeft();
                mLastY = this.getTop();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen based, so they do not shift as the view moves under
                // the finger; e.g. down at rawX 300 with left 100, then a move to rawX 350 gives
                // tX 150.
                int deltaX = (int) event.getRawX() - mDownX;
                int deltaY = (int) event.getRawY() - mDownY;

                int tX = mLastX + deltaX;
                int tY = mLastY + deltaY;

                if (tX < 0) {
                    tX = 0;
                }
                if (tY < 0) {
                    tY = 0;
                }

                RelativeLayout parent=(RelativeLayout) this.getParent();
                // Keeps the right and bottom edges inside the parent: with parent width 1080 and
                // view width 200, tX is capped at 880.
                if(tX>parent.getWidth()-this.getWidth()){
                    tX=parent.getWidth()-this.getWidth();
                }
                if(tY>parent.getHeight()-this.getHeight()){
                    tY=parent.getHeight()-this.getHeight();
                }

                layoutParams.leftMargin = tX;
                layoutParams.topMargin = tY;

                break;

            case MotionEvent.ACTION_UP:
                // Compares the final margins with the starting left and top; zero in both axes
                // means the view was not moved, so the touch counts as a tap.
                int tempX =  layoutParams.leftMargin-mLastX;
                int tempY =  layoutParams.topMargin-mLastY;

                if(tempX==0 && tempY==0){
                    Intent intent=new Intent();
                    intent.setAction("com.wanxinshe");
                    intent.putExtra("result", "yaoQingFriendJoin");
                    MyApplication.instance.sendBroadcast(intent);
                    // Returning false here also skips setLayoutParams, since the margins are
                    // unchanged.
                    return false;
                }

                break;
        }

        this.setLayoutParams(layoutParams);
        return true;
    }


}

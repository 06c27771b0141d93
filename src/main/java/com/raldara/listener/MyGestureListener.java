/*
 * Turns fling gestures from a GestureDetector into direction callbacks on a MyRightLeftListener.
 * onFling compares the absolute X and Y travel: the larger axis wins, and ties count as
 * horizontal. Travel of 40 pixels or less on the winning axis fires nothing. A fling over 300 on X
 * and over 500 on Y also fires onSlide before its direction callback. Every other gesture is
 * ignored, and each boolean method returns false.
 */
package com.raldara.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raldara.interfaceCallBack.MyRightLeftListener;

/**
 * @Description:手势改变实现类
 */
public class MyGestureListener implements GestureDetector.OnGestureListener{

    // 声明自定义的MyRightLeftListener变量
    private MyRightLeftListener my;
    // 左右滑动的最短距离
    private float distance = 40;
    /**
     * Travel of the latest fling, overwritten on each onFling.
     */
    private float d_x, d_y;

    // 构造方法
    public MyGestureListener(MyRightLeftListener mr) {
        this.my = mr;
    }

    // 触屏事件监听
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    // 滑屏
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        //求取获得XY的移动距离
        d_x = Math.abs(x2 - x1);
        d_y = Math.abs(y2 - y1);
        //⒈首先判断整体的滑动2,<br>
        //其次比较X Y方向移动距离的大小3,<br>
        //最后根据方向进行判断滑动的方向标准4,<br>
        //可以实现对角滑动此处可根据自己的业务需求进行调节

        // 两个方向的距离都足够大时视为整体滑动
        if ((d_x>300 && d_y > 500)){
            my.onSlide();
        }

        // 水平滑动
        if (d_x > d_y) {
            if (d_x > distance) {
                // Screen X grows to the right, so a fling that ends left of where it started
                // counts as a left swipe.
                if (x1 > x2) {
                    my.onLeft();
                } else {
                    my.onRight();
                }
            }

        }
        // 垂直滑动
        else if (d_x < d_y) {
            if (d_y > distance) {
                if (y1 > y2) {
                    my.onUp();
                } else {
                    my.onDown();
                }
            }
        }
        // 距离相等时按水平滑动处理
        else if (d_x==d_y ){
            if (d_x > distance) {
                if (x1 > x2) {
                    my.onLeft();
                } else {
                    my.onRight();
                }
            }
        }
        return false;
    }

    // 长按
    @Override
    public void onLongPress(MotionEvent e) {
    }

    // 滚动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    // 碰触 并没有松开或拖动 ---〉按下后—〉什么都没做的时候
    @Override
    public void onShowPress(MotionEvent e) {

    }

    // 松开
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}

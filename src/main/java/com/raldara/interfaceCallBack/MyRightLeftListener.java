package com.raldara.interfaceCallBack;

/**
 * @Description:手势改变接口
 */
public interface MyRightLeftListener {
    /**
     * MyGestureListener can call onSlide and one direction method for the same fling.
     */
    public void onLeft();//向左滑
    public void onRight();//向右滑
    public void onUp();//向上滑
    public void onDown();//向下滑
    public void onSlide();//整体滑动
}

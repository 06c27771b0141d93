/*
 * Calls onLoadMore when a RecyclerView stops scrolling with its last item fully visible and the
 * latest scroll had positive dx. onScrolled records the direction, and onScrollStateChanged reads
 * it once the state becomes idle.
 */
package com.raldara.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView的滑动监听
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingToLeft = false;

    /**
     * 当滑动状态发生改变的时返回-----静止，滚动、惯性滚动
     *
     */  @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Throws ClassCastException if the list does not use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //判断是否滚动到底部，并且为向左滑动
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && isSlidingToLeft) {
                //加载更多功能的代码
                onLoadMore();
            }
        }
    }

    /**
     * 当屏幕发生滚动的时候来调用的方法
     *
     */    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Overwritten on every scroll callback, so only the last delta before idle counts; dx of 0
        // counts as not leftward.
        isSlidingToLeft = dx > 0;
    }
    
    public abstract void onLoadMore();
    
    
}

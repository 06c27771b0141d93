/*
 * Contract for a pull-to-refresh header or footer: the container sets and reads its State, passes
 * the live pull offset during a drag and asks for its content height.
 */
package com.raldara.pulltorefresh;

/**
 * 下拉刷新的Layout的Interface
 */
public interface ILoadingLayout {

    /**
     * LOADING is deprecated and described as the same as REFRESHING; NO_MORE_DATA marks that
     * nothing further can load.
     */
    enum State {
        /**
         * 未知
         */
                NONE,
        /**
         * 重置状态
         */
                RESET,
        /**
         * Pull to Refresh（下拉可以刷新）
         */
                PULL_TO_REFRESH,
        /**
         * Release to Refresh（释放，进行刷新）
         */
                RELEASE_TO_REFRESH,
        /**
         * Refreshing（正在刷新）
         */
                REFRESHING,
        /**
         * 正在加载，其实和Refreshing一样
         */
        @Deprecated
                LOADING,
        /**
         * 没有更多的数据了
         */
                NO_MORE_DATA
    }
    
    /**
     * 得到当前状态
     */
    State getState();

    /**
     * 设置当前状态
     */
    void setState(State state);

    /**
     * 下拉过程中的偏移值\实时变化
     */
    void onPull(float offset);

    /**
     * 得到加载头或底部内容的高度
     */
    int getContentSize();
}

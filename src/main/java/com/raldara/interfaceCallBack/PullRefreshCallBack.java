/*
 * A single no-argument callback, pullRefresh, for the implementer to act on.
 */
package com.raldara.interfaceCallBack;

/**
 * Description:上拉加载更多接口回调
 */

public interface PullRefreshCallBack {

    void pullRefresh();
}

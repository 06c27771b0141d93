/*
 * A single no-argument success callback, run when the caller invokes it.
 */
package com.raldara.interfaceCallBack;

/**
 * Description:添加感谢的回调
 */

public interface GanXieCallBack {

  void success();
}

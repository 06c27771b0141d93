/*
 * Receives each request's outcome: raw JSON on success, or a code and message.
 */
package com.raldara.okGoUtil;

public interface OkGoCallback {
    /**
     * 返回：成功
     */
    void success(String str) throws Exception;

    /**
     * 返回：失败
     */
    void error(String errNo, String msg);

}

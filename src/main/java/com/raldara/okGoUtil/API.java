/*
 * String result codes: the server's success code and three local failure codes passed to error
 * callbacks.
 */
package com.raldara.okGoUtil;

/**
 * Description: http请求返回码
 */
class API {
    /**
     * 请求成功
     */
    static final String SUCCESS = "2000";
    /**
     * json解析错误、网络错误、数据为空
     */
    static final String JSON_ERROR = "-98";
    static final String NETWORK_ERROR = "-99";
    static final String RESPONSE_ENPTY = "-100";
}

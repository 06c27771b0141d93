/*
 * Reports an outcome as success or fail, each carrying an untyped result object.
 */
package com.raldara.interfaceCallBack;

public interface ResultCallBack {
    void success(Object json);
    void fail(Object json);
}

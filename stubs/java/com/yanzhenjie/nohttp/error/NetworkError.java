// Stands in for NoHttp's NetworkError: the network failed while sending or receiving.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}

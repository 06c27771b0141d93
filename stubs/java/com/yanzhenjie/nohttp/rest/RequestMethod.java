// Stands in for NoHttp's RequestMethod: the HTTP methods a request can use.
package com.yanzhenjie.nohttp.rest;

public enum RequestMethod {
    GET, POST
}

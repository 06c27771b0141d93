// Stands in for the JsBridge library's BridgeWebView: a WebView, inflated from layouts, with its own
// client so that pages and the links in them load inside the view. No file here registers or calls
// bridge handlers, so it carries none; the screens add their own JavaScript interfaces.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}

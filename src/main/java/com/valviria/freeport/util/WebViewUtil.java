package com.valviria.freeport.util;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.valviria.freeport.widget.X5WebView;

public class WebViewUtil {
    /** Detaches the web view from its parent and releases it. */
    public static void destroyWebView(X5WebView webView) {
        if (webView == null) return;
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(webView);
        webView.destroy();
    }
}

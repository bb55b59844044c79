// Stand-in for X5 WebChromeClient: the browser-UI callbacks this app overrides; WebView calls them from android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** true = the app shows the alert itself (and must cancel or confirm the result). */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { return false; }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}

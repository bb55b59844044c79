/*
 * Bridge object exposed to page scripts. resize converts the height a page reports into pixels and
 * sets it as the web view's layout height.
 */
package com.valviria.freeport.widget.js;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.valviria.freeport.widget.X5WebView;

/** Page JS reports its content height (CSS px) through window.handler.resize; the web view takes that height. */
public class WebViewHandler {
    private final Activity activity;
    private final X5WebView webView;

    public WebViewHandler(Activity activity, X5WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void resize(final float height) {
        // JavaScript interface methods run off the UI thread, so the layout change is posted to
        // the UI thread.
        activity.runOnUiThread(() -> {
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            // Without layout params the view has no parent layout yet, and the call is dropped.
            if (lp == null) return;
            // CSS px are scaled by screen density: 500 on a density-2.75 screen gives 1375 px,
            // truncated to an int.
            lp.height = (int) (height * activity.getResources().getDisplayMetrics().density);
            webView.setLayoutParams(lp);
        });
    }
}

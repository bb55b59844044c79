// Stand-in for the X5 (Tencent browser engine) WebView: a frame around an android.webkit.WebView to which every call is handed on,
// except a page load: the stand-in fetches http(s) pages itself (through the JVM's proxy settings, as the app's own requests go),
// hands the HTML to the platform WebView and reports the finish (progress 100, onPageFinished) to the X5 clients.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Picture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The platform WebView is getView(); the X5 clients set here are called from its callbacks. */
public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebViewClient client;
    private WebChromeClient chromeClient;

    public interface PictureListener {
        void onNewPicture(WebView view, Picture picture);
    }

    public WebView(Context context) { this(context, null); }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public android.webkit.WebView getView() { return webView; }
    public WebSettings getSettings() { return settings; }

    public void loadUrl(final String url) {
        if (url == null || !url.matches("(?i)https?://.*")) {
            webView.loadUrl(url);
            return;
        }
        // Unlike X5, which loads pages in its engine with progress steps, a started callback and
        // an error callback on failure, this stub reads http(s) pages in full on a background
        // thread and decodes them as UTF-8, whatever charset the page declares.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                main.post(() -> loadDataWithBaseURL(url, html, "text/html", "utf-8", url));
            } catch (IOException e) {
                // a page that can't be fetched reports no finish
            }
        }, "x5-load").start();
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // Progress 100 and onPageFinished are posted right after the data is handed over, not when
        // the platform WebView has finished the page as the X5 engine would report it.
        main.post(() -> finished(historyUrl == null ? "about:blank" : historyUrl));
    }

    private void finished(String url) {
        if (chromeClient != null) chromeClient.onProgressChanged(this, 100);
        if (client != null) client.onPageFinished(this, url);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) { webView.evaluateJavascript(script, callback); }
    public void addJavascriptInterface(Object object, String name) { webView.addJavascriptInterface(object, name); }
    public void reload() { webView.reload(); }
    public boolean canGoBack() { return webView.canGoBack(); }
    public void goBack() { webView.goBack(); }
    public void clearHistory() { webView.clearHistory(); }
    public void destroy() { webView.destroy(); }
    @Override
    public void setOnTouchListener(OnTouchListener l) { webView.setOnTouchListener(l); }
    @Override
    public void setOnLongClickListener(OnLongClickListener l) { webView.setOnLongClickListener(l); }
    public void setDownloadListener(DownloadListener listener) { webView.setDownloadListener(listener == null ? null : listener::onDownloadStart); }

    @SuppressWarnings("deprecation")
    public void setPictureListener(PictureListener listener) { webView.setPictureListener(listener == null ? null : (v, picture) -> listener.onNewPicture(this, picture)); }

    public void setWebViewClient(final WebViewClient client) {
        this.client = client;
        if (client == null) {
            webView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Every link is taken over and, when the client does not claim it, loaded through
                // this class's own fetch. X5 instead returns the client's answer and lets its
                // engine follow the link.
                if (!client.shouldOverrideUrlLoading(WebView.this, url)) loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                if (!client.shouldOverrideUrlLoading(WebView.this, request::getUrl)) loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(WebView.this, url, isReload);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, (SslError) error::getPrimaryError);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        chromeClient = client;
        webView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, final android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, new JsResult() {
                    @Override
                    public void cancel() {
                        result.cancel();
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                    }
                });
            }

            @Override
            public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
                client.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }
}

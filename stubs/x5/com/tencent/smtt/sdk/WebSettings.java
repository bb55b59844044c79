// Stand-in for X5 WebSettings: hands each setting on to the android.webkit.WebSettings of the wrapped WebView.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    private final android.webkit.WebSettings s;
    private boolean appCacheEnabled; // no longer a platform setting: only kept

    WebSettings(android.webkit.WebSettings settings) { s = settings; }
    /**
     * The flag is only stored and has no effect on loading, while X5 hands it on to its engine's
     * application cache.
     */
    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }
    public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }
    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }
    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }
    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }
    public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }
    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }
    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }
    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }
    public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }
    public void setLoadsImagesAutomatically(boolean flag) { s.setLoadsImagesAutomatically(flag); }
    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }
    public void setDefaultFontSize(int size) { s.setDefaultFontSize(size); }
}

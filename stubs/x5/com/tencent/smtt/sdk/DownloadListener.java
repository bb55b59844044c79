// Stand-in for X5 DownloadListener: called (through android.webkit.DownloadListener) when a page starts a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

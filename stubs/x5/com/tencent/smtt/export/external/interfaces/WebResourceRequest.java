// Stand-in for X5 WebResourceRequest: a web resource request, read from android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    android.net.Uri getUrl();
}

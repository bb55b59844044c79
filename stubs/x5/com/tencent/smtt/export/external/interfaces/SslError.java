// Stand-in for X5 SslError: an SSL error, handed on from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}

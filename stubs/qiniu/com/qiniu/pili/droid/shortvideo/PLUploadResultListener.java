// Stand-in for the Qiniu short-video SDK PLUploadResultListener (called on the main thread).
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {
    /** result = the upload server's JSON reply (key, fkey, hash, url). */
    void onUploadVideoSuccess(JSONObject result);

    /** code = the HTTP status, or -1 when the request or reply failed. */
    void onUploadVideoFailed(int code, String message);
}

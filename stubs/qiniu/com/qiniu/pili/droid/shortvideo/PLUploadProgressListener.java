// Stand-in for the Qiniu short-video SDK PLUploadProgressListener (called on the main thread).
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    /** percent runs from 0 to 1 while the file is sent. */
    void onUploadProgress(String key, double percent);
}

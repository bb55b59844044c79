// Stand-in for the Qiniu short-video SDK PLShortVideoUploader: uploads a file as multipart POST to the upload host and reports progress and the result.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Form fields token, key (when given) and file, POSTed to UPLOAD_URL on a background thread.
 * Callbacks come on the main looper; a cancelled upload reports nothing.
 */
public class PLShortVideoUploader {
    public static final String UPLOAD_URL = "http://upload.qiniup.example/";
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PLUploadResultListener resultListener;
    private PLUploadProgressListener progressListener;
    private volatile Call call;

    /**
     * Context and setting are ignored here, whereas the SDK's uploader takes its upload options
     * from the PLUploadSetting.
     */
    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadResultListener(PLUploadResultListener listener) { resultListener = listener; }
    public void setUploadProgressListener(PLUploadProgressListener listener) { progressListener = listener; }
    public void startUpload(String filePath, String token) { startUpload(filePath, null, token); }

    public void startUpload(String filePath, final String key, String token) {
        final File file = new File(filePath);
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length(), done = 0, n;
                progress(key, 0);
                try (Source source = Okio.source(file)) {
                    while ((n = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        done += n;
                        progress(key, total == 0 ? 1 : (double) done / total);
                    }
                }
            }
        };
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token);
        if (key != null) form.addFormDataPart("key", key);
        form.addFormDataPart("file", file.getName(), fileBody);
        final Call c = client.newCall(new Request.Builder().url(UPLOAD_URL).post(form.build()).build());
        call = c;
        new Thread(() -> {
            try (Response response = c.execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (response.code() == 200) {
                    success(new JSONObject(body));
                } else {
                    String msg = body;
                    try {
                        msg = new JSONObject(body).optString("error", body);
                    } catch (Exception ignored) {
                    }
                    failed(c, response.code(), msg);
                }
            } catch (Exception e) {
                failed(c, -1, String.valueOf(e.getMessage()));
            }
        }, "PLShortVideoUploader").start();
    }

    public void cancelUpload() {
        Call c = call;
        if (c != null) c.cancel();
    }

    private void progress(final String key, final double percent) {
        main.post(() -> {
            if (progressListener != null) progressListener.onUploadProgress(key, percent);
        });
    }

    private void success(final JSONObject result) {
        main.post(() -> {
            if (resultListener != null) resultListener.onUploadVideoSuccess(result);
        });
    }

    private void failed(final Call c, final int code, final String message) {
        if (c.isCanceled()) return;
        main.post(() -> {
            if (resultListener != null) resultListener.onUploadVideoFailed(code, message);
        });
    }
}

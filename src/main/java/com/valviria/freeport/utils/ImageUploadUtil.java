/*
 * Uploads local files as multipart forms to UPLOAD_URL. uploadCover sends one file under an
 * optional key, and uploadImages sends a list in order. Both run on ThreadPool and pass every
 * callback through the main-thread Handler. Each upload needs a token, which fetchToken gets by
 * blocking on InteractionModel.getToken. upload builds and posts the form, then turns the JSON
 * reply into the stored url, or the key when no url comes back.
 */
package com.valviria.freeport.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.imagevideoselect.entry.Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.thread.util.ThreadPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the upload host (multipart form: token, optional key, file) on a background
 * thread; callbacks run on the main thread. Without a token one is fetched first.
 */
public class ImageUploadUtil {
    public static final String UPLOAD_URL = "http://upload.qiniup.example/";
    /**
     * One shared client serves every upload, so its connection pool is reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface UploadCoverCallback {
        void progress(String key, double percent);

        /** ok: the file's url; else the error. */
        void onResult(boolean ok, String urlOrError);
    }

    public interface UploadImagesCallback {
        void onProgress(int index, String path, double percent);

        void onFailure(int index, String error);

        void onSuccess(List<String> urls);
    }

    /** key: the name to store the file under (null: the server picks one). */
    public static void uploadCover(Activity activity, final String key, final String token, final String filePath, final UploadCoverCallback callback) {
        ThreadPool.execute(() -> {
            try {
                String t = CommonUtils.isEmpty(token) ? fetchToken() : token;
                // Progress is reported only as 0 before and 1 after the upload, never byte by
                // byte.
                main.post(() -> callback.progress(key, 0));
                final String url = upload(t, key, filePath);
                main.post(() -> {
                    callback.progress(key, 1);
                    callback.onResult(true, url);
                });
            } catch (Exception e) {
                // A token failure and an upload failure both arrive here as onResult(false,
                // message).
                main.post(() -> callback.onResult(false, message(e)));
            }
        });
    }

    /**
     * The argument order differs from the five-argument overload: here filePath comes before
     * token.
     */
    public static void uploadCover(Activity activity, String filePath, String token, UploadCoverCallback callback) {
        uploadCover(activity, null, token, filePath, callback);
    }

    /** Uploads the images in order; the first failure stops the rest. */
    public static void uploadImages(Context context, List<Image> images, final UploadImagesCallback callback) {
        // The list is copied on the caller's thread, so later changes to the caller's list do not
        // reach the loop.
        final List<Image> list = new ArrayList<>(images);
        ThreadPool.execute(() -> {
            final List<String> urls = new ArrayList<>();
            String token;
            try {
                // One token is fetched for the whole batch, even for an empty list. If that fails,
                // it is reported as index 0.
                token = fetchToken();
            } catch (Exception e) {
                main.post(() -> callback.onFailure(0, message(e)));
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                final int index = i;
                final String path = list.get(i).getPath();
                main.post(() -> callback.onProgress(index, path, 0));
                try {
                    // urls fills in list order, so urls.get(i) belongs to images.get(i) when
                    // onSuccess runs.
                    urls.add(upload(token, null, path));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(index, message(e)));
                    return;
                }
                main.post(() -> callback.onProgress(index, path, 1));
            }
            // This is reached only when every file has uploaded. An empty list gives an empty url
            // list.
            main.post(() -> callback.onSuccess(urls));
        });
    }

    private static String fetchToken() throws IOException {
        // blockingFirst waits on this background thread for the server's reply.
        JSONObject o = JSON.parseObject(new InteractionModel().getToken().blockingFirst().string());
        // Any status other than 200 fails with the server's message, and a null parse fails with
        // "no token".
        if (o == null || o.getIntValue("status") != 200) throw new IOException(o == null ? "no token" : o.getString("message"));
        return o.getString("upload_token");
    }

    private static String upload(String token, String key, String path) throws IOException {
        File file = new File(path);
        // checked first: a file failing while its body is sent would leave the pooled connection half-written
        if (!file.isFile()) throw new FileNotFoundException(path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token);
        if (key != null) body.addFormDataPart("key", key);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        try (Response r = client.newCall(new Request.Builder().url(UPLOAD_URL).post(body.build()).build()).execute()) {
            // The body is parsed before the status check, so an error reply can still supply its
            // error text.
            JSONObject o = JSON.parseObject(r.body().string());
            if (!r.isSuccessful() || o == null) {
                // The message is the server's error field when present, otherwise "HTTP " plus the
                // status code, e.g. "HTTP 500".
                throw new IOException(o != null && o.getString("error") != null ? o.getString("error") : "HTTP " + r.code());
            }
            // Prefers the url field and falls back to key. If both are absent, null reaches
            // onResult or the url list.
            return o.getString("url") != null ? o.getString("url") : o.getString("key");
        }
    }

    private static String message(Exception e) {
        // Some exceptions carry no message, and toString then gives at least the class name.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}

package com.valviria.freeport.utils;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Pixel size {width, height} of an image file or http(s) url; null when it cannot be read. */
public class ImageSizeUtils {
    public static int[] getImageSize(final String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return null;
        final BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        if (!pathOrUrl.startsWith("http")) {
            BitmapFactory.decodeFile(pathOrUrl, o);
            return new int[]{o.outWidth, o.outHeight};
        }
        // read on a worker thread: the caller may be on the main thread
        FutureTask<int[]> task = new FutureTask<>(() -> {
            try (InputStream in = new URL(pathOrUrl).openStream()) {
                BitmapFactory.decodeStream(in, null, o);
            }
            return new int[]{o.outWidth, o.outHeight};
        });
        new Thread(task).start();
        try {
            return task.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

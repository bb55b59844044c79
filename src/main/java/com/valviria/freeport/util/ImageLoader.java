/*
 * Wraps Glide for loading images into views. Each loader that targets a view first drops the
 * request when the context or view is null, then builds a Glide request for the url or resource
 * and applies its crop. The rounded variants share one helper that converts the radius from dp to
 * pixels.
 */
package com.valviria.freeport.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/** Image loading through Glide. */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView view) {
        if (ok(context, view)) Glide.with(context).load(url).into(view);
    }

    /** Centre-cropped with rounded corners of radius dp. */
    public static void loadRoundImage(Context context, String url, ImageView view, int radiusDp) {
        if (ok(context, view)) round(Glide.with(context).load(url), context, radiusDp).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        if (ok(context, view)) Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadCover(Context context, String url, ImageView view) {
        if (ok(context, view)) Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(view);
    }

    /** A grid thumbnail: centre-cropped, rounded by radiusDp; animate=false shows it without a fade. */
    public static void loadThumb(Context context, String url, ImageView view, int radiusDp, boolean animate) {
        if (!ok(context, view)) return;
        RequestBuilder<?> b = round(Glide.with(context).load(url), context, radiusDp);
        (animate ? b : b.dontAnimate()).into(view);
    }

    public static void loadResource(Context context, int resId, ImageView view, int placeholderRes) {
        if (ok(context, view)) Glide.with(context).load(resId).placeholder(placeholderRes).into(view);
    }

    /** The image urls to hand to the picture viewer (the view shows one of them). */
    public static ArrayList<String> getLoadedImages(Context context, ArrayList<String> urls, ImageView view) {
        // Only the url list is used: the result is a new copy of it, or an empty list for null,
        // and the context and view are ignored.
        return urls == null ? new ArrayList<>() : new ArrayList<>(urls);
    }

    private static <T> RequestBuilder<T> round(RequestBuilder<T> b, Context context, int radiusDp) {
        int px = CommonUtils.dp2px(context, radiusDp);
        // A radius that comes to 0px falls back to a plain centre crop. Otherwise the crop runs
        // before the rounding, so the corners are cut from the cropped image; at density 3, 4dp
        // gives 12px.
        return px > 0 ? b.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(px))) : b.centerCrop();
    }

    private static boolean ok(Context context, ImageView view) {
        return context != null && view != null;
    }
}

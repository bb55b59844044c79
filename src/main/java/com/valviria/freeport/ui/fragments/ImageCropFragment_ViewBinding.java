/*
 * Binds the crop container and the crop view of an ImageCropFragment's layout to its fields.
 * unbind nulls both and throws if it was already called.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.imagevideoselect.widget.crop.CropView;

public class ImageCropFragment_ViewBinding implements Unbinder {
    private ImageCropFragment target;

    @UiThread
    public ImageCropFragment_ViewBinding(ImageCropFragment target, View source) {
        this.target = target;

        target.mRL_crop = Utils.findRequiredViewAsType(source, R.id.mRL_crop, "field 'mRL_crop'", RelativeLayout.class);
        // iv_img must be a CropView in the layout, because the lookup casts to that type and
        // throws otherwise.
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", CropView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageCropFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRL_crop = null;
        target.iv_img = null;
    }
}

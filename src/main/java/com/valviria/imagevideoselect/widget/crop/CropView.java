/*
 * Loads a picture and saves a centred crop of it. setSource returns a Builder whose withAspect and
 * withOutputSize write the view's own aspect and output fields. Its initialize then decodes the
 * file into bitmap and redraws, so those settings belong before initialize and crop. onDraw fits
 * the bitmap in the view and dims everything outside a centred frame of the aspect. crop cuts the
 * same aspect from the bitmap's centre, scales it to the output size when both sides are set, and
 * writes a JPEG.
 */
package com.valviria.imagevideoselect.widget.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows a picture fitted in the view with a centred crop frame of the chosen aspect; outside it is dimmed. */
public class CropView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    /**
     * The aspect defaults to 1:1. An output size of 0 leaves the cut at its natural size in crop,
     * and in initialize only the screen width bounds decoding.
     */
    private int aspectX = 1, aspectY = 1, outWidth, outHeight;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder setSource(String path) {
        return new Builder(path);
    }

    /**
     * Being a non-static inner class, the Builder's setters write straight into the enclosing
     * view's fields.
     */
    public class Builder {
        private final String path;

        Builder(String path) {
            this.path = path;
        }

        public Builder withAspect(int x, int y) {
            // Values below 1 become 1, so the divisions by aspectX and aspectY in crop and onDraw
            // never divide by zero.
            aspectX = Math.max(1, x);
            aspectY = Math.max(1, y);
            return this;
        }

        public Builder withOutputSize(int width, int height) {
            outWidth = width;
            outHeight = height;
            return this;
        }

        /** Decodes the picture at about the output size (or the screen width) and shows it. */
        public void initialize(Activity activity) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            int target = Math.max(outWidth, activity.getResources().getDisplayMetrics().widthPixels);
            o.inSampleSize = 1;
            while (o.outWidth / (o.inSampleSize * 2) >= target) o.inSampleSize *= 2;
            o.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, o);
            invalidate();
        }
    }

    /** Writes the picture's centred part of the frame's aspect, at the output size, as a JPEG in dir; returns its path. */
    public String crop(File dir) {
        if (bitmap == null) return null;
        // Starts from the full width and derives the height from the aspect. If that is taller
        // than the bitmap, the height is capped and the width derived instead. Example: a
        // 2000x1000 bitmap at 1:1 gives h = 2000 > 1000, so the cut is 1000x1000.
        int bw = bitmap.getWidth(), bh = bitmap.getHeight(), w = bw, h = bw * aspectY / aspectX;
        if (h > bh) {
            h = bh;
            w = bh * aspectX / aspectY;
        }
        // Half the leftover on each axis centres the cut. The 2000x1000 example starts at x = 500,
        // y = 0.
        Bitmap out = Bitmap.createBitmap(bitmap, (bw - w) / 2, (bh - h) / 2, w, h);
        // Scales to exactly outWidth x outHeight, with no further aspect adjustment.
        if (outWidth > 0 && outHeight > 0) out = Bitmap.createScaledBitmap(out, outWidth, outHeight, true);
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // A write failure returns null, the same as when no bitmap is loaded.
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        int w = getWidth(), h = getHeight();
        if (bitmap != null) {
            // The smaller of the two ratios makes the whole picture fit, centred, with the black
            // background showing in the leftover space.
            float s = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float bw = bitmap.getWidth() * s, bh = bitmap.getHeight() * s;
            canvas.drawBitmap(bitmap, null, new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2), paint);
        }
        // Applies the same width-first, cap-the-height fit as crop, but against the view's size
        // instead of the bitmap's.
        int fw = w, fh = w * aspectY / aspectX;
        if (fh > h) {
            fh = h;
            fw = h * aspectX / aspectY;
        }
        Rect frame = new Rect((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        paint.setColor(0x99000000);
        // Top and bottom bands span the full width. The left and right pieces cover only frame.top
        // to frame.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        // The paint is shared, so it goes back to FILL for the next onDraw's dimming rectangles.
        paint.setStyle(Paint.Style.FILL);
    }
}

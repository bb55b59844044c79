/*
 * Offers 拍照 and 取消. 拍照 draws a 1080×720 picture with the current time on a solid background, saves
 * it under the app cache, and hands it back through the shared DataInfo.SELECTIMAGES list with
 * RESULT_OK. The result Intent carries no data, so the caller must read that list in
 * onActivityResult.
 */
package com.valviria.freeport.ui.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.imagevideoselect.entry.Image;
import com.valviria.imagevideoselect.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the camera (a device): 拍照 makes a picture (a dated test card), saves it and returns it as the
 * one Image in DataInfo.SELECTIMAGES with RESULT_OK.
 */
public class CameraActivity extends AppCompatActivity {
    public static void start(Activity activity, int showGif, int requestCode, int limit, int maxDuration) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class)
                .putExtra("showGif", showGif).putExtra("limit", limit).putExtra("maxDuration", maxDuration), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = PageHelper.setup(this, "相机");
        PageHelper.line(page, "拍照").setOnClickListener(v -> takePicture());
        PageHelper.line(page, "取消").setOnClickListener(v -> finish());
    }

    private void takePicture() {
        Bitmap picture = Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.parseColor("#4D83F7"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(64);
        // The text baseline sits at x 80, y 380, just below the vertical middle of the
        // 720-pixel-high picture.
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), 80, 380, paint);
        // A null path means nothing was saved, so the page closes without setResult and the caller
        // sees RESULT_CANCELED.
        String path = BitmapUtils.saveBitmap(picture, getCacheDir().getPath() + File.separator + "camera");
        if (path == null) {
            finish();
            return;
        }
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // The thumbnail is a quarter-size copy on each side (1080×720 down to 270×180, keeping
        // 3:2), compressed to JPEG at quality 80 and kept as bytes in the Image.
        Bitmap.createScaledBitmap(picture, 270, 180, true).compress(Bitmap.CompressFormat.JPEG, 80, thumb);
        // Clearing first makes the shared list hold only this picture and drops any earlier
        // selection.
        DataInfo.SELECTIMAGES.clear();
        // A duration of 0 marks a picture; SelectPhotoActivity treats any duration above 0 as a
        // video.
        DataInfo.SELECTIMAGES.add(new Image(path, 0, thumb.toByteArray()));
        setResult(RESULT_OK);
        finish();
    }
}

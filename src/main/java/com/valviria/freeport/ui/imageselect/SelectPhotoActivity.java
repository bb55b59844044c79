/*
 * Lists the device's pictures, and its videos unless showGif is 1, in a 4-column grid where a tap
 * picks or unpicks an item; the picks go back through DataInfo.SELECTIMAGES. Loading starts once
 * the first requested permission is granted, either at once in onCreate or after the permission
 * dialog. load fills media, toggle edits picked, and updateDone relabels 完成 and redraws the grid
 * so each cell shows its pick order. A duration above 0 is what marks an item as a video at every
 * step. On 完成, each picked video gets a first-frame JPEG before the list is published.
 */
package com.valviria.freeport.ui.imageselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.widget.TitleBar;
import com.valviria.imagevideoselect.entry.Image;
import com.valviria.imagevideoselect.view.SquareImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (and, unless showGif is 1, a video) from the device's MediaStore, newest first; at most "limit".
 * A video is picked alone. 完成 returns the picks in DataInfo.SELECTIMAGES with RESULT_OK.
 */
public class SelectPhotoActivity extends AppCompatActivity {
    /**
     * Every row read from MediaStore, in query order; grid positions index into this list.
     */
    private final List<Image> media = new ArrayList<>();
    /**
     * Picks in tap order; a cell's shown number is its index here plus one.
     */
    private final List<Image> picked = new ArrayList<>();
    private RecyclerView grid;
    private TextView done;
    private int limit;

    public static void start(Activity activity, int requestCode, int showGif, int limit) {
        activity.startActivityForResult(new Intent(activity, SelectPhotoActivity.class)
                .putExtra("showGif", showGif).putExtra("limit", limit), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        // A missing extra gives 9, and 0 or a negative value is raised to 1, so at least one pick
        // always fits.
        limit = Math.max(1, getIntent().getIntExtra("limit", 9));
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterText("选择图片");
        titleBar.getLeftGroup().setOnClickListener(v -> finish());
        done = findViewById(R.id.tv_done);
        done.setOnClickListener(v -> finishWithPicks());
        grid = findViewById(R.id.rv_media);
        // The adapter must be set before load or updateDone run, because both call
        // grid.getAdapter().notifyDataSetChanged().
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new MediaAdapter());
        // From API level TIRAMISU, reading media needs READ_MEDIA_IMAGES and READ_MEDIA_VIDEO;
        // earlier levels use READ_EXTERNAL_STORAGE.
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        // Only perms[0] decides: if it is granted, loading happens now; otherwise the system
        // dialog opens and loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, perms[0]) == PackageManager.PERMISSION_GRANTED) load();
        else ActivityCompat.requestPermissions(this, perms, 1);
        updateDone();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading happens only when the first result is granted; a denial leaves the grid empty
        // with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) load();
    }

    private void load() {
        // showGif 1 means pictures only (NewUserActivity passes 1 for an avatar); any other value,
        // including the default 0, also lets videos in.
        boolean picturesOnly = getIntent().getIntExtra("showGif", 0) == 1;
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE;
        String where = type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + (picturesOnly ? "" : " OR " + type + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        // Column order matters: the loop reads the path at 0, the duration at 1 and the media type
        // at 2.
        String[] columns = {MediaStore.Files.FileColumns.DATA, MediaStore.Video.VideoColumns.DURATION, type};
        // Sorted newest first by DATE_ADDED; try-with-resources closes the cursor, and a null
        // cursor simply skips the loop.
        try (Cursor c = getContentResolver().query(MediaStore.Files.getContentUri("external"), columns, where, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                boolean video = c.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                // A video is given at least 1 ms, so one with a zero duration still counts as a
                // video; pictures get 0, and no thumbnail bytes are read here.
                media.add(new Image(c.getString(0), video ? Math.max(1, c.getLong(1)) : 0, null));
            }
        } catch (Exception e) {
            // A failed query is only printed; media keeps the rows read so far, and the grid still
            // refreshes.
            e.printStackTrace();
        }
        grid.getAdapter().notifyDataSetChanged();
    }

    private void toggle(Image image) {
        // A second tap on a picked item unpicks it; remove uses Image equality, the same rule
        // indexOf uses when drawing the numbers.
        if (picked.remove(image)) {
            updateDone();
            return;
        }
        // A video replaces the whole selection, and any new pick after a video replaces that
        // video, so a video is only ever picked alone. E.g. with picked [A], tapping video V
        // clears the list and adds V; tapping picture B next clears V and adds B.
        if (image.getDuration() > 0 || (!picked.isEmpty() && picked.get(0).getDuration() > 0)) picked.clear();
        // Reached only by a new pick; with limit 1, a second picture shows the toast instead of
        // replacing the first.
        if (picked.size() >= limit) {
            ToastUtils.show(this, "最多选择" + limit + "张");
            return;
        }
        picked.add(image);
        updateDone();
    }

    private void updateDone() {
        // E.g. three picks show 完成(3).
        done.setText(picked.isEmpty() ? "完成" : "完成(" + picked.size() + ")");
        // The whole grid is refreshed because removing one pick renumbers every later pick.
        grid.getAdapter().notifyDataSetChanged();
    }

    private void finishWithPicks() {
        // With no picks, nothing happens and the page stays open.
        if (picked.isEmpty()) return;
        List<Image> result = new ArrayList<>();
        for (Image image : picked) {
            // Videos are rebuilt with first-frame bytes; pictures pass through with the bytes load
            // gave them (null).
            result.add(image.getDuration() > 0 ? new Image(image.getPath(), image.getDuration(), videoThumbnail(image.getPath())) : image);
        }
        // Clearing and then adding leaves the shared list holding exactly this result for the
        // caller's onActivityResult.
        DataInfo.SELECTIMAGES.clear();
        DataInfo.SELECTIMAGES.addAll(result);
        setResult(RESULT_OK);
        finish();
    }

    /** A video's first frame as JPEG bytes (a black frame when it cannot be read). */
    private static byte[] videoThumbnail(String path) {
        // MINI_KIND asks for a reduced-size frame; the call returns null when no frame can be
        // made.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (frame == null) {
            // The fallback is a 320×180 black frame, so a JPEG is still produced.
            frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Reads media and picked straight from the activity, so changes show only after
     * notifyDataSetChanged.
     */
    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return media.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cell is built in code with the image as child 0 and the corner mark as child 1;
            // onBindViewHolder finds them by these indexes, so the add order must stay.
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setPadding(2, 2, 2, 2);
            SquareImageView image = new SquareImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setPadding(8, 4, 8, 4);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Image item = media.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            Glide.with(cell).load(new File(item.getPath())).into((ImageView) cell.getChildAt(0));
            // -1 when the item is not picked.
            int index = picked.indexOf(item);
            TextView mark = (TextView) cell.getChildAt(1);
            // Picked cells show their order number, unpicked videos show 视频, and unpicked pictures
            // show nothing.
            mark.setText(index >= 0 ? String.valueOf(index + 1) : item.getDuration() > 0 ? "视频" : "");
            mark.setBackgroundColor(index >= 0 ? Color.parseColor("#4D83F7") : 0x66000000);
            // The listener is rebound on each bind so a recycled cell toggles its current item.
            cell.setOnClickListener(v -> toggle(item));
        }
    }
}

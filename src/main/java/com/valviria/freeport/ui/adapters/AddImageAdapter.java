/*
 * Shows the caller's list of picked Image entries (or a new empty list when given null) in a
 * RecyclerView, with one trailing add cell while the count is below max. Cells are built in code
 * as a padded frame holding a square picture and a corner mark. Binding decides per position
 * whether a cell is the add cell or a picture. Tapping a picture's × removes it from the list in
 * place and reports it to the listener.
 */
package com.valviria.freeport.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valviria.freeport.ui.imageselect.SelectPhotoActivity;
import com.valviria.imagevideoselect.entry.Image;
import com.valviria.imagevideoselect.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures, each with a remove mark, plus an add cell while fewer than max are picked. The add
 * cell opens SelectPhotoActivity for request 18; the host reads the result from DataInfo.SELECTIMAGES.
 */
public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnImagesChangedListener {
        void onImagesChanged(Image image);
    }

    private final Activity activity;
    private final int max;
    /**
     * The list is held by reference, so removals also show up in the caller's list.
     */
    private List<Image> data;
    private OnImagesChangedListener listener;

    public AddImageAdapter(Activity activity, List<Image> data, int max, RecyclerView recyclerView) {
        this.activity = activity;
        this.max = max;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<Image> getData() {
        return data;
    }

    public void setNewData(List<Image> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnImagesChangedListener(OnImagesChangedListener listener) {
        this.listener = listener;
    }

    /** Pictures only once some are picked (a post is pictures or one video); at most the remaining count. */
    public void openImagePicker() {
        // The third argument is 0 with nothing picked and 1 otherwise; the fourth is the room
        // left, so max 9 with 4 picked passes 5.
        SelectPhotoActivity.start(activity, 18, data.isEmpty() ? 0 : 1, max - data.size());
    }

    @Override
    public int getItemCount() {
        // The extra slot for the add cell exists only below max: 3 of 9 gives 4 items, while 9 of
        // 9 gives 9.
        return data.size() < max ? data.size() + 1 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int p = (int) (4 * parent.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setPadding(p, p, p, p);
        SquareImageView image = new SquareImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView mark = new TextView(parent.getContext());
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0x88000000);
        mark.setGravity(Gravity.CENTER);
        // The mark is a 24dp square (six times the 4dp padding) in the top end corner.
        cell.addView(mark, new FrameLayout.LayoutParams(p * 6, p * 6, Gravity.END | Gravity.TOP));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView mark = (TextView) cell.getChildAt(1);
        // Any position past the data is the add cell. The previous Glide load is cleared so that a
        // recycled picture cell does not show an old image.
        if (position >= data.size()) {
            Glide.with(activity).clear(image);
            image.setImageDrawable(null);
            image.setBackgroundColor(Color.parseColor("#F2F2F2"));
            mark.setText("+");
            // Both click listeners are reset on each branch because holders are reused between add
            // cells and picture cells.
            mark.setOnClickListener(null);
            cell.setOnClickListener(v -> openImagePicker());
            return;
        }
        Image item = data.get(position);
        Glide.with(activity).load(new File(item.getPath())).into(image);
        mark.setText("×");
        cell.setOnClickListener(null);
        mark.setOnClickListener(v -> {
            // Reads the position at click time rather than the bound one, and ignores the click if
            // the holder is no longer in the list.
            int index = holder.getAdapterPosition();
            if (index < 0 || index >= data.size()) return;
            Image removed = data.remove(index);
            notifyDataSetChanged();
            if (listener != null) listener.onImagesChanged(removed);
        });
    }
}

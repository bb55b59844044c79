/*
 * Pager adapter that builds each page in code as a frame with a centre-cropped picture filling it
 * and a white title line pinned to the bottom, then hands both views to the subclass's bind
 * methods. Its item list is its own list filled from the constructor argument, so later changes to
 * the caller's list do not reach it. Each page object is the frame view itself, which is why
 * destroyItem and isViewFromObject work with views directly.
 */
package com.valviria.freeport.widget.bannar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of a Banner: one picture (and a title line) per item, bound by the subclass. */
public abstract class ImageBannerAdapter<T> extends PagerAdapter {
    protected final List<T> items = new ArrayList<>();

    public ImageBannerAdapter(List<T> items) {
        // A null argument leaves the list empty, which gives zero pages.
        if (items != null) this.items.addAll(items);
    }

    public abstract void bindImage(ImageView imageView, T item);

    protected abstract void bindTitle(TextView textView, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(container.getContext());
        title.setTextColor(Color.WHITE);
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The image is bound first and the title second, both from the item at this position.
        bindImage(image, items.get(position));
        bindTitle(title, items.get(position));
        // The page is attached to the container here; ViewPager only tracks the returned object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the frame returned by instantiateItem, so it can be cast and removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

/*
 * Loads a cover image into a CardView. findImage reuses the card's first ImageView child, and load
 * adds a full-size one only when none exists. This way, repeated calls on the same card do not
 * stack images.
 */
package com.valviria.freeport.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.valviria.freeport.util.ImageLoader;

/** Shows a video's cover in its card: in the card's own ImageView, added when it has none. */
public class VideoCoverLoader {
    public static void load(Context context, String imgUrl, CardView card) {
        if (card == null) return;
        ImageView cover = findImage(card);
        if (cover == null) {
            cover = new ImageView(context);
            // Index 0 puts the new cover behind the card's other children.
            card.addView(cover, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageLoader.loadCover(context, imgUrl, cover);
    }

    private static ImageView findImage(CardView card) {
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof ImageView) return (ImageView) card.getChildAt(i);
        }
        return null;
    }
}

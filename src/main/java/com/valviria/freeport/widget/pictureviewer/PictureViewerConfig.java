/*
 * Serializable settings holder filled through a chainable Builder. Each builder method sets one
 * field on a single instance and returns the builder. build returns that same instance, so calls
 * made on the builder after build still change the built config.
 */
package com.valviria.freeport.widget.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

/** What ImagePagerActivity shows: the pictures, the first one, and how. */
public class PictureViewerConfig implements Serializable {
    /**
     * Starts empty rather than null, and Builder.images ignores a null list, so the field stays
     * non-null.
     */
    public ArrayList<String> images = new ArrayList<>();
    public int startPosition;
    public String tag;
    public boolean showIndicator;
    public boolean fullScreen;

    public static class Builder {
        private final PictureViewerConfig config = new PictureViewerConfig();

        public Builder images(ArrayList<String> images) {
            // The given list itself is stored, not copied.
            if (images != null) config.images = images;
            return this;
        }

        public Builder startPosition(int position) {
            config.startPosition = position;
            return this;
        }

        public Builder tag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder showIndicator(boolean show) {
            config.showIndicator = show;
            return this;
        }

        public Builder fullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public PictureViewerConfig build() {
            return config;
        }
    }
}

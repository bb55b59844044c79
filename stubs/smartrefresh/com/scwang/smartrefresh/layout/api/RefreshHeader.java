// Stand-in for SmartRefreshLayout 1.1 RefreshHeader: the view shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The refresh has started; height = the header's height. */
    default void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    /** The refresh has ended; returns a delay in ms (unused here). */
    default int onFinish(RefreshLayout layout, boolean success) { return 0; }
}

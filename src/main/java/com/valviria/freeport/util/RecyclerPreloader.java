/*
 * Ties Glide's request pausing to a list's scrolling. attachTo installs a scroll listener that
 * forwards state changes, and for linear layouts the visible range, to the two public callbacks.
 * The paused flag is the shared state: it is set when a fling starts and cleared by whichever
 * comes first, the idle state or the end of the list becoming visible, so pause and resume are
 * each issued once per fling.
 */
package com.valviria.freeport.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Holds image loading back while a list flings (when pauseOnFling) and resumes it when the list
 * settles, so the rows that come to rest load first.
 */
public class RecyclerPreloader {
    private final boolean pauseOnFling;
    private boolean paused;

    public RecyclerPreloader(boolean pauseOnFling) {
        this.pauseOnFling = pauseOnFling;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                RecyclerPreloader.this.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The visible range is only known for LinearLayoutManager and its subclasses;
                // other layout managers never trigger the end-of-list resume.
                if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    int first = lm.findFirstVisibleItemPosition(), last = lm.findLastVisibleItemPosition();
                    RecyclerPreloader.this.onScrolled(rv, first, last, last - first);
                }
            }
        });
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!pauseOnFling) return;
        // Only the settling state pauses, so a slow drag with the finger down keeps loading.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING && !paused) {
            paused = true;
            Glide.with(recyclerView.getContext()).pauseRequests();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && paused) {
            paused = false;
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }

    /** Once the list has reached its end loading is resumed even if no idle state follows. */
    public void onScrolled(RecyclerView recyclerView, int firstVisible, int lastVisible, int visibleCount) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With 20 items the last index is 19, so once position 19 is visible, loading resumes.
        if (paused && adapter != null && lastVisible >= adapter.getItemCount() - 1) {
            paused = false;
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }
}

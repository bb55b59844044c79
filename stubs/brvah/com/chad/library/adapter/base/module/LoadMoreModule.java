// Stand-in for BaseRecyclerViewAdapterHelper 3.0.x LoadMoreModule: marker; an adapter implementing it gets a load-more module.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}

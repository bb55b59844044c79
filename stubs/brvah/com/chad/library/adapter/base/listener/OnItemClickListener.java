// Stand-in for BaseRecyclerViewAdapterHelper 3.0.x OnItemClickListener (position = data position, headers excluded).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}

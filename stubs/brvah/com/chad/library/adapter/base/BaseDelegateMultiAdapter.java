// Stand-in for BaseRecyclerViewAdapterHelper 3.0.x BaseDelegateMultiAdapter: item types and layouts come from a BaseMultiTypeDelegate.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseDelegateMultiAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private BaseMultiTypeDelegate<T> multiTypeDelegate;

    public BaseDelegateMultiAdapter(List<T> data) { super(0, data); }
    public void setMultiTypeDelegate(BaseMultiTypeDelegate<T> delegate) { multiTypeDelegate = delegate; }
    public BaseMultiTypeDelegate<T> getMultiTypeDelegate() { return multiTypeDelegate; }

    @Override
    protected int getDefItemViewType(int position) {
        if (multiTypeDelegate == null) throw new IllegalStateException("Please set a BaseMultiTypeDelegate first");
        return multiTypeDelegate.getItemType(getData(), position);
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (multiTypeDelegate == null) throw new IllegalStateException("Please set a BaseMultiTypeDelegate first");
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(multiTypeDelegate.getLayoutId(viewType), parent, false));
    }
}

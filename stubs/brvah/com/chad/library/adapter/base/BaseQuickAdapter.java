// Stand-in for BaseRecyclerViewAdapterHelper 3.0.x: a small working RecyclerView adapter with the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows: one header row (all header views in a vertical LinearLayout), the data rows, then the
 * load-more footer. With no data and an empty view set, only the empty row shows (after the
 * header row when setHeaderWithEmptyEnable(true)). Positions given to convert and listeners are
 * data positions.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOAD_MORE_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private View emptyView;
    private int emptyLayoutRes;
    private boolean headerWithEmptyEnable;
    private OnItemClickListener onItemClickListener;
    private BaseLoadMoreModule loadMoreModule;
    private Context context;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
        if (this instanceof LoadMoreModule) loadMoreModule = new BaseLoadMoreModule(this);
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(VH holder, T item);

    protected Context getContext() { return context; }
    public RecyclerView getRecyclerView() { return recyclerView; }
    public List<T> getData() { return data; }

    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        if (loadMoreModule != null) loadMoreModule.reset();
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int old = data.size();
        data.addAll(newData);
        if (old == 0) notifyDataSetChanged();
        else notifyItemRangeInserted(getHeaderLayoutCount() + old, newData.size());
    }

    public void addData(T item) {
        data.add(item);
        if (data.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(getHeaderLayoutCount() + data.size() - 1);
    }

    public int addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
        if (headerLayout.getChildCount() == 1) notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    /** 1 when there are header views (they share one row), else 0. */
    public int getHeaderLayoutCount() { return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0; }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        emptyView = null;
        emptyLayoutRes = layoutResId;
        notifyDataSetChanged();
    }

    public void setHeaderWithEmptyEnable(boolean enable) {
        headerWithEmptyEnable = enable;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) throw new IllegalStateException("Please first implements LoadMoreModule");
        return loadMoreModule;
    }

    private boolean showsEmpty() { return data.isEmpty() && (emptyView != null || emptyLayoutRes != 0); }
    private boolean headerWithEmpty() { return headerWithEmptyEnable && getHeaderLayoutCount() == 1; }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return headerWithEmpty() ? 2 : 1;
        return getHeaderLayoutCount() + data.size() + (loadMoreModule != null && loadMoreModule.hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return headerWithEmpty() && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        int p = position - getHeaderLayoutCount();
        if (p < 0) return HEADER_VIEW;
        return p < data.size() ? getDefItemViewType(p) : LOAD_MORE_VIEW;
    }

    /** Item type of a data position; 0 for single-type adapters. */
    protected int getDefItemViewType(int position) { return 0; }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                if (headerLayout.getParent() instanceof ViewGroup) ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
                return createBaseViewHolder(headerLayout);
            case EMPTY_VIEW:
                return createBaseViewHolder(new FrameLayout(context));
            case LOAD_MORE_VIEW:
                return createBaseViewHolder(loadMoreModule.createView(parent));
            default:
                final VH holder = onCreateDefViewHolder(parent, viewType);
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> {
                        int p = holder.getAdapterPosition();
                        if (p != RecyclerView.NO_POSITION && onItemClickListener != null)
                            onItemClickListener.onItemClick(this, v, p - getHeaderLayoutCount());
                    });
                }
                return holder;
        }
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * This stub always creates a plain BaseViewHolder and casts it to VH. The library instead
     * instantiates the adapter's declared holder class by reflection, so a holder subclass with
     * its own fields never reaches convert here.
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) { return (VH) new BaseViewHolder(view); }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (loadMoreModule != null) loadMoreModule.autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                return;
            case EMPTY_VIEW:
                FrameLayout box = (FrameLayout) holder.itemView;
                if (emptyView == null) emptyView = LayoutInflater.from(box.getContext()).inflate(emptyLayoutRes, box, false);
                if (emptyView.getParent() != box) {
                    if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                    box.removeAllViews();
                    box.addView(emptyView);
                }
                ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
                return;
            case LOAD_MORE_VIEW:
                loadMoreModule.bindView(holder.itemView);
                return;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }
}

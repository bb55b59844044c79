package com.valviria.freeport.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtils {
    /**
     * Page 0 replaces the adapter's data, later pages are appended. An empty page ends load-more.
     * Returns the page to ask for next.
     */
    public static <T> int setPageData(BaseQuickAdapter<T, ?> adapter, List<T> list, int page) {
        if (list == null) list = new ArrayList<>();
        if (page == 0) {
            adapter.setNewData(list);
        } else if (!list.isEmpty()) {
            adapter.addData(list);
        }
        if (adapter instanceof LoadMoreModule) {
            if (list.isEmpty()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        return list.isEmpty() ? page : page + 1;
    }

    /** Same, for lists paged by page and the server's pid (sent back with the next page). */
    public static <T> int setPageData(BaseQuickAdapter<T, ?> adapter, List<T> list, int page, int pid) {
        return setPageData(adapter, list, page);
    }
}

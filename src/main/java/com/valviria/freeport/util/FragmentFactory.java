package com.valviria.freeport.util;

import com.valviria.freeport.bean.FragmentPlace;
import com.valviria.freeport.bean.home.HomeIndexInfo;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.dashiji.DashiJiFragment;
import com.valviria.freeport.ui.fragments.HomeCategoryFragment;
import com.valviria.freeport.ui.liaoba.LiaobaFragment;
import com.valviria.freeport.ui.web.WebFragment;

/**
 * The page of a home tab, by the tab's type: 2 web page, 3 events (大事记), 4 posts (聊吧), 5 activities (活动); the
 * lists (1 category, and any other type) are category pages of the tab's id.
 */
public class FragmentFactory {
    public static BaseFragment create(HomeIndexInfo info, FragmentPlace place) {
        switch (info.getType()) {
            case 2:
                return WebFragment.newInstance(info);
            case 3:
                return DashiJiFragment.newInstance(place);
            case 4:
                return new LiaobaFragment();
            case 5: // 活动
                return new com.valviria.freeport.ui.fragments.HuodongFragment();
            default:
                return HomeCategoryFragment.newInstance(info.getId(), info, place);
        }
    }
}

package com.valviria.freeport.ui.follow;

import com.valviria.freeport.bean.UserBean;

import java.util.List;

/** The same row for the users of a label, with each user's authentication name under the name. */
public class RecommendUserHorizontalAdapter2 extends RecommendUserHorizontalAdapter {
    public RecommendUserHorizontalAdapter2(List<?> data) {
        super(data);
    }

    @Override
    protected String subtitle(UserBean user) {
        return user.getAuthentication_name();
    }
}

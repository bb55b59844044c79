/*
 * Pages a list of users for a rolling pager. Each page holds up to perPage users in rows of three,
 * and each cell shows an avatar and a name. A tap on a cell opens the user's page in
 * HomeSecondActivity with type 15. Lists of any element type are turned into UserBean. getCount
 * and getView are both derived from users and perPage, so setData calls notifyDataSetChanged after
 * changing them.
 */
package com.valviria.freeport.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Pages of a label's users, three a row (avatar and name); a tap opens the user's page. */
public class HomeOneFeatureAdapterSp10 extends StaticPagerAdapter {
    private static final int COLUMNS = 3;
    private final Context context;
    /**
     * Kept at 1 or more: the constructor clamps it, and setData only replaces it with a positive
     * value.
     */
    private int perPage;
    private final List<UserBean> users = new ArrayList<>();

    public HomeOneFeatureAdapterSp10(Context context, int perPage, List<?> users) {
        this.context = context;
        // The lower bound of 1 keeps the division in getCount from dividing by zero.
        this.perPage = Math.max(1, perPage);
        setUsers(users);
    }

    /** @param showNum users per page (the adapter's own count when not positive) */
    public void setData(int showNum, List<?> userList) {
        if (showNum > 0) perPage = showNum;
        setUsers(userList);
        notifyDataSetChanged();
    }

    private void setUsers(List<?> list) {
        users.clear();
        if (list == null) return;
        for (Object o : list) {
            // Elements that are not UserBean are converted by writing them to JSON and parsing
            // that back as a UserBean.
            users.add(o instanceof UserBean ? (UserBean) o : JSON.parseObject(JSON.toJSONString(o), UserBean.class));
        }
    }

    @Override
    public int getCount() {
        // Rounds up, e.g. 7 users at 3 per page gives (7 + 2) / 3 = 3 pages holding 3, 3 and 1
        // users.
        return (users.size() + perPage - 1) / perPage;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // end is clamped so the last page stops at the final user.
        int end = Math.min(users.size(), (position + 1) * perPage);
        LinearLayout row = null;
        for (int i = position * perPage; i < end; i++) {
            // A new row starts every three users counted from the page's first user, and rows
            // share the page height equally.
            if ((i - position * perPage) % COLUMNS == 0) {
                row = new LinearLayout(context);
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            row.addView(cell(users.get(i)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        while (row != null && row.getChildCount() < COLUMNS) row.addView(new View(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return page;
    }

    private View cell(UserBean user) {
        // A 48dp avatar, converted to pixels with the screen density.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadAvatar(context, user.getIcon(), avatar);
        cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setSingleLine();
        name.setText(user.getName());
        cell.addView(name);
        cell.setOnClickListener(v -> context.startActivity(new Intent(context, HomeSecondActivity.class)
                .putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", user.getId())));
        return cell;
    }
}

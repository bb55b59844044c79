/*
 * Shows a fixed list of users as horizontal cards, each with an avatar, a name, an optional
 * subtitle line and a FollowView. The list is copied once in the constructor, and any element that
 * is not already a UserBean is converted; subclasses change only the subtitle. Follow changes are
 * written back into the user, so a card keeps them when it is bound again.
 */
package com.valviria.freeport.ui.follow;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.widget.FollowView;

import java.util.ArrayList;
import java.util.List;

/** Horizontal row of recommended users: avatar, name, follow button; a tap opens the user's page. */
public class RecommendUserHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; later changes to the list passed in are not seen.
     */
    protected final List<UserBean> users = new ArrayList<>();

    public RecommendUserHorizontalAdapter(List<?> data) {
        if (data != null) {
            for (Object o : data) {
                // Other elements, such as parsed JSON maps, are turned into a UserBean by writing
                // them out as JSON and reading that back as a UserBean.
                users.add(o instanceof UserBean ? (UserBean) o : JSON.parseObject(JSON.toJSONString(o), UserBean.class));
            }
        }
    }

    /** Second line under the name; none here. */
    protected String subtitle(UserBean user) {
        return null;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user, parent, false);
        // An empty anonymous holder is enough, because onBindViewHolder finds its views from
        // itemView each time.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserBean user = users.get(position);
        View v = holder.itemView;
        ImageLoader.loadAvatar(v.getContext(), user.getIcon(), (ImageView) v.findViewById(R.id.iv_head));
        ((TextView) v.findViewById(R.id.tv_name)).setText(user.getName());
        TextView info = v.findViewById(R.id.tv_info);
        String sub = subtitle(user);
        // A null subtitle hides the info line, so in this class the line is always hidden.
        info.setVisibility(sub == null ? View.GONE : View.VISIBLE);
        info.setText(sub);
        ((FollowView) v.findViewById(R.id.follow_view)).setFollowState(user.getFollow(), user.getId(),
                new FollowView.FollowListener() {
                    @Override
                    public void onFollowClick() {
                    }

                    @Override
                    public void onStatusChanged(int status) {
                        // Stored as text, for example status 1 becomes "1", and this is read back
                        // by setFollowState on the next bind.
                        user.setFollow(status + "");
                    }
                });
        v.setOnClickListener(x -> x.getContext().startActivity(new Intent(x.getContext(), HomeSecondActivity.class)
                .putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", user.getId())));
    }
}

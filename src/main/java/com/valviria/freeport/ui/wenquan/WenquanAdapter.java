/*
 * Renders each Questionnaire into an item_wenquan row with its image, name and status text. The
 * row opens that questionnaire's detail screen, or the login screen when no user is logged in.
 */
package com.valviria.freeport.ui.wenquan;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.wenquan.Questionnaire;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.ui.user.LoginActivity;

import java.util.List;

public class WenquanAdapter extends BaseQuickAdapter<Questionnaire, BaseViewHolder>
        implements LoadMoreModule {

    public WenquanAdapter(List<Questionnaire> data) {
        super(R.layout.item_wenquan, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Questionnaire questionnaire) {
        ImageLoader.loadImage(getContext(), questionnaire.getImg_url(), (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_title, questionnaire.getName())
                .setText(R.id.tv_status, questionnaire.getStatus_txt());
        // Status 2 shows the status text in grey; every other status, including 0 and 1, shows it
        // in red.
        if (questionnaire.getStatus() == 2) {
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.gray_66));
        } else {
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.red));
        }
        // The time field is always hidden in this list.
        holder.setGone(R.id.tv_time, true);
        // The listener is set on every bind and captures this row's questionnaire, so a recycled
        // row opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.isLogin()) {
                    // The "id" key is the extra WenquanDetailActivity reads to load the questions.
                    getContext().startActivity(new Intent(getContext(), WenquanDetailActivity.class)
                            .putExtra("id", questionnaire.getId()));
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
    }
}

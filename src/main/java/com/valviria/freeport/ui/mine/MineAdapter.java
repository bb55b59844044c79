package com.valviria.freeport.ui.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.category.MineCategory;
import com.valviria.freeport.util.ImageLoader;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineCategory, BaseViewHolder> {


    private Context context;

    private int unreadCount = 0;
    private TextView messageBadge;

    public MineAdapter(Context context, List<MineCategory> data) {
        super(R.layout.item_mine_category, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MineCategory item) {
        ImageLoader.loadResource(context, item.getResId(), (ImageView) helper.getView(R.id.iv_icon), R.color.image_place_holder);
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setOnClickListener(item.getListener());
        if (item.getName().equals("我的消息"))
            messageBadge = helper.getView(R.id.tv_messageBadge);
    }

    public TextView getMessageBadge() {
        return messageBadge;
    }


}

/*
 * Binds each comment's name, text, time and avatar into item_comment and makes the whole row a
 * reply button. A reply needs a login: without one, a tap opens LoginActivity instead. With one,
 * an input dialog sends the text through InteractionModel.doNewsComment for the item held in
 * targetId, naming the tapped comment as the one answered. After a successful response the server
 * message is toasted and the count listener, if set, is told 1. Paging comes from
 * BaseQuickAdapter's LoadMoreModule, which the class only declares.
 */
package com.valviria.freeport.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.comment.CommentData;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.utils.DateUtils2;
import com.valviria.freeport.widget.InputTextMsgDialog;

import java.util.List;

/** Comments of a news item (paged). Tapping a comment replies to it; a sent reply is reported as one more comment. */
public class CommentAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Told of comment count changes; this adapter only ever passes 1, once per successful reply.
     */
    public interface OnCommentCountListener {
        void onCountChanged(int count);
    }

    private final Activity activity;
    private final String targetId;
    /**
     * Null until setOnCommentCountListener is called; replies still work without it.
     */
    private OnCommentCountListener countListener;

    public CommentAdapter(Activity activity, List<CommentData> data, String targetId, String targetType) {
        super(R.layout.item_comment, data);
        this.activity = activity;
        this.targetId = targetId;
    }

    public void setOnCommentCountListener(OnCommentCountListener listener) {
        this.countListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentData item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, DateUtils2.formatDate(item.getCreatetime() * 1000));
        ImageLoader.loadAvatar(activity, item.getIcon(), (ImageView) holder.getView(R.id.iv_head));
        // The listener is set on every bind, so a recycled row always replies to the comment it
        // currently shows.
        holder.itemView.setOnClickListener(v -> reply(item));
    }

    private void reply(CommentData item) {
        if (!UserUtils.isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity);
        dialog.setHint("回复 " + item.getName());
        // Nothing is sent until the dialog reports a send. The tapped comment's id goes alongside
        // targetId, so the new comment is tied to it.
        dialog.setOnSendListener(text -> HttpManager.getInstance().request(
                new InteractionModel().doNewsComment(UserUtils.getToken(), targetId, item.getId(), text),
                new HttpObserver2<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // A response the server marks as failed ends here silently, with no toast
                        // and no count change.
                        if (!result.isSuccess()) return;
                        ToastUtils.show(activity, result.getMessage());
                        if (countListener != null) countListener.onCountChanged(1);
                    }
                }));
        dialog.show();
    }
}

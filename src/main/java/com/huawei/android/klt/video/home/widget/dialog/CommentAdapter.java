/*
 * Binds comment beans into RecyclerView rows, each inflated from the comment item layout and
 * wrapped in a holder that keeps its view binding. Rows whose type is "sub_comment" show the
 * sub-comment view and hide the avatar. Every other type shows the root-comment view. Text,
 * avatars and the formatted like count are filled the same way for both.
 */
package com.huawei.android.klt.video.home.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.utils.NumberFormatUtils;
import app.analytics.events.LayoutRes;

import com.huawei.android.klt.video.base.VBaseRvAdapter;
import com.huawei.android.klt.video.base.VBaseRvViewHolder;
import com.huawei.android.klt.video.databinding.VideoItemCommentBinding;
import com.huawei.android.klt.video.home.bean.CommentBean;

/**
 * @title 评论adapter
 */
public class CommentAdapter extends VBaseRvAdapter<CommentBean, CommentAdapter.CommentViewHolderV> {
    protected CommentAdapter() {
        super(null, null);
    }


    /**
     * Holds the view binding, created once per inflated row, so bindItem can reach the row's views
     * without looking them up again.
     */
    public class CommentViewHolderV extends VBaseRvViewHolder {
        public VideoItemCommentBinding binding;

        public CommentViewHolderV(View itemView) {
            super(itemView);
            binding = VideoItemCommentBinding.bind(itemView);
        }
    }

    @Override
    public void bindItem(CommentViewHolderV holder, CommentBean bean, int position) {

        if (bean.type.equals("sub_comment")) {
            // INVISIBLE hides the avatar but keeps its space in the layout; GONE would let the
            // rest of the row move into that space.
            holder.binding.headImage.setVisibility(View.INVISIBLE);
            holder.binding.subCommentView.setVisibility(View.VISIBLE);
            holder.binding.rootCommentView.setVisibility(View.GONE);
        } else {
            holder.binding.headImage.setVisibility(View.VISIBLE);
            holder.binding.subCommentView.setVisibility(View.GONE);
            holder.binding.rootCommentView.setVisibility(View.VISIBLE);
        }
        // Both avatar views are set on every bind, whatever the type, so a reused holder never
        // keeps the previous row's image.
        holder.binding.headImage.setImageResource(bean.getUserBean().getHead());
        holder.binding.replyHeadImage.setImageResource(bean.getUserBean().getHead());
        holder.binding.nicknameText.setText(bean.getUserBean().getNickName());
        holder.binding.contentText.setText(bean.getContent());
        holder.binding.likeCountText.setText(NumberFormatUtils.formatNumber(bean.getLikeCount()));
    }


    @NonNull
    @Override
    public CommentViewHolderV onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes.video_item_comment, parent, false);
        return new CommentViewHolderV(itemView);
    }
}

/*
 * Lists guide chat messages as bubbles: the user's own messages use the right-hand layout and all
 * others use the left-hand one. A click on a bubble's content area is passed to an optional
 * OnChatClickListener. updateContent rewrites one message's text, located by its flag.
 */
package com.huawei.android.klt.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.klt.common.host.HostId;
import lib.klt.common.host.HostLayout;

import com.huawei.android.klt.base.BaseRecyclerAdapter;
import com.huawei.android.klt.data.bean.guide.GuideChatBean;

import java.util.List;

/**
 * 聊天adapter
 */
public class GuideChatAdapter extends BaseRecyclerAdapter<GuideChatBean, GuideChatAdapter.GuideChatViewHolder> {
    /**
     * Optional; it is read when a click happens, so it can be set or replaced after items are
     * bound.
     */
    public OnChatClickListener listener;

    public GuideChatAdapter(Context context, List<GuideChatBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(@NonNull GuideChatViewHolder holder, int position) {
        GuideChatBean chatBean = items.get(position);
        holder.titleView.setText(chatBean.content);
        // The listener is rebound on every bind, so a recycled view reports the bean for its
        // current position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onChatClick(chatBean);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the user's own message and 0 any other; onCreateViewHolder uses these
        // values to pick the layout.
        return items.get(position).isSelf() ? 1 : 0;
    }

    @NonNull
    @Override
    public GuideChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(HostLayout.host_guide_chat_right_view, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(HostLayout.host_guide_chat_left_view, parent, false);
        }
        return new GuideChatViewHolder(view);
    }

    public void setListener(OnChatClickListener listener) {
        this.listener = listener;
    }

    public static class GuideChatViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout contentLayout;
        public TextView titleView;

        public GuideChatViewHolder(@NonNull View view) {
            super(view);
            contentLayout = view.findViewById(HostId.fl_content);
            titleView = view.findViewById(HostId.tv_title);
        }
    }

    /**
     * Changes only the first item whose flag matches, using TextUtils.equals, so two null flags
     * also match. The whole list is refreshed even when nothing matched.
     */
    public void updateContent(String flag, String content) {
        for (GuideChatBean chatBean : items) {
            if (TextUtils.equals(flag, chatBean.flag)) {
                chatBean.content = content;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface OnChatClickListener {
        void onChatClick(GuideChatBean chat);
    }
}

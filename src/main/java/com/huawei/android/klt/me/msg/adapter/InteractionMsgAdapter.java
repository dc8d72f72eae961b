/*
 * Shows interaction messages in a RecyclerView, one row per InteractionBean, with avatar, name,
 * text, the referenced resource and the time. The adapter keeps its own copy of the list, which
 * setItems and addItems change. onBindViewHolder fills an ItemHolder from a bean, taking the first
 * non-empty of two alternative fields for most values. A tap on a row reports the bean's resource
 * ID and type to the listener set through setOnItemClickListener.
 */
package com.huawei.android.klt.me.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.android.klt.R;
import com.huawei.android.klt.me.bean.InteractionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Interaction messages: who replied or commented, what they wrote and on which resource.
 */
public class InteractionMsgAdapter extends RecyclerView.Adapter<InteractionMsgAdapter.ItemHolder> {

    /**
     * Receives the bean's resourceId and resourceType, in that order.
     */
    public interface OnItemClickListener {
        void onItemClick(String resourceId, String moduleType);
    }

    public final Context context;
    public final List<InteractionBean> items = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public InteractionMsgAdapter(Context context, List<InteractionBean> items) {
        this.context = context;
        // Copies into the adapter's own list, so later changes to the caller's list do not reach
        // it; null gives an empty list.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the contents without notifying observers, so the rows on screen change only after a
     * notify call.
     */
    public void setItems(List<InteractionBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    /**
     * Appends after the current items without notifying observers; null is ignored.
     */
    public void addItems(List<InteractionBean> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_item_interaction_msg, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        InteractionBean bean = items.get(position);
        // Prefers createdByName and falls back to userName. For example, an empty createdByName
        // with userName set shows userName, and when both are missing the name is blank.
        String name = !TextUtils.isEmpty(bean.createdByName) ? bean.createdByName : bean.userName;
        holder.name.setText(name == null ? "" : name);
        String content = !TextUtils.isEmpty(bean.interactionContent) ? bean.interactionContent : bean.content;
        holder.content.setText(content == null ? "" : content);
        String resource = !TextUtils.isEmpty(bean.replyResourceContent) ? bean.replyResourceContent : bean.title;
        // Hides the resource line when neither replyResourceContent nor title has text, so rows
        // without a resource take no space.
        holder.resource.setVisibility(TextUtils.isEmpty(resource) ? View.GONE : View.VISIBLE);
        holder.resource.setText(resource == null ? "" : resource);
        holder.time.setText(bean.createdTime == null ? "" : bean.createdTime);
        String avatar = !TextUtils.isEmpty(bean.createdByImageUrl) ? bean.createdByImageUrl : bean.userUrl;
        // Loads createdByImageUrl, else userUrl, and circleCrop draws the avatar as a circle.
        Glide.with(holder.avatar).load(avatar).circleCrop().into(holder.avatar);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets the click;
            // with none set, the tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean.resourceId, bean.resourceType);
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView content;
        public final TextView resource;
        public final TextView time;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.interaction_avatar);
            name = itemView.findViewById(R.id.interaction_name);
            content = itemView.findViewById(R.id.interaction_content);
            resource = itemView.findViewById(R.id.interaction_resource);
            time = itemView.findViewById(R.id.interaction_time);
        }
    }
}

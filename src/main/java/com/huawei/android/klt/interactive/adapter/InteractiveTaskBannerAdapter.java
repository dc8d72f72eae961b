/*
 * Single-row adapter that hosts a carousel of one group's tasks inside a list row. bindInfo
 * rebuilds the task list from the group bean and refreshes. Binding the row then hands that list
 * to a new banner adapter with a circle indicator. A tap on any slide, unless it comes too soon
 * after another, reports the whole group to the listener rather than the tapped task.
 */
package com.huawei.android.klt.interactive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.team.push.FooterResources;
import app.resources.LayoutIds;

import app.common.lib.shared.widget.banner.listener.OnBannerItemListener;
import com.huawei.android.klt.base.utils.ClickUtils;

import com.huawei.android.klt.compre.banner.Banner;
import com.huawei.android.klt.compre.banner.indicator.CircleIndicator;
import com.huawei.android.klt.interactive.beans.IntearalInfoBean;
import com.huawei.android.klt.interactive.beans.IntearalTaskInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 群聊广场任务 adapter
 */
public class InteractiveTaskBannerAdapter extends RecyclerView.Adapter<InteractiveTaskBannerAdapter.ViewHolder> {
    public IntearalInfoBean info;
    public OnTaskClickListener listener;
    /**
     * bindInfo fills this list, and onBindViewHolder passes it to each banner adapter it builds.
     */
    public List<IntearalTaskInfoBean> items = new ArrayList<>();

    public InteractiveTaskBannerAdapter(IntearalInfoBean info, OnTaskClickListener listener) {
        this.info = info;
        this.listener = listener;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.interactive_list_item_banner, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        Banner banner = holder.itemView.findViewById(FooterResources.banner);
        banner.setAdapter(new InteractiveTaskListAdapter(holder.itemView.getContext(), items));
        banner.setIndicator(new CircleIndicator(holder.itemView.getContext()));
        banner.setIndicatorGravity(1);
        banner.setGalleryEffect(11, 0, 0.825F);
        banner.setOnBannerListener(new OnBannerItemListener<IntearalTaskInfoBean>() {
            @Override
            public void onBannerClick(IntearalTaskInfoBean task, int position) {
                if (ClickUtils.isFastClick()) return;
                // Reports the adapter's group bean; the tapped task and its position are not used.
                listener.onTaskClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row; the carousel inside that row holds the tasks.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }


    public void bindInfo(@Nullable IntearalInfoBean info) {
        items.clear();
        // A group with no goals still gets one slide: a placeholder task that carries the group's
        // name and id.
        if (info.goalListDtos == null || info.goalListDtos.isEmpty()) {
            IntearalTaskInfoBean item = new IntearalTaskInfoBean();
            item.name = info.name;
            item.teamId = info.id;
            items.add(item);
        } else {
            items.addAll(info.goalListDtos);
        }
        notifyDataSetChanged();
    }

    public interface OnTaskClickListener {
        void onTaskClick(IntearalInfoBean task);
    }
}

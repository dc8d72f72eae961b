/*
 * Lists the resources of one ability. Each row shows a title and a type label with progress, and a
 * tap opens the resource through OpenHelper. setData replaces the rows and append adds a page at
 * the end; both copy the given list into the adapter's own list. Link taps are first reported to
 * the optional OnLinkClickListener and then opened.
 */
package com.huawei.android.klt.center.ability.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.center.ability.route.OpenHelper;

import com.huawei.android.klt.R;
import com.huawei.android.klt.center.bean.AbilityResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources recommended for an ability: courses, exams, knowledge, lives and links. A row opens its
 * resource; a link also goes to the click listener, which records the visit.
 */
public class AbilityResourceAdapter extends RecyclerView.Adapter<AbilityResourceAdapter.ResourceHolder> {
    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    private final Context context;
    private final List<AbilityResourceBean.DataBean.ListBean> items = new ArrayList<>();
    /**
     * May stay null; link taps then just open the link.
     */
    private OnLinkClickListener listener;

    public AbilityResourceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<AbilityResourceBean.DataBean.ListBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without notifying. Example: with 10 rows, appending 5 inserts
     * the range 10 to 14 only.
     */
    public void append(List<AbilityResourceBean.DataBean.ListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResourceHolder(LayoutInflater.from(context).inflate(R.layout.center_item_ability_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceHolder holder, int position) {
        final AbilityResourceBean.DataBean.ListBean item = items.get(position);
        holder.titleText.setText(item.title);
        holder.infoText.setText(context.getString(R.string.center_resource_progress, typeName(item), item.progress));
        // The lambda captures the item bound now; a rebind replaces the listener with one for the
        // new item.
        holder.itemView.setOnClickListener(v -> openResource(item));
    }

    /**
     * The first matching check wins, in the order course, exam, live, link. An item matching none
     * is labelled knowledge.
     */
    private String typeName(AbilityResourceBean.DataBean.ListBean item) {
        if (item.isCourse()) {
            return context.getString(R.string.center_map_course);
        } else if (item.isExam()) {
            return context.getString(R.string.center_map_exams);
        } else if (item.isLive()) {
            return context.getString(R.string.home_category_living);
        } else if (item.isLink()) {
            return context.getString(R.string.center_map_link_title);
        }
        return context.getString(R.string.center_resource_type_knowledge);
    }

    /**
     * Checks link first, then course, then live. Exams and knowledge both open through
     * openWithParams with applicationId and applicationType.
     */
    private void openResource(AbilityResourceBean.DataBean.ListBean item) {
        if (item.isLink()) {
            if (listener != null) {
                // Reported before opening so the listener hears of the visit even if OpenHelper
                // moves to another screen.
                listener.onLinkClick(item.link);
            }
            OpenHelper.open(context, item.link);
        } else if (item.isCourse()) {
            OpenHelper.openCourseDetail(context, item.id);
        } else if (item.isLive()) {
            OpenHelper.openLiveMain(context, item.id, item.hasReplay, item.coverUrl);
        } else {
            OpenHelper.openWithParams(context, item.applicationId, item.applicationType);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ResourceHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView infoText;

        public ResourceHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_resource_title);
            infoText = itemView.findViewById(R.id.tv_resource_info);
        }
    }
}

/*
 * Feeds mixed study records into a RecyclerView that uses one card layout for every row.
 * onBindViewHolder checks the runtime class of each MultiItemEntity and hands it to the matching
 * card binder; items of any other class are left to whatever the reused card already shows.
 * setItems replaces the list and appendItems adds to it, and both create the backing list on first
 * use. The card's "more" button is forwarded to the OnMoreClickListener together with the item
 * bound to that row.
 */
package com.huawei.android.klt.center.entry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.resource.drawable.LayoutResIds;
import app.center.ability.card.ClassCardBinder;
import app.center.ability.card.CourseCardBinder;
import app.center.ability.card.ExamCardBinder;
import app.center.ability.card.LiveCardBinder;
import app.center.ability.card.MapCardBinder;
import app.center.ability.card.OperationCardBinder;

import com.huawei.android.klt.center.bean.CenterLiveListBean;
import com.huawei.android.klt.center.bean.ClassListBean;
import com.huawei.android.klt.center.bean.CourseContent;
import com.huawei.android.klt.center.bean.ExamRecord;
import com.huawei.android.klt.center.bean.MapListBean;
import com.huawei.android.klt.center.bean.OperationListData;
import com.huawei.android.klt.center.databinding.CenterListItemCardBinding;
import com.huawei.android.klt.center.widget.CourseExamCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共课⻚的列表分类页适配器
 */
public class StudyTabListAdapter extends RecyclerView.Adapter<StudyTabListAdapter.StudyTabViewHolder> {
    public final Context context;
    /**
     * Null until setItems or appendItems is first called; getItemCount and getItemAt treat null as
     * an empty list.
     */
    public List<MultiItemEntity> items;
    public OnMoreClickListener moreClickListener;

    public StudyTabListAdapter(Context context) {
        this.context = context;
    }

    public void appendItems(List<MultiItemEntity> items) {
        // The list is created even when the incoming list is null, but only a non-null list
        // triggers a redraw.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Nullable
    public MultiItemEntity getItemAt(int position) {
        // Returns null instead of throwing for a position past the end or while the list is still
        // null; onBindViewHolder then leaves the row unbound.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyTabViewHolder holder, int position) {
        CourseExamCardView cardView = holder.binding.cardView;
        MultiItemEntity item = getItemAt(position);
        if (item == null) return;
        if (item instanceof CourseContent) {
            CourseCardBinder.bindCourseCard(context, cardView, (CourseContent) item, position);
        } else if (item instanceof ExamRecord) {
            ExamCardBinder.bindExamCard(context, cardView, (ExamRecord) item, position);
        } else if (item instanceof MapListBean.DataBean.RecordsBean) {
            MapCardBinder.bind(context, cardView, (MapListBean.DataBean.RecordsBean) item, position);
        } else if (item instanceof CenterLiveListBean.DataBean.RecordsBean) {
            LiveCardBinder.bindLive(context, cardView, (CenterLiveListBean.DataBean.RecordsBean) item, position);
        } else if (item instanceof ClassListBean) {
            ClassCardBinder.bindClassCard(context, cardView, (ClassListBean) item, position);
        } else if (item instanceof OperationListData.DataBean.OperationListBean) {
            OperationCardBinder.bind(context, cardView, (OperationListData.DataBean.OperationListBean) item, position);
        }
        // The item is captured at bind time, while the listener field is read at click time, so a
        // listener set after binding still receives the clicked row's item.
        cardView.setMoreOnClickListener(() -> {
            if (moreClickListener == null) return;
            moreClickListener.onMoreClick(item);
        });
    }

    @NonNull
    @Override
    public StudyTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses the same card layout; the content differs only by which binder
        // fills it.
        return new StudyTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResIds.center_list_item_card, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<MultiItemEntity> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Clearing comes before adding, so setItems replaces the rows rather than appending to
        // them.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * view holder
     */
    public static class StudyTabViewHolder extends RecyclerView.ViewHolder {
        public CenterListItemCardBinding binding;

        public StudyTabViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = CenterListItemCardBinding.bind(itemView);
        }
    }

    public void setMoreClickListener(OnMoreClickListener onMoreClickListener) {
        // A null argument is ignored, so once a listener is set it cannot be removed through this
        // method.
        if (onMoreClickListener == null) return;
        moreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(MultiItemEntity item);
    }
}

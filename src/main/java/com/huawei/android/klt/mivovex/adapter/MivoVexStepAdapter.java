/*
 * Shows learning map steps in a list that switches between a normal view of all items and an edit
 * mode that works on a separate selectedSteps copy. setEditMode fills or empties that copy, and
 * getItemCount and onBindViewHolder then read from whichever list the mode selects, so the mode
 * must be changed through that method to keep them consistent. In edit mode each row has a delete
 * icon that removes the step from selectedSteps only, leaving items unchanged, and it refuses once
 * three or fewer steps remain. getUnselectedSteps then reports which items were removed this way.
 */
package com.huawei.android.klt.mivovex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import com.huawei.android.klt.widget.ViewDataUtils;

import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.route.RouteUtils;
import host.route.SelectorRes;
import app.resource.drawable.StringRes;

import com.huawei.android.klt.base.BaseRecyclerAdapter;
import com.huawei.android.klt.data.bean.mivovex.MapStepBean;
import com.huawei.android.klt.widget.custom.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class MivoVexStepAdapter extends BaseRecyclerAdapter<MapStepBean, MivoVexStepAdapter.CheckViewHolder> {

    public boolean editMode;
    /**
     * The working copy used only in edit mode; setEditMode(true) fills it from items and
     * setEditMode(false) empties it.
     */
    public List<MapStepBean> selectedSteps = new ArrayList<>();
    public OnStepActionListener listener;

    public MivoVexStepAdapter(Context context, List<MapStepBean> items) {
        super(context, items);
    }

    /**
     * Returns, in items order, every item that contains() does not find in selectedSteps, so
     * matching follows the beans' equals. Each check scans the whole selected list. Outside edit
     * mode selectedSteps is empty, so all items are returned.
     */
    public List<MapStepBean> getUnselectedSteps() {
        List<MapStepBean> unseleceds = new ArrayList<>();
        for (MapStepBean step : items) {
            if (!selectedSteps.contains(step)) {
                unseleceds.add(step);
            }
        }
        return unseleceds;
    }

    @Override
    public int getItemCount() {
        // The count follows the same list that onBindViewHolder reads, which keeps each bound
        // position in range.
        if (editMode) {
            return selectedSteps.size();
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        MapStepBean step;
        if (editMode) {
            step = selectedSteps.get(position);
        } else {
            step = items.get(position);
        }
        // Rows are numbered in reverse: with 5 rows, position 0 shows 5 and position 4 shows 1.
        holder.indexView.setText(String.valueOf(getItemCount() - position));
        holder.titleView.setText(StringUtils.safeText(step.name));
        holder.resourceView.setText(context.getResources().getString(StringRes.host_step_resource_num, step.resourceCount));
        //根据不同的index值，展示不同的背景色
        int index = step.index;
        // The colour band comes from step.index, not from the displayed number: 7 and above use
        // colour 3, 5 to 6 use colour 2, 3 to 4 use colour 1, and anything lower uses colour 0.
        if (index > 6) {
            holder.indexView.setSolidColor(ViewDataUtils.getStepColor(3), false);
        } else if (index > 4) {
            holder.indexView.setSolidColor(ViewDataUtils.getStepColor(2), false);
        } else if (index > 2) {
            holder.indexView.setSolidColor(ViewDataUtils.getStepColor(1), false);
        } else {
            holder.indexView.setSolidColor(ViewDataUtils.getStepColor(0), false);
        }
        //根据是否为编辑状态修改背景色
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // The margins are changed on the row's existing LayoutParams and set back below, so a
        // recycled row switches correctly between the two layouts. Edit mode uses a 16 dp left
        // margin and no right margin, while normal mode uses 24 dp on both sides.
        if (editMode) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundResource(SelectorRes.host_map_white_bg);
            contentParams.setMargins(DensityUtils.dp2px(16.0F), 0, 0, DensityUtils.dp2px(24.0F));
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(SelectorRes.host_shape_white_bg);
            contentParams.setMargins(DensityUtils.dp2px(24.0F), 0, DensityUtils.dp2px(24.0F), DensityUtils.dp2px(24.0F));
        }
        holder.contentLayout.setLayoutParams(contentParams);

        // An effectively final copy of step, so the two lambdas below can capture it.
        MapStepBean finalStep = step;
        holder.deleteView.setOnClickListener(view -> {
            // Removal is refused while three or fewer steps are selected: with 4 selected, one
            // removal is allowed and leaves 3, and the next tap only shows the toast.
            if (selectedSteps.size() <= 3) {
                RouteUtils.showToast(context, context.getResources().getString(StringRes.host_step_least_three));
                return;
            }
            // The listener is told about the removal before the step leaves selectedSteps.
            if (listener != null) {
                listener.onRemove(finalStep);
            }
            // Only the working copy shrinks; items keeps the step, which is how getUnselectedSteps
            // later finds it.
            selectedSteps.remove(finalStep);
            notifyDataSetChanged();
        });
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // Passes the row's displayed reverse number as text, not step.index.
                listener.onItemClick(finalStep, holder.indexView.getText().toString());
            }
        });
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_step_item_view, parent, false);
        return new CheckViewHolder(view);
    }

    /**
     * Entering edit mode reseeds selectedSteps from items, so removals from an earlier edit
     * session are discarded. Leaving edit mode clears it, after which getUnselectedSteps returns
     * every item.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            selectedSteps.clear();
            selectedSteps.addAll(items);
        } else {
            selectedSteps.clear();
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public static class CheckViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteView;
        public TextView titleView, resourceView;
        public ShapeTextView indexView;
        public ConstraintLayout contentLayout;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(IdRes.iv_delete);
            contentLayout = itemView.findViewById(IdRes.cl_content);
            indexView = itemView.findViewById(IdRes.tv_index);
            titleView = itemView.findViewById(IdRes.tv_title);
            resourceView = itemView.findViewById(IdRes.tv_resource);
        }
    }

    public interface OnStepActionListener {
        void onRemove(MapStepBean step);

        void onItemClick(MapStepBean step, String num);
    }

    public void setOnStepListener(OnStepActionListener listener) {
        this.listener = listener;
    }
}

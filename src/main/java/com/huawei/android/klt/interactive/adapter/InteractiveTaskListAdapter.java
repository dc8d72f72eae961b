/*
 * Banner page adapter that renders one task per slide: a type label and title, a coloured
 * completion bar, and two counts in a condensed bold font. Tasks whose type is neither exam nor
 * course show no label or title. The bar colour follows the completion rate in three bands.
 */
package com.huawei.android.klt.interactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.team.push.FooterResources;
import app.resources.LayoutIds;
import app.team.push.StringIds;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.banner.adapter.BannerAdapter;
import com.huawei.android.klt.interactive.beans.IntearalTaskInfoBean;
import com.huawei.android.klt.widget.progress.CustomizeProgressBarView;

import java.util.List;

/**
 * 群聊广场目标列表 adapter
 */
public class InteractiveTaskListAdapter extends BannerAdapter<IntearalTaskInfoBean, BaseViewHolder> {
    public Typeface typeface;
    public Context context;

    public InteractiveTaskListAdapter(Context context, List<IntearalTaskInfoBean> items) {
        super(items);
        this.context = context;
        // The font is loaded from assets once per adapter instance and reused for every bound
        // page.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "font/DINCondensedBold.ttf");
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set explicitly to fill the banner
        // page.
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.interactive_task_recyclerview_item_layout, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder(itemView);
    }

    /**
     * 获取资源类型
     *
     * @param context      context
     * @param resourceType 资源类型
     * @return string
     */
    public final String getResourceTypeLabel(Context context, String resourceType) {
        // Only the exact strings "exam" and "course" map to labels; null or any other value gives
        // an empty string.
        if ("exam".equals(resourceType)) {
            return context.getString(StringIds.interactive_exam);
        }
        if ("course".equals(resourceType)) {
            return context.getString(StringIds.interactive_course);
        }
        return "";
    }

    @Override
    public void onBindView(BaseViewHolder holder, IntearalTaskInfoBean data, int position, int size) {

        // 标题
        holder.setText(FooterResources.tvResourceTitle, data.resourceTitle);
        // 未匹配的目标不显示
        String resourceTypeLabel = getResourceTypeLabel(holder.itemView.getContext(), data.resourceType);
        // An empty label hides both the label and the title, even though the title text was set
        // above.
        if (TextUtils.isEmpty(resourceTypeLabel)) {
            holder.setGone(FooterResources.tvLabel, true);
            holder.setGone(FooterResources.tvResourceTitle, true);
        } else {
            holder.setGone(FooterResources.tvLabel, false);
            holder.setGone(FooterResources.tvResourceTitle, false);
            holder.setText(FooterResources.tvLabel, resourceTypeLabel);
        }
        // 进度条颜色
        CustomizeProgressBarView pbUploadProgress = (CustomizeProgressBarView) holder.getView(FooterResources.uploadProgressBar);
        // A rate of 50 or less gives the first colour, above 50 and below 100 the second, and 100
        // or more the third. For example, 75 falls in the middle band.
        if (data.completionRate <= 50) {
            pbUploadProgress.setScheduleColor(Color.parseColor("#FFF66F6A"));
        } else if (data.completionRate > 50 && data.completionRate < 100) {
            pbUploadProgress.setScheduleColor(Color.parseColor("#FFFAC20A"));
        } else {
            pbUploadProgress.setScheduleColor(Color.parseColor("#FF4DCEA6"));
        }
        // The colour is set before the value so the bar is drawn in its new band's colour.
        pbUploadProgress.setProgress(data.completionRate);
        // 应完成人数
        holder.setText(FooterResources.tvShouldCompletedNum, String.valueOf(data.completed));
        // 未完成人数
        holder.setText(FooterResources.tvUndoneNum, String.valueOf(data.incomplete));
        TextView tvShouldStudy = (TextView) holder.getView(FooterResources.tvShouldCompletedNum);
        TextView tvUndo = (TextView) holder.getView(FooterResources.tvUndoneNum);
        // Set on every bind so both count fields always show the condensed asset font.
        tvShouldStudy.setTypeface(typeface);
        tvUndo.setTypeface(typeface);
    }


}

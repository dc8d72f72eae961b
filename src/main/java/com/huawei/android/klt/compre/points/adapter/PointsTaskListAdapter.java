/*
 * Binds each points task into a row: a thumbnail, a title made of a tag for the resource type
 * followed by the resource name, "+" and the bonus points, and the earn-points text. Course tasks
 * show a progress label and bar; every other type shows an in-progress label instead. A finished
 * flag switches between the finished and unfinished panels. Row position and list size decide
 * whether the divider and the single-entry label appear.
 */
package com.huawei.android.klt.compre.points.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ProgressBar;
import android.widget.TextView;

import host.resource.DrawableRes2;
import app.klt.host.lib.compre.HostLayoutIds;
import app.host.shared.base.res.HostStringIds;
import app.klt.host.lib.compre.HostViewIds;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.shared.base.ui.span.TagSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.compre.points.model.TaskItemInfoDto;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 积分任务列表适配器
 */
public class PointsTaskListAdapter extends BaseQuickAdapter<TaskItemInfoDto, BaseViewHolder> {

    public PointsTaskListAdapter(ArrayList<TaskItemInfoDto> dataList) {

        // Every row uses the same task item layout.
        super(HostLayoutIds.host_recyclerview_item_intearal_task_layout, dataList);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, TaskItemInfoDto item) {
        // A null imageUrl is replaced by an empty string, so the loader is never given null; the
        // placeholder is set before the request targets the image view.
        ImageRequest request = ImageLoader.getInstance()
                .load(item.imageUrl == null ? "" : item.imageUrl);
        request.setPlaceholder(DrawableRes2.common_placeholder);
        request.setContext(getContext());
        request.into(helper.getView(HostViewIds.imageView));
        // The tag text comes from getTypeName, so an unknown resourceType gives an empty tag
        // before the name.
        bindResourceName(item.resourceName, helper.getView(HostViewIds.tvName),
                getTypeName(helper.itemView.getContext(), item.resourceType));
        helper.setText(HostViewIds.tvGoldCoins, "+" + item.bonusPoint);
        if ("course".equals(item.resourceType)) {
            helper.setVisible(HostViewIds.tvSchedule, true);
            helper.setVisible(HostViewIds.uploadProgressBar, true);
            helper.setVisible(HostViewIds.tvTaskInProgress, false);
            // The "%" is appended after formatting, so the resource string need not escape it;
            // progress 40 yields the formatted text followed by "%".
            helper.setText(HostViewIds.tvSchedule, String.format(
                    getContext().getString(HostStringIds.host_intearal_schedule), item.progress) + "%");
            ProgressBar progressBar = helper.getView(HostViewIds.uploadProgressBar);
            progressBar.setProgress(item.progress);
        } else {
            helper.setVisible(HostViewIds.tvSchedule, false);
            helper.setVisible(HostViewIds.uploadProgressBar, false);
            helper.setVisible(HostViewIds.tvTaskInProgress, true);
        }
        // These two calls are inverses, so exactly one of rlUndone and rlFinish is shown: finished
        // tasks show rlFinish.
        helper.setGone(HostViewIds.rlUndone, item.isFinish());
        helper.setGone(HostViewIds.rlFinish, !item.isFinish());
        helper.setText(HostViewIds.tvEarnPoints, String.format(
                getContext().getString(HostStringIds.host_intearal_earn_points), item.bonusPoint));
        // The divider is hidden only on the last row; with 3 entries, position 2 hides it and
        // positions 0 and 1 show it.
        helper.setVisible(HostViewIds.viewWire, helper.getLayoutPosition() != getData().size() - 1);
        // tvLifeLearning is visible only when the list holds exactly one entry.
        helper.setGone(HostViewIds.tvLifeLearning, getData().size() != 1);
    }

    public final String getTypeName(Context context, String type) {

        // The literal is the receiver of equals, so a null type falls through to the empty string;
        // "homework" maps to the jobs string.
        if ("course".equals(type)) {
            return context.getString(HostStringIds.host_intearal_course);
        }
        if ("class".equals(type)) {
            return context.getString(HostStringIds.host_intearal_class);
        }
        if ("exam".equals(type)) {
            return context.getString(HostStringIds.host_intearal_exam);
        }
        if ("homework".equals(type)) {
            return context.getString(HostStringIds.host_intearal_jobs);
        }
        return "";
    }

    /**
     * 绑定title
     */
    public final void bindResourceName(String name, TextView titleView, String typeName) {
        // The tag span covers the whole type label, so it is drawn as a single rounded tag with a
        // blue fill and border at 10% alpha.
        SpannableString ss = new SpannableString(typeName);
        TagSpan span = new TagSpan(typeName);
        span.setRadius(8);
        span.setBackgroundColor(Color.parseColor("#1A0D94FF"));
        span.setStrokeColor(Color.parseColor("#1A0D94FF"));
        span.setTextSize(10);
        span.setTextColor(Color.parseColor("#0D94FF"));
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With a null view nothing is bound; a null name leaves just the tag.
        if (titleView != null) {
            titleView.setText(ss);
            if (name != null) {
                titleView.append(name);
            }
        }
    }
}

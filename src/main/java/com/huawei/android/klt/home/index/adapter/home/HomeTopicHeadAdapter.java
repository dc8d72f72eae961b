/*
 * Binds the single banner row of a topic-learning card: a description that toggles between a
 * three-line collapsed view and its full text, plus a cover image from coverImgurl loaded into
 * iv_bg through ImageLoader. The expanded field records the current state. Each tap on l_expansion
 * flips it, changing the nsl_header height, the label, the arrow icon and the line limit together.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.core.image.ImageLoader;

import com.huawei.android.klt.home.data.bean.HomePageBean;

/**
 * 专题学习banner
 */
public class HomeTopicHeadAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {
    /**
     * Held by the adapter, not per holder; starts false to match the collapsed three-line binding
     * applied in bindItem.
     */
    public boolean expanded = false;

    @Override
    public int getItemCount() {
        // Always exactly one banner row.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_topic_head;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean bean, int position, int subViewType) {
        // 设置描述信息
        holder.setText(IdRes.tv_header, bean.coverDecescription);
        ((TextView) holder.getView(IdRes.tv_header)).setMaxLines(3);
        ((TextView) holder.getView(IdRes.tv_header)).setEllipsize(TextUtils.TruncateAt.END);

        // The collapse branch restores everything the expand branch changes: the 110dp height, the
        // unfold label, the down arrow, three lines and the end ellipsis.
        holder.getView(IdRes.l_expansion).setOnClickListener(view -> {
            if (!expanded) {
                // WRAP_CONTENT lets the container grow to the full text, and the MAX_VALUE line
                // limit below lifts the three-line cap.
                holder.getView(IdRes.nsl_header).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.setText(IdRes.tv_expansion, context.getString(HomeStringIds.home_fold));
                ((ImageView) holder.getView(IdRes.iv_arrow)).setImageResource(DrawableIds.common_arrow_up_line);
                ((TextView) holder.getView(IdRes.tv_header)).setMaxLines(Integer.MAX_VALUE);
                expanded = true;
            } else {
                // 110dp is converted to pixels through DensityUtils, so the collapsed height
                // scales with screen density.
                holder.getView(IdRes.nsl_header).getLayoutParams().height = DensityUtils.dp2px(context, 110.0F);
                holder.setText(IdRes.tv_expansion, context.getString(HomeStringIds.home_unfold));
                ((ImageView) holder.getView(IdRes.iv_arrow)).setImageResource(DrawableIds.common_arrow_down_line);
                ((TextView) holder.getView(IdRes.tv_header)).setMaxLines(3);
                ((TextView) holder.getView(IdRes.tv_header)).setEllipsize(TextUtils.TruncateAt.END);
                expanded = false;
            }
        });

        // 加载图片逻辑
        ImageLoader.loadImage((ImageView) holder.getView(IdRes.iv_bg), bean.coverImgurl,
                DrawableIds.home_topic_learning_bg, 328,
                308);
    }
}

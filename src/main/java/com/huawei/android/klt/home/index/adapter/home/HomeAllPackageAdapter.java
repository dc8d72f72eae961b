/*
 * Lists package cards as full-width rows 100dp tall with no item limit. bindCard fills a
 * ResourceCardView with price, a package status tag, cover, HTML title and purchase count.
 * bindSearchCard reuses it for search results by copying the card fields into a fresh
 * ContentsBean. bindClickAction attaches a click that ignores fast repeats, runs an optional extra
 * listener and then opens the package detail for the given id.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean.ContentsBean;
import com.huawei.android.klt.home.data.bean.SearchAndCategoryBean;
import com.huawei.android.klt.home.index.ui.home.widget.ResourceCardView;

/**
 * 套餐listview
 *
 */
public class HomeAllPackageAdapter extends HomeBaseAdapter<ContentsBean> {

    public HomeAllPackageAdapter() {
        // With the limit off, getItemCount reports every item in the list.
        super.limitEnabled = false;
    }

    public static void bindCard(Context context, int position, ResourceCardView resourceCardView,
        ContentsBean item) {
        // The card is reset before any field is set, so a reused card keeps nothing from an
        // earlier item.
        resourceCardView.resetContent();
        resourceCardView.setCardBackgroundColor(position);
        resourceCardView.setHeadVisible(false);
        resourceCardView.setPriceInfo(item.price, item.actualPrice);
        // Integer.MAX_VALUE lifts any width cap on the status text.
        resourceCardView.setStatusMaxWidth(Integer.MAX_VALUE);
        resourceCardView.setStatusDefault(context.getString(HomeStringIds.package_tag));
        resourceCardView.setCoverDefault(item.cover);
        // The name is parsed as HTML, so markup in it is rendered rather than shown as text.
        resourceCardView.setCardTitle(Html.fromHtml(item.name));
        resourceCardView.setPurchasedCountText(item.purchaseCount);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_topic_card_cell_view;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, ContentsBean item, int position,
        int viewType) {
        ResourceCardView topicCellCardView = holder.getView(IdRes.topic_cell_card_view);
        ViewGroup.LayoutParams layoutParams = topicCellCardView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is a fixed 100dp converted with system density, and the width fills the
        // parent.
        layoutParams.height = DensityUtils.dpToPxFromSystem(100);
        topicCellCardView.setLayoutParams(layoutParams);
        bindCard(context, position, topicCellCardView, item);
        // No extra listener is passed, so a tap only navigates to the package detail.
        bindClickAction(context, topicCellCardView, item.id, null);
    }

    public static void bindSearchCard(Context context, int position, ResourceCardView resourceCardView,
        SearchAndCategoryBean.Card item) {
        // Only the five displayed fields are copied; the temporary bean has no id, and click
        // handling is left to the caller.
        ContentsBean contentsBean = new ContentsBean();
        contentsBean.price = item.price;
        contentsBean.actualPrice = item.actualPrice;
        contentsBean.cover = item.cover;
        contentsBean.name = item.name;
        contentsBean.purchaseCount = item.purchaseCount;
        bindCard(context, position, resourceCardView, contentsBean);
    }

    public static void bindClickAction(Context context, View view, String id, View.OnClickListener clickListener) {
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The extra listener runs before navigation, for example to track the tap, and may be
            // null.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            ExamCourseNavigator.openPackageDetail(context, id);
        });
    }
}

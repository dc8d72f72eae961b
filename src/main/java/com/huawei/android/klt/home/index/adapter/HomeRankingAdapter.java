/*
 * Renders a ranking list of mixed row types. Each record's itemType picks the layout: a title row
 * (0), a ranked row (1) or a non-normal card row (3). rankingType, set through setRankingType,
 * picks the title text and whether ranked rows show a course resource card (0 or 1) or a knowledge
 * card (2). sourceTag is passed through to the non-normal card's counts.
 */
package com.huawei.android.klt.home.index.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import home.util.GroupNavigator;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;
import com.huawei.android.klt.home.index.ui.home.widget.RankingNonNormalCardView;
import com.huawei.android.klt.home.index.ui.home.widget.ResourceCardView;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Uses a multi-type delegate instead of one layout, so the type of each row comes from the data
 * record itself.
 */
public class HomeRankingAdapter extends BaseDelegateMultiAdapter<RankingBean.Data, BaseViewHolder> {

    /**
     * Read during every bind, both by getTitle and by bindCards. A value outside 0 to 2 gives an
     * empty title and leaves both cards hidden in ranked rows.
     */
    public int rankingType = 0;

    /**
     * Used only to pass to RankingNonNormalCardView.bindCounts.
     */
    public String sourceTag;

    public HomeRankingAdapter() {
        // The row type is taken straight from each record's itemType field.
        setMultiTypeDelegate((BaseMultiTypeDelegate<RankingBean.Data>) new BaseMultiTypeDelegate<RankingBean.Data>() {
            @Override
            public int getItemType(@NotNull List<? extends RankingBean.Data> data, int position) {
                return data.get(position).itemType;
            }
        });
        // Only types 0, 1 and 3 are registered. requireNonNull cannot fail here because the
        // delegate was set just above, so this line must stay after setMultiTypeDelegate.
        Objects.requireNonNull(getMultiTypeDelegate()).addItemType(0, LayoutRes.home_ranking_item_title).addItemType(1, LayoutRes.home_ranking_item_normal)
            .addItemType(3, LayoutRes.home_list_item_non_normal_rank);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, RankingBean.Data bean) {
        switch (helper.getItemViewType()) {
            case 0: // 主标题
                String title = getTitle();
                helper.setText(IdRes.tv_title, title);
                // The title row's height is fixed at 55dp, converted to pixels for the current
                // screen at each bind.
                helper.itemView.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 55f);
                break;

            case 1:
                bindRankColor(helper, bean);

                // The rank number is painted by bindRankColor first, then its text is set to the
                // record's number.
                helper.setText(IdRes.tv_ranking_number, String.valueOf(bean.number));

                // Both cards are hidden first, and bindCards shows only the one that matches
                // rankingType. This way a recycled row never shows a stale card.
                helper.setGone(IdRes.resource_card, true);
                helper.setGone(IdRes.knowledge_card, true);

                ResourceCardView resourceCardView = helper.getView(IdRes.resource_card);
                KnowledgeCardView knowledgeCardView = helper.getView(IdRes.knowledge_card);

                bindCards(helper, bean, resourceCardView, knowledgeCardView);
                break;

            case 3:
                RankingNonNormalCardView rankingNonNormalCardView = helper.getView(IdRes.card_rank);
                bindNonNormalCard(helper, bean, rankingNonNormalCardView);
                break;

            default:
                break;
        }
    }

    /**
     * Maps rankingType 0, 1 and 2 to their top-20 headings. Any other value returns "".
     */
    public final String getTitle() {
        String title = "";
        switch (rankingType) {
            case 0:
                title = getContext().getResources().getString(HomeStringIds.home_ranking_latest_course_top20);
                break;
            case 1:
                title = getContext().getResources().getString(HomeStringIds.home_ranking_hot_course_top20);
                break;
            case 2:
                title = getContext().getResources().getString(HomeStringIds.home_ranking_hot_knowledge_top20);
                break;
            default:
                break;
        }
        return title;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final void bindNonNormalCard(@NotNull BaseViewHolder helper, RankingBean.Data bean, RankingNonNormalCardView rankingNonNormalCardView) {
        // The card background is chosen by the row's layout position.
        rankingNonNormalCardView.setCardBg(helper.getLayoutPosition());
        rankingNonNormalCardView.setTitle(bean.name);

        rankingNonNormalCardView.bindCounts(bean, sourceTag);
    }

    @Override
    public int getItemCount() {
        // The count is just the number of records, with no extra rows added.
        return getData().size();
    }

    /**
     * 绑定数据与相应卡片布局
     *
     * @param helper       {@link BaseViewHolder}
     * @param resBean      {@link RankingBean}
     * @param resCard      {@link ResourceCardView}
     * @param knowledeCard {@link KnowledgeCardView}
     */
    public final void bindCards(@NotNull BaseViewHolder helper, RankingBean.Data resBean, ResourceCardView resCard, KnowledgeCardView knowledeCard) {
        // Cases 0 and 1 share one course card setup. Case 2 uses the knowledge card. Any other
        // value shows neither card.
        switch (rankingType) {
            // 课程资源榜
            case 0:
            case 1:
                helper.setGone(IdRes.resource_card, false);
                resCard.setCardBackgroundColor(helper.getLayoutPosition());
                resCard.setHeadVisible(false);
                resCard.setPriceInfo(resBean.price, resBean.actualPrice);
                // A non-empty endTime is reformatted to a year-month-day date. An empty or null
                // one fills the end-time text with "".
                resCard.setAuthorName(getContext().getString(HomeStringIds.course_end_time,
                        TextUtils.isEmpty(resBean.endTime) ? "" : DateUtils.formatDate(resBean.endTime, "yyyy-MM-dd")));
                resCard.setStatusDefault(getContext().getString(HomeStringIds.course_tag));
                resCard.setCoverDefault(resBean.cover);
                resCard.setCardTitleText(resBean.name);
                // Whether the price counts as a group price is decided by GroupNavigator from the
                // price alone.
                resCard.setPurchaseOrStudyCount(resBean.viewCount, resBean.purchaseCount, GroupNavigator.isGroupPrice(resBean.price));
                resCard.setVipStatusVisible(resBean.existMember);
                break;

            // 知识榜
            case 2:
                helper.setGone(IdRes.knowledge_card, false);
                int cardBackground = ContextCompat.getColor(getContext(), ColorResources.host_white);
                // The head overlay colour is taken from the card's own default.
                int headViewColor = knowledeCard.defaultOverlayColor;
                String liveText = getContext().getString(HomeStringIds.home_category_knowledge);
                // The status is set with a white colour and the knowledge label, then the detail
                // gets the same label along with the card and overlay colours.
                knowledeCard.setStatus(ContextCompat.getColor(getContext(), ColorResources.host_white), getContext().getString(HomeStringIds.home_category_knowledge));
                knowledeCard.setStatusDetail(cardBackground, headViewColor, liveText);
                knowledeCard.setTitle(resBean.name);
                knowledeCard.setCardBackgroundColor(helper.getLayoutPosition());
                knowledeCard.setViewCount(resBean.viewCount);
                knowledeCard.setHeadViewCount(resBean.viewCount);
                knowledeCard.setCoverImage(resBean.cover);
                knowledeCard.setHeadIcon(resBean.avatar);
                knowledeCard.setAuthor(resBean.author);
                break;

            default:
                break;
        }
    }

    /**
     * 根据数值大小来改变数字的颜色
     *
     * @param helper {@link BaseViewHolder}
     */
    public final void bindRankColor(BaseViewHolder helper, RankingBean.Data resBean) {
        TextView tvNumber = helper.getView(IdRes.tv_ranking_number);
        int number = resBean.number;
        // Ranks 1, 2 and 3 each get their own colour. Every other number, for example 7, shares
        // the default colour.
        switch (number) {
            case 1:
                // #FFC370
                tvNumber.setTextColor(Color.parseColor("#FFC370"));
                break;
            case 2:
                // #999999
                tvNumber.setTextColor(Color.parseColor("#999999"));
                break;
            case 3:
                // #AD9B80
                tvNumber.setTextColor(Color.parseColor("#AD9B80"));
                break;
            default:
                // #A9BCD2
                tvNumber.setTextColor(Color.parseColor("#A9BCD2"));
                break;
        }
    }

    public void setRankingType(int rankingType) {
        // Does not redraw, so it must be set before the data is bound, or the list must be
        // notified afterwards.
        this.rankingType = rankingType;
    }
}

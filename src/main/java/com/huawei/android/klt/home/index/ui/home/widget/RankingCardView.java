/*
 * Renders a ranking card that shows up to the first three entries of a list in three fixed row
 * layouts, each with a rank icon, a title and counters. initViews looks up each row's child views
 * once. setRankingData then picks the header background by rank, switches between the empty view
 * and the rows by list size, and binds each shown entry. An entry is bound either in default form,
 * as a single study-count or view-count line, or through bindCounts, which chooses the counters
 * from the raw type string. Clicks on the more icon and on each row go to the one registered
 * listener with the flag "more" or "item" and the rank.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import home.util.GroupNavigator;

import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;

import java.util.List;

/**
 * 排行榜卡片
 */
public class RankingCardView extends BaseCardViewNew {
    public TextView titleView;
    public ImageView bgImage;
    public ImageView moreIcon;
    public ConstraintLayout top1Layout;
    public ConstraintLayout top2Layout;
    public ConstraintLayout top3Layout;
    public TextView top1TitleView;
    public TextView top1PeoplesView;
    public TextView top1CommentsView;
    public TextView top1DownloadsView;
    public TextView top2TitleView;
    public TextView top2PeoplesView;
    public TextView top2CommentsView;
    public TextView top2DownloadsView;
    public TextView top3TitleView;
    public TextView top3PeoplesView;
    public TextView top3CommentsView;
    public TextView top3DownloadsView;
    public HomeErrorView emptyView;
    /**
     * Read when a click happens, not when the handlers are attached, so a listener set after
     * setRankingData still receives events. While it is null, clicks are ignored.
     */
    public OnCardActionListener cardClickListener;
    public ImageView top1RankingIcon;
    public ImageView top2RankingIcon;
    public ImageView top3RankingIcon;

    public RankingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(IdRes.tv_title);
        bgImage = findViewById(IdRes.iv_bg);
        moreIcon = findViewById(IdRes.iv_More);
        moreIcon = findViewById(IdRes.iv_More);

        top1Layout = findViewById(IdRes.v_top_1);
        top2Layout = findViewById(IdRes.v_top_2);
        top3Layout = findViewById(IdRes.v_top_3);
        emptyView = findViewById(IdRes.emptyView);
        // The three rows share the same child ids, so each lookup is scoped to its row layout. A
        // lookup on the card itself would return only the first match in the hierarchy.
        top1RankingIcon = top1Layout.findViewById(IdRes.tv_ranking_icon);
        top2RankingIcon = top2Layout.findViewById(IdRes.tv_ranking_icon);
        top3RankingIcon = top3Layout.findViewById(IdRes.tv_ranking_icon);

        top1TitleView = top1Layout.findViewById(IdRes.tv_content_title);
        top2TitleView = top2Layout.findViewById(IdRes.tv_content_title);
        top3TitleView = top3Layout.findViewById(IdRes.tv_content_title);

        top1PeoplesView = top1Layout.findViewById(IdRes.tv_peoples);
        top1CommentsView = top1Layout.findViewById(IdRes.tv_comments);
        top1DownloadsView = top1Layout.findViewById(IdRes.tv_downloads);

        top2PeoplesView = top2Layout.findViewById(IdRes.tv_peoples);
        top2CommentsView = top2Layout.findViewById(IdRes.tv_comments);
        top2DownloadsView = top2Layout.findViewById(IdRes.tv_downloads);

        top3PeoplesView = top3Layout.findViewById(IdRes.tv_peoples);
        top3CommentsView = top3Layout.findViewById(IdRes.tv_comments);
        top3DownloadsView = top3Layout.findViewById(IdRes.tv_downloads);

        // The header background gets only its top corners rounded, while the bottom and default
        // backgrounds are rounded on all corners.
        ViewUtils.setTopCornerRadius(findViewById(IdRes.iv_bg), dpToPx(12.0F));
        ViewUtils.setCornerRadius(findViewById(IdRes.iv_bottom_bg), dpToPx(12.0F));
        ViewUtils.setCornerRadius(findViewById(IdRes.iv_default_bg), dpToPx(12.0F));
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_ranking_card_view;
    }

    /**
     * rank picks the header background: 0, 1 and 2 each have one, and any other value keeps the
     * current one. Rank 0 or 1 also makes default rows show a study count instead of a view count,
     * and rank is passed back to the listener. type DEFAULT binds rows with bindTopItemDefault;
     * any other type uses bindTopItem with rawType.
     */
    public void setRankingData(String title, int rank,
        List<RankingBean.Data> list, RankingSourceType type, String rawType) {
        List<RankingBean.Data> displayList = list;
        boolean studyCountVisible = rank == 0 || rank == 1;
        titleView.setText(title == null ? "" : title);
        // The third row is shown up front, then hidden again below when the list is empty or has
        // fewer than three items.
        top3Layout.setVisibility(View.VISIBLE);

        if (rank == 0) {
            bgImage.setBackgroundResource(DrawableIds.home_ranking_top_v1_bg);
        } else if (rank == 1) {
            bgImage.setBackgroundResource(DrawableIds.home_ranking_top_v2_bg);
        } else if (rank == 2) {
            bgImage.setBackgroundResource(DrawableIds.home_ranking_top_v3_bg);
        }
        // The lambda captures rank, so each call replaces the handler with one that reports the
        // latest rank.
        moreIcon.setOnClickListener(view -> {
            if (cardClickListener != null) {
                cardClickListener.onCardAction(view, "more", null, rank);
            }
        });

        // For a null or empty list, the rows become INVISIBLE rather than GONE, so they keep their
        // space while the empty hint is shown.
        if (list == null || list.isEmpty()) {
            emptyView.setErrorMessage(getContext().getString(HomeStringIds.home_card_empty_hint));
            emptyView.setErrorVisible(true);
            top1Layout.setVisibility(View.INVISIBLE);
            top2Layout.setVisibility(View.INVISIBLE);
            top3Layout.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setErrorVisible(false);
            top1Layout.setVisibility(View.VISIBLE);
            top2Layout.setVisibility(View.VISIBLE);
            // Worked cases: one item shows only row 1, two items show rows 1 and 2, and three or
            // more show all three rows.
            if (list.size() == 1) {
                top2Layout.setVisibility(View.INVISIBLE);
                top3Layout.setVisibility(View.INVISIBLE);
            }
            if (list.size() == 2) {
                top2Layout.setVisibility(View.VISIBLE);
                top3Layout.setVisibility(View.INVISIBLE);

            }
            if (list.size() >= 3) {
                // Only the first three entries are bound, so with five items the fourth and fifth
                // are ignored. subList gives a view of the list, not a copy.
                displayList = list.subList(0, 3);
                top2Layout.setVisibility(View.VISIBLE);
                top3Layout.setVisibility(View.VISIBLE);
            }
            // Index i maps to row i+1, and each row's click handler captures the entry bound to
            // that row.
            for (int i = 0; i < displayList.size(); i++) {
                RankingBean.Data data = displayList.get(i);
                if (i == 0) {
                    if (type == RankingSourceType.DEFAULT) {
                        bindTopItemDefault(top1RankingIcon, top1TitleView, top1PeoplesView, DrawableIds.home_rank_top1,
                            data, studyCountVisible);
                    } else {
                        bindTopItem(top1RankingIcon, top1TitleView, top1PeoplesView, top1CommentsView,
                            top1DownloadsView, DrawableIds.home_rank_top1, data, rawType);
                    }
                    top1Layout.setOnClickListener(view -> {
                        if (cardClickListener != null) {
                            cardClickListener.onCardAction(view, "item", data, rank);
                        }
                    });
                } else if (i == 1) {
                    if (type == RankingSourceType.DEFAULT) {
                        bindTopItemDefault(top2RankingIcon, top2TitleView, top2PeoplesView, DrawableIds.home_rank_top2,
                            data, studyCountVisible);
                    } else {
                        bindTopItem(top2RankingIcon, top2TitleView, top2PeoplesView, top2CommentsView,
                            top2DownloadsView, DrawableIds.home_rank_top2, data, rawType);
                    }
                    top2Layout.setOnClickListener(view -> {
                        if (cardClickListener != null) {
                            cardClickListener.onCardAction(view, "item", data, rank);
                        }
                    });
                } else if (i == 2) {
                    if (type == RankingSourceType.DEFAULT) {
                        bindTopItemDefault(top3RankingIcon, top3TitleView, top3PeoplesView, DrawableIds.home_rank_top3,
                            data, studyCountVisible);
                    } else {
                        bindTopItem(top3RankingIcon, top3TitleView, top3PeoplesView, top3CommentsView,
                            top3DownloadsView, DrawableIds.home_rank_top3, data, rawType);
                    }
                    top3Layout.setOnClickListener(view -> {
                        if (cardClickListener != null) {
                            cardClickListener.onCardAction(view, "item", data, rank);
                        }
                    });
                }
            }
        }
    }

    /**
     * The study-count string is used when studyCountVisible is true and the view-count string
     * otherwise. Both are formatted from data.viewCount.
     */
    public final void bindTopItemDefault(ImageView topIcon, TextView topTitle, TextView topPeoples, int icon,
        RankingBean.Data data, boolean studyCountVisible) {
        bindTopHeader(topIcon, topTitle, icon, data);
        if (studyCountVisible) {
            topPeoples.setText(getContext().getString(HomeStringIds.home_card_study_count,
                GroupNavigator.formatCount(data.viewCount)));
        } else {
            topPeoples.setText(getContext().getString(HomeStringIds.home_card_view_count,
                GroupNavigator.formatCount(data.viewCount)));
        }
    }

    /**
     * Used for non-default sources: the icon and title come first, then the counters chosen by
     * rawType.
     */
    public final void bindTopItem(ImageView topIcon, TextView topTitle, TextView topPeoples, TextView topComments,
        TextView topDownloads, int icon, RankingBean.Data data, String rawType) {
        bindTopHeader(topIcon, topTitle, icon, data);
        bindCounts(topPeoples, topComments, topDownloads, data, rawType);
    }

    /**
     * 类型 7、8、9 只显示一个计数，8 显示回答数，其余显示浏览数
     */
    public static void bindCounts(TextView topPeoples, TextView topComments, TextView topDownloads, RankingBean.Data data, String rawType) {
        // Both branches set visibility and the leading icon explicitly, so views rebound with a
        // different type keep nothing from the previous binding. For type 8 the answer count is
        // taken from commentCount.
        if (TextUtils.equals(rawType, "7") || TextUtils.equals(rawType, "8") || TextUtils.equals(rawType, "9")) {
            topComments.setVisibility(View.GONE);
            topDownloads.setVisibility(View.GONE);
            topPeoples.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (TextUtils.equals(rawType, "8")) {
                topPeoples.setText(DefaultNameUtils.formatString(HomeStringIds.home_card_answer_count,
                    GroupNavigator.formatCount(data.commentCount)));
            } else {
                topPeoples.setText(DefaultNameUtils.formatString(HomeStringIds.home_card_view_count,
                    GroupNavigator.formatCount(data.viewCount)));
            }
        } else {
            // Any other rawType, including null, shows three counters: view, feedback and download
            // counts, with the browse icon put back on the first one.
            topComments.setVisibility(View.VISIBLE);
            topDownloads.setVisibility(View.VISIBLE);
            topPeoples.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.common_browse_line_grey, 0, 0, 0);
            topPeoples.setText(GroupNavigator.formatCount(data.viewCount));
            topComments.setText(GroupNavigator.formatCount(data.feedbackCount));
            topDownloads.setText(GroupNavigator.formatCount(data.downloadCount));
        }
    }

    /**
     * A null entry name is shown as empty text.
     */
    public final void bindTopHeader(ImageView topIcon, TextView topTitle, int icon,
        RankingBean.Data data) {
        topIcon.setImageResource(icon);
        String itemTitle = data.name;
        topTitle.setText(itemTitle == null ? "" : itemTitle);
    }

    public void setCardClickListener(OnCardActionListener listener) {
        this.cardClickListener = listener;
    }

    /**
     * flag is "more" with null data, or "item" with the tapped entry. The last argument receives
     * the rank given to setRankingData.
     */
    public interface OnCardActionListener {
        void onCardAction(View view, String flag, RankingBean.Data data, int type);
    }

    /**
     * The color is applied to the bottom background as given, without mapping through
     * ColorPalette.
     */
    public void setRankingBg(int color) {
        findViewById(IdRes.iv_bottom_bg).setBackgroundColor(color);
    }
}

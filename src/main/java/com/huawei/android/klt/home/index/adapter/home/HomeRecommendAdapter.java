/*
 * Binds recommended content items into a layout that holds three card widgets: a resource card, a
 * knowledge card and a video card. Each bind first hides all three, then maps the item's string
 * type code to an internal state and calls the one bind method that fills and shows the matching
 * widget. A recycled row therefore never keeps a card from a previous item. Each bind method
 * attaches a click listener that drops fast repeat taps, logs an analytics click and opens a
 * detail screen through a navigator or a router URI, logging any exception instead of rethrowing
 * it. Unrecognized type codes leave all three cards hidden.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.HomeStringIds;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import app.klt.route.ExamCourseNavigator;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.widget.KnowledgeCardView;
import com.huawei.android.klt.home.index.ui.home.widget.RecommendVideoCard;
import com.huawei.android.klt.home.index.ui.home.widget.ResourceCardView;

/**
 * 首页 推荐资源 view 适配器
 */
public class HomeRecommendAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean.ContentsBean> {

    public HomeRecommendAdapter(int viewTyp) {
        this.viewType = viewTyp;
    }

    @Override
    public boolean isLimitEnabled() {
        // Returns false so the base adapter's limit setting is switched off for this list.
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_recommend;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder,
        HomePageBean.DataBean.PageDetailsBean.ContentsBean item, int realPosition,
        int position) {
        ResourceCardView cardView = holder.getView(IdRes.resource_card);
        KnowledgeCardView cardKnowledge = holder.getView(IdRes.card_knowledge);
        RecommendVideoCard recommendVideoCard = holder.getView(IdRes.card_video);
        // Hiding all three cards first is needed because each bind method re-shows only its own
        // card; without this, a recycled holder could show two cards at once.
        cardView.setShown(false);
        cardKnowledge.setShown(false);
        recommendVideoCard.setShown(false);
        // Type code to state: "1"→1 course, "2"→2 exam, "3"→3 knowledge, "6"→4 video, "7"→5
        // series. For example, type "6" yields state 4 and binds the video card, while codes such
        // as "4" or "5" fall to -1 and bind nothing.
        int state = -1;
        // A null type is read as an unknown code.
        switch (item.type == null ? "" : item.type) {
            case "1": // 课程
                state = 1;
                break;
            case "2": // 考试
                state = 2;
                break;
            case "3": // 知识微课
                state = 3;
                break;
            case "6": // 视频
                state = 4;
                break;
            case "7": // 系列
                state = 5;
                break;
            default:
                state = -1;
                break;
        }
        // Course and exam both fill the ResourceCardView; video and series both fill the
        // RecommendVideoCard and differ only in the boolean flags they pass.
        if (state == 1) {
            bindResourceCard(context, item, realPosition, cardView);
        } else if (state == 2) {
            bindExamCard(context, item, realPosition, cardView);
        } else if (state == 3) {
            bindKnowledgeCard(context, item, realPosition, cardKnowledge);
        } else if (state == 4) {
            bindVideoCard(context, item, realPosition, recommendVideoCard);
        } else if (state == 5) {
            bindSeriesCard(context, item, realPosition, recommendVideoCard);
        }
    }

    /**
     * 处理知识课程
     */
    public final void bindResourceCard(Context context, HomePageBean.DataBean.PageDetailsBean.ContentsBean item,
        int position, ResourceCardView cardView) {
        cardView.setShown(true);
        // realPosition arrives here as position, so the card background depends on the row's
        // index.
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatusDefault(context.getString(HomeStringIds.course_tag));
        cardView.setCoverDefault(item.imageUrl);
        cardView.setCardTitleText(item.name);
        // The third argument is fixed at false here, whereas HomeResourceAdapter derives it from
        // the price with GroupNavigator.isFree.
        cardView.setPurchaseOrStudyCount(item.viewCount, item.purchaseCount, false);
        cardView.setVipStatusVisible(item.existMember);
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.RECOMMENDED_CARD_CLICK.first, v);
            try {
                // Passes a fixed "1" and an empty string as the second and fourth arguments; the
                // other fields are forwarded unchanged from the item.
                GroupNavigator.openCourse(context, "1",
                    item.id, "", item.courseResourceId, item.applicationType,
                    item.status, item.applicationRelationId);
            } catch (Exception e) {
                // The log tag comes from HomeCourseAdapter rather than this class, so failures
                // show up under that tag.
                LogTool.logError(HomeCourseAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * 处理考试相关
     */
    public final void bindExamCard(Context context, HomePageBean.DataBean.PageDetailsBean.ContentsBean item,
        int position, ResourceCardView cardView) {
        cardView.setShown(true);
        cardView.setCardBackgroundColor(position);
        cardView.setHeadVisible(false);
        cardView.setStatusDefault(context.getString(HomeStringIds.home_label_exams));
        cardView.setCoverDefault(item.imageUrl);
        cardView.setAuthorName(item.deptName);
        // The exam name is parsed as HTML, while the course card sets plain text, so markup in
        // exam names is rendered rather than shown as raw tags.
        cardView.setCardTitle(Html.fromHtml(item.name));
        cardView.setTestedCountText(item.viewCount);
        cardView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.RECOMMENDED_CARD_CLICK.first, v);
            try {
                ExamCourseNavigator.openExam(context, item.id);
            } catch (Exception e) {
                LogTool.logError(HomeRecommendAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * 处理知识微课
     */
    public final void bindKnowledgeCard(Context context, HomePageBean.DataBean.PageDetailsBean.ContentsBean item,
        int position, KnowledgeCardView cardKnowledge) {
        cardKnowledge.setShown(true);
        // The status label is drawn with the host_white color resource and the knowledge category
        // string.
        cardKnowledge.setStatus(ContextCompat.getColor(context, ColorResources.host_white),
            context.getString(HomeStringIds.home_category_knowledge));
        cardKnowledge.setTitle(item.name);
        cardKnowledge.setCardBackgroundColor(position);
        cardKnowledge.setViewCount(item.viewCount);
        // viewCount feeds both the body count and the head count of the knowledge card.
        cardKnowledge.setHeadViewCount(item.viewCount);
        cardKnowledge.setCoverImage(item.imageUrl);
        cardKnowledge.setHeadIcon(item.avatar);
        cardKnowledge.setAuthor(item.author);
        cardKnowledge.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.RECOMMENDED_CARD_CLICK.first, v);
            try {
                // Builds the knowledge detail route by appending the item id as the IdKey query
                // parameter.
                Router.getInstance().navigate(context, "ui://klt.knowledge/findDetail?IdKey=" + item.id);
            } catch (Exception e) {
                LogTool.logError(HomeRecommendAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * 设置视屏卡片页面
     */
    public final void bindVideoCard(Context context, HomePageBean.DataBean.PageDetailsBean.ContentsBean item,
        int position, RecommendVideoCard recommendVideoCard) {
        recommendVideoCard.setCardBg(position);
        recommendVideoCard.setTitle(item.name);
        recommendVideoCard.setCoverImage(item.imageUrl);
        // The true flags mark this as a video card; bindSeriesCard passes false in the same
        // positions.
        recommendVideoCard.setDuration(item.duration, true);
        // likeCount is turned into text by concatenating it with "", because the card takes the
        // like count as a string.
        recommendVideoCard.setPlayAndLoveCount(item.viewCount, item.likeCount + "", true);
        recommendVideoCard.setShown(true);
        recommendVideoCard.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.RECOMMENDED_CARD_CLICK.first, v);
            try {
                // The video route carries the item id as videoId and always sets
                // isFirstIdVideos=true.
                Router.getInstance().navigate(context,
                    "ui://klt.video/VideoPortalToStartActivity?videoId=" + item.id + "&isFirstIdVideos=true");
            } catch (Exception e) {
                LogTool.logError(HomeRecommendAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }

    /**
     * 设置系列卡片
     */
    public final void bindSeriesCard(Context context, HomePageBean.DataBean.PageDetailsBean.ContentsBean item,
        int position, RecommendVideoCard videoCard) {
        videoCard.setCardBg(position);
        videoCard.setTitle(item.name);
        videoCard.setCoverImage(item.imageUrl);
        videoCard.setDuration(item.duration, false);
        videoCard.setPlayAndLoveCount(item.viewCount, item.likeCount + "", false);
        videoCard.setShown(true);
        videoCard.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            EventTracker.getInstance().trackClick(TrackingEvents.RECOMMENDED_CARD_CLICK.first, v);
            try {
                // The series route carries the item id as seriesId, authorId as userId, and always
                // sets isRequestSeries=true.
                Router.getInstance().navigate(context,
                    "ui://klt.video/SeriesActivity?seriesId=" + item.id + "&userId=" + item.authorId
                        + "&isRequestSeries=true");
            } catch (Exception e) {
                LogTool.logError(HomeRecommendAdapter.class.getSimpleName(), e.getMessage());
            }
        });
    }
}

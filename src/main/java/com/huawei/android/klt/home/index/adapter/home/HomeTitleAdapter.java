/*
 * Renders the single header row of a home-page card, showing the card name and a "more" control,
 * and sends a tap on that control to the full-list screen that matches the card's
 * titleComponentId. bindItem wires the tap, dispatchTitleClick picks an open* method, and each
 * opener records a click event and then starts its activity with fields copied from the bound
 * PageDetailsBean. Several openers also read the first plate item and its PlateStatus from the
 * shared HomeShadowAdapter, so setShadowAdapter has to be called before such a tap arrives.
 * openCardDefault hands off to openMoreContents, which either opens topic learning or works out a
 * result-page position from the card's content types.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import home.util.SchoolChecker;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.HomePageBean.DataBean.PageDetailsBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter.PlateStatus;
import com.huawei.android.klt.home.index.ui.home.activity.AllClassesActivity;
import com.huawei.android.klt.home.index.ui.home.activity.AllCourseActivity;
import com.huawei.android.klt.home.index.ui.home.activity.AllExamActivity;
import com.huawei.android.klt.home.index.ui.home.activity.AllLiveActivity;
import com.huawei.android.klt.home.index.ui.home.activity.AllTopicLearningActivity;
import com.huawei.android.klt.home.index.ui.home.activity.AllVideoActivity;
import com.huawei.android.klt.home.index.ui.home.activity.ExamVouchersAllActivity;
import com.huawei.android.klt.home.index.ui.home.activity.FilterSearchResultActivity;
import com.huawei.android.klt.home.index.ui.home.activity.HomeComplexListActivity;
import com.huawei.android.klt.home.index.ui.home.activity.KnowledgeAllActivity;
import com.huawei.android.klt.home.index.ui.home.activity.MivoVexActivity;
import com.huawei.android.klt.home.index.ui.home.activity.LivePlayBackActivity;
import com.huawei.android.klt.home.index.ui.home.activity.PostAllActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 类型标题 控制展示更多
 */
public class HomeTitleAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {
    /**
     * Source of the first plate item and its PlateStatus that the video, exam, live, playback,
     * topic and post openers forward; it stays null until setShadowAdapter is called.
     */
    public HomeShadowAdapter shadowAdapter;

    /**
     * Stores viewType and tag in inherited fields; the shadow adapter is not set here and must be
     * supplied separately through setShadowAdapter.
     */
    public HomeTitleAdapter(int viewType, String tag) {
        this.viewType = viewType;
        this.tag = tag;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the title bar of a single card.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_category;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, PageDetailsBean bean, int position, int subViewType) {
        // A null or empty name is shown as an empty string rather than passed to setText as null.
        holder.setText(IdRes.tv_category, TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // INVISIBLE rather than GONE keeps the space of the more control, so the title row keeps
        // the same layout whether or not isShowMore is set.
        holder.getView(IdRes.l_more).setVisibility(bean.isShowMore ? View.VISIBLE : View.INVISIBLE);
        holder.getView(IdRes.l_more).setOnClickListener(v -> {
            // The tap is dropped without dispatching whenever ClickUtils.isFastClick() reports
            // true.
            if (ClickUtils.isFastClick()) {
                return;
            }
            dispatchTitleClick(context, bean, v);
        });
    }

    /**
     * 区分每个标题类型
     *
     * @param context 上下文
     * @param bean    数据
     * @param v       点击view
     */
    public final void dispatchTitleClick(Context context, PageDetailsBean bean, View v) {
        // Each listed titleComponentId maps to one opener; any id not listed falls to default and
        // the tap does nothing.
        switch (bean.titleComponentId) {
            case "016":
                openVideoList(context, bean, v);
                break;
            case "017":
                openMivoVex(context, bean, v);
                break;
            case "019":
                openVouchersList(context, bean, v);
                break;
            case "005":
                openKnowledgeList(context, bean, v);
                break;
            case "009":
                openExamList(context, bean, v);
                break;
            case "010":
                openClassesList(context, bean, v);
                break;
            case "007":
                // The live and playback openers take no bean; everything they forward comes from
                // the shadow adapter's first plate item.
                openLiveList(context, v);
                break;
            case "0071":
                openLivePlayBackList(context, v);
                break;
            case "008":
                openCourseList(context, bean, v);
                break;
            case "014":
                openTopicLearning(context, bean, v);
                break;
            case "020":
                openPostList(context, bean, v);
                break;
            case "003":
                openCardDefault(context, bean, v);
                break;
            case "018":
                openComplexList(context, bean, v);
                break;
            default:
                break;
        }
    }

    public final void openCardDefault(Context context, PageDetailsBean bean, View v) {
        // Tracks first, then defers to openMoreContents, which chooses the target screen from
        // morePage and the content types.
        EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_RESOURCES_MORE_CLICK.first, v);
        openMoreContents(context, bean);
    }

    public final void openMivoVex(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.LEARNING_MAP_MORE.first, v);
        // updateType becomes a flag: "1" when it equals the 手动更新 literal, "2" for any other value,
        // including null, since TextUtils.equals is false for null.
        MivoVexActivity.start(context, bean.cardId, bean.name, (TextUtils.equals(bean.updateType, "手动更新") ? "1" : "2"), bean.pageDetailsUuid, bean.orderBy, bean.mode);
    }

    public final void openVouchersList(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.EXAM_VOUCHER_CARD_CLICK_MORE.first, v);
        ExamVouchersAllActivity.start(context, bean.cardId, bean.name, (TextUtils.equals(bean.updateType, "手动更新") ? "1" : "2"), bean.pageDetailsUuid, bean.orderBy);
    }

    public final void openComplexList(Context context, PageDetailsBean bean, View v) {
        // Unlike the other openers, this one starts the activity before tracking and uses a
        // literal event id instead of a TrackingEvents constant; it also forwards displayLines.
        HomeComplexListActivity.start(context, bean.cardId, bean.name, (TextUtils.equals(bean.updateType, "手动更新") ? "1" : "2"), bean.pageDetailsUuid, bean.orderBy, bean.displayLines);
        EventTracker.getInstance().trackClick("010462", v);
    }

    public final void openKnowledgeList(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.PREMIUM_KNOWLEDGE_MORE_CLICK.first, v);
        KnowledgeAllActivity.start(context, bean.cardId, bean.name, (TextUtils.equals(bean.updateType, "手动更新") ? "1" : "2"), bean.pageDetailsUuid, bean.orderBy);
    }

    public final void openVideoList(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.SHORT_VIDEO_CARD_MORE.first, v);
        // Dereferences shadowAdapter directly, so it requires setShadowAdapter to have been
        // called; the pair's first and second are forwarded as the plate item and its status.
        Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
        // updateType is passed through unconverted here, unlike the "1"/"2" mapping used by the
        // map, vouchers, complex and knowledge openers.
        AllVideoActivity.start(context, bean.pageDetailsUuid, bean.cardId, bean.name, bean.updateType, bean.orderBy, pair.first, pair.second);
    }

    public final void openExamList(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.POPULAR_EXAM_MORE.first, v);
        Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
        AllExamActivity.start(context, bean.pageDetailsUuid, bean.cardId, bean.name, bean.updateType, bean.orderBy, bean.visibleSwitch, pair.first, pair.second);
    }

    public final void openClassesList(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.ONLINE_CLASS_MORE_CLICK.first, v);
        // Only the text before the first space becomes the title, e.g. a name "Online Class 12"
        // gives "Online"; a null or empty name gives "".
        String title = TextUtils.isEmpty(bean.name) ? "" : bean.name.split(" ")[0];
        AllClassesActivity.start(context, bean.pageDetailsUuid, bean.cardId, title, bean.updateType, bean.orderBy);
    }

    public final void openLiveList(Context context, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.LIVE_CLASS_LIVE_NOW_CLICK.first, v);
        Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
        AllLiveActivity.start(context, pair.first, pair.second);
    }

    public final void openLivePlayBackList(Context context, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.LIVE_CLASS_MORE_CLICK.first, v);
        Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
        LivePlayBackActivity.start(context, pair.first, pair.second);
    }

    public final void openCourseList(Context context, PageDetailsBean bean, View v) {
        EventTracker.getInstance().trackClick(TrackingEvents.SELECTED_COURSES_MORE_CLICK.first, v);
        // Passes the bean's contents list and name rather than the card ids and update settings
        // the other openers forward.
        AllCourseActivity.start(context, bean.getContents(), bean.name);
    }

    public final void openTopicLearning(Context context, PageDetailsBean bean, View v) {
        // The page key comes from SchoolChecker and is forwarded as the type argument to the
        // topic-learning screen.
        String type = getPageKey(bean, v);
        RankingSourceType rankingSourceType = bean.getRankType();
        // Only the tracking event depends on the rank type: DEFAULT, CUSTOM and RECOMMEND each log
        // a different event, any other value logs nothing, and the screen opened afterwards is the
        // same in every case.
        switch (rankingSourceType) {
            case DEFAULT:
                EventTracker.getInstance().trackClick(TrackingEvents.TOPIC_CARD_MORE_CLICK.first, v);
                break;
            case CUSTOM:
                EventTracker.getInstance().trackClick(TrackingEvents.HOT_RANK_CUSTOM_RANK_MORE.first, v);
                break;
            case RECOMMEND:
                EventTracker.getInstance().trackClick(TrackingEvents.HOT_RANK_RECOMMENDED_RANK_MORE.first, v);
                break;
            default:
                break;
        }
        Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
        // The "special" argument separates this entry from the "studyResource" entry that
        // openMoreContents uses for the same activity.
        AllTopicLearningActivity.start(context, bean.pageDetailsUuid, bean.cardId, bean.name, bean.updateType, bean.orderBy, type, bean.visibleSwitch, bean.source, "special", pair.first, pair.second);
    }

    @NotNull
    public final String getPageKey(PageDetailsBean bean, View v) {
        return SchoolChecker.getTypeKey(bean);
    }

    public final void openPostList(Context context, PageDetailsBean bean, View v) {
        // Each element of content is turned into a string with toString so the activity receives
        // an ArrayList<String>; a null content list yields an empty list.
        ArrayList<String> strings = new ArrayList<>();
        List<Object> contentTypeTemp = bean.content;
        if (contentTypeTemp != null) {
            for (Object content : contentTypeTemp) {
                strings.add(content.toString());
            }
        }
        EventTracker.getInstance().trackClick(TrackingEvents.POST_CARD_MORE.first, v);
        Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
        // A null typeOptions becomes an empty list, and in either case a new ArrayList copy is
        // passed, so the activity does not receive the bean's own list object.
        PostAllActivity.start(context, bean.name, bean.contentType, strings, new ArrayList<>(bean.typeOptions == null ? new ArrayList<>() : bean.typeOptions), pair.first, pair.second);
    }

    /**
     * 查看更多的类型
     */
    public final void openMoreContents(Context context, PageDetailsBean bean) {
        // morePage equal to 2 sends the tap to the topic-learning list with a null view for the
        // key; any other value falls through to the filter result page below.
        if (bean.morePage == 2) {
            String type = getPageKey(bean, null);
            Pair<PageDetailsBean, PlateStatus> pair = shadowAdapter.getFirstPlateItem();
            AllTopicLearningActivity.start(context, bean.pageDetailsUuid, bean.cardId, bean.name, bean.updateType, bean.orderBy, type, bean.visibleSwitch, bean.source, "studyResource", pair.first, pair.second);
            return;
        }

        // 是否有其他类型
        boolean hasOtherType = false;
        // 包含课程
        boolean isCourse = false;
        // 包含考试
        boolean isExam = false;
        // 包含直播
        boolean isLiveClass = false;
        // 包含班级
        boolean isClass = false;
        // 最多取前6个
        List<PageDetailsBean.ContentsBean> contentsBeans = bean.getContents().size() >= 6 ? bean.getContents().subList(0, 6) : bean.getContents();
        // Only the first six contents are inspected, through a subList view when there are six or
        // more; a card with six courses followed by an exam therefore counts as course-only.
        for (PageDetailsBean.ContentsBean contents : contentsBeans) {
            // Upper-casing with Locale.ROOT only matters for the Latin "LIVE" match, so "live" or
            // "Live" count as live class, while the Chinese type labels compare unchanged.
            if (TextUtils.equals(contents.type.toUpperCase(Locale.ROOT), "课程")) {
                isCourse = true;
            } else if (TextUtils.equals(contents.type.toUpperCase(Locale.ROOT), "考试")) {
                isExam = true;
            } else if (TextUtils.equals(contents.type.toUpperCase(Locale.ROOT), "LIVE") || TextUtils.equals(contents.type.toUpperCase(Locale.ROOT), "直播") || TextUtils.equals(contents.type.toUpperCase(Locale.ROOT), "直播课堂")) {
                isLiveClass = true;
            } else if (TextUtils.equals(contents.type.toUpperCase(Locale.ROOT), "班级")) {
                isClass = true;
            } else {
                // Any unrecognised type marks the card as mixed, which forces position 0 below.
                hasOtherType = true;
            }
        }
        // position stays 0 unless exactly one known type appears and nothing else does; e.g. types
        // course, course give 1, while course plus exam match no branch and keep 0.
        int position = 0;
        if (!hasOtherType) {
            // 课程 只有课程
            if (allTrue(isCourse, !isExam, !isLiveClass, !isClass)) {
                position = 1;
            } else if (allTrue(!isCourse, isExam, !isLiveClass, !isClass)) {
                // 考试 只有考试
                position = 2;
            } else if (allTrue(!isCourse, !isExam, isLiveClass, !isClass)) {
                // 直播 只有直播
                position = 4;
            } else if (allTrue(!isCourse, !isExam, !isLiveClass, isClass)) {
                // 班级 只有班级
                position = 5;
            }
        }
        // The computed position and true are passed to
        // FilterSearchResultActivity.startToResultPage, so the mixed or unknown case opens with
        // position 0.
        FilterSearchResultActivity.startToResultPage(context, position, true);
    }

    /**
     * 设置shadowAdapter，用于获取PlateAdapter里面的数据
     *
     * @param homeShadowAdapter shadowAdapter
     */
    public void setShadowAdapter(HomeShadowAdapter homeShadowAdapter) {
        // Must be called before any tap reaches an opener that calls getFirstPlateItem, because
        // those openers use this field without a null check.
        shadowAdapter = homeShadowAdapter;
    }

    /**
     * @return 四个条件是否全部成立
     */
    public final boolean allTrue(boolean hasCourse, boolean hasExam, boolean hasLive, boolean hasClaz) {
        // Callers pass negated flags, so allTrue(isCourse, !isExam, !isLiveClass, !isClass) means
        // a course is present and none of the other three types is.
        return hasCourse && hasExam && hasLive && hasClaz;
    }
}

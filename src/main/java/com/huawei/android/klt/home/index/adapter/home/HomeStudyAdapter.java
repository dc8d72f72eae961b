package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.android.modules.base.util.CacheManager;
import app.home.request.PortalApi;
import app.host.module.main.common.account.UserSession;
import app.http.client.RetrofitManager;
import app.klt.route.ExamCourseNavigator;
import home.adapter.item.StudyCourseCallback;
import home.util.GroupNavigator;

import com.huawei.android.klt.R;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.StudyCourseBean;
import com.huawei.android.klt.home.index.ui.home.widget.MyStudyCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * "My study" card of the home feed (component "002"): a title over a horizontal list of the
 * user's current courses, exams and learning maps. The cached list of the card is shown first,
 * then the list is requested again; an empty or failed answer leaves the empty hint when nothing
 * is shown.
 */
public class HomeStudyAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {
    private static final String TAG = "HomeStudyAdapter";
    private static final int PAGE_SIZE = 10;

    public final StudyListAdapter listAdapter = new StudyListAdapter();

    /**
     * True while a request for the list is on its way.
     */
    public boolean refresh;

    /**
     * The card bean whose list was last requested; a new bean (a reloaded page) requests again.
     */
    public HomePageBean.DataBean.PageDetailsBean loadedBean;

    public TextView emptyView;

    public HomeStudyAdapter(int viewType, String cardId) {
        this.viewType = viewType;
        this.tag = cardId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_study;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item,
        int position, int viewType) {
        TextView title = holder.getView(R.id.tv_study_title);
        if (title != null && !TextUtils.isEmpty(item.name)) {
            title.setText(item.name);
        }
        emptyView = holder.getView(R.id.tv_study_empty);
        RecyclerView list = holder.getView(R.id.rv_study);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
        if (list.getAdapter() != listAdapter) {
            list.setAdapter(listAdapter);
        }
        if (item != loadedBean && !refresh) {
            loadedBean = item;
            showCached(item);
            load(item);
        } else {
            showEmptyView(this, listAdapter.getItemCount() == 0 && !refresh,
                context.getString(R.string.home_card_empty_hint));
        }
    }

    /**
     * Shows the list cached for this card, if any.
     */
    @SuppressWarnings("unchecked")
    public final void showCached(HomePageBean.DataBean.PageDetailsBean item) {
        Object cached = CacheManager.getInstance().readObject("home_study_all_list" + item.cardId);
        if (cached instanceof List && !((List<?>) cached).isEmpty()) {
            listAdapter.submitList((List<StudyCourseBean.StudyContent>) cached);
            showEmptyView(this, false, "");
        }
    }

    /**
     * Requests the first page of the user's study list; StudyCourseCallback shows and caches it.
     */
    public final void load(HomePageBean.DataBean.PageDetailsBean item) {
        setRefresh(this, true);
        try {
            RetrofitManager.getInstance().createService(PortalApi.class)
                .getMyStudyList(UserSession.getInstance().getUserId(), SchoolManager.getInstance().getSchoolId(),
                    studyType(item), 1, PAGE_SIZE)
                .enqueue(new StudyCourseCallback(this, item));
        } catch (Exception e) {
            LogTool.e(TAG, e.getMessage());
            onLoadFailed(item);
        }
    }

    /**
     * The card lists the kinds of study it shows in its content; they are sent joined by commas,
     * and an empty list asks for every kind.
     */
    public static String studyType(HomePageBean.DataBean.PageDetailsBean item) {
        List<String> types = new ArrayList<>();
        if (item.content != null) {
            for (Object type : item.content) {
                if (type != null && !TextUtils.isEmpty(type.toString())) {
                    types.add(type.toString());
                }
            }
        }
        return TextUtils.join(",", types);
    }

    /**
     * The request failed or brought nothing: the cached list stays, and the empty hint shows when
     * there is none.
     */
    public void onLoadFailed(HomePageBean.DataBean.PageDetailsBean bean) {
        setRefresh(this, false);
        boolean empty = listAdapter.getItemCount() == 0;
        String message = emptyView == null ? "" : emptyView.getContext().getString(R.string.home_card_empty_hint);
        showEmptyView(this, empty, message);
    }

    public static void setRefresh(HomeStudyAdapter adapter, boolean refresh) {
        adapter.refresh = refresh;
    }

    public static void showEmptyView(HomeStudyAdapter adapter, boolean show, String message) {
        TextView view = adapter.emptyView;
        if (view == null) {
            return;
        }
        view.setText(message);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static StudyListAdapter getListAdapter(HomeStudyAdapter adapter) {
        return adapter.listAdapter;
    }

    /**
     * Opens a study item: a learning map, an exam, or else the course it belongs to.
     */
    public static void openStudy(Context context, StudyCourseBean.StudyContent item) {
        try {
            if (!TextUtils.isEmpty(item.mapId)) {
                ExamCourseNavigator.openMap(context, item.mapId, item.mapType);
            } else if (!TextUtils.isEmpty(item.examId)) {
                ExamCourseNavigator.openExam(context, item.examId);
            } else {
                String courseId = TextUtils.isEmpty(item.courseResourceId) ? item.id : item.courseResourceId;
                GroupNavigator.openCourse(context, "1", item.id, item.classId, courseId, item.applicationType,
                    item.status, item.applicationRelationId);
            }
        } catch (Exception e) {
            LogTool.e(TAG, e.getMessage());
        }
    }

    /**
     * Listeners of study items.
     */
    public interface ItemListener {
        /**
         * Holds what a study item listener needs from its screen.
         */
        interface ContextProvider {
        }
    }

    /**
     * The horizontal list of study items inside the card.
     */
    public static class StudyListAdapter extends HomeBaseAdapter<StudyCourseBean.StudyContent> {
        @Override
        public int getLayoutId() {
            return R.layout.home_list_item_study_card;
        }

        @Override
        public void bindItem(Context context, @NonNull ViewHolder holder, StudyCourseBean.StudyContent item,
            int position, int viewType) {
            MyStudyCardView card = holder.getView(R.id.study_card_view);
            card.setTitle(TextUtils.isEmpty(item.title) ? item.name : item.title);
            card.setCoverImage(coverOf(item));
            card.setVipStatus(false);
            card.setPassStatus(TextUtils.isEmpty(item.examId) ? -1 : passStatus(item.isPassed));
            card.setViewCount(TextUtils.isEmpty(item.progress) ? ""
                : context.getString(R.string.home_my_study_progress, item.progress + "%"));
            card.setRightEndTime(item.endTime);
            holder.rootView.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                openStudy(v.getContext(), item);
            });
        }

        public static String coverOf(StudyCourseBean.StudyContent item) {
            if (!TextUtils.isEmpty(item.cardImageUrl)) {
                return item.cardImageUrl;
            }
            return TextUtils.isEmpty(item.image) ? item.cover : item.image;
        }

        /**
         * isPassed: 0 not taken, 1 passed, 2 failed; the card shows 0 for passed and 1 for failed.
         */
        public static int passStatus(int isPassed) {
            if (isPassed == 1) {
                return 0;
            }
            return isPassed == 2 ? 1 : -1;
        }
    }
}

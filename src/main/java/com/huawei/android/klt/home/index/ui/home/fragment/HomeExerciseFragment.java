/*
 * Shows a home exercise screen: a header with unfinished, wrong and total counts, a filter bar
 * (difficulty, status, type, knowledge points) and a paged exercise list. reloadData asks the view
 * model for counts. updateCounts stores them and, when the total is non-zero, starts
 * refreshExercises. Results reach the exerciseList observer, which either replaces or extends the
 * shared records list depending on isRefresh. The filter codes degree, status and exerciseType,
 * plus knowledgeSet, are shared state read by every fetch and by item navigation. The setters
 * change these codes, so a fetch sees whatever was chosen last.
 */
package com.huawei.android.klt.home.index.ui.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.school.BridgeHolder;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.common.account.UserSession;
import app.common.mobile.host.base.util.PreferenceUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.ArrayResources;
import app.shared.base.modules.resources.DimenIds;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import klt.host.screen.ScreenPopup;
import app.klt.route.ExamCourseNavigator;
import app.ui.toast.ToastUtils;
import app.ui.dialog.TwoButtonDialog;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.home.data.bean.ExerciseCountBean;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;
import com.huawei.android.klt.home.data.bean.ExerciseListBean;
import com.huawei.android.klt.home.data.bean.HomeTabBean;
import com.huawei.android.klt.home.databinding.HomeExerciseFragmentBinding;
import com.huawei.android.klt.home.index.adapter.HomeExerciseListAdapter;
import com.huawei.android.klt.home.index.ui.home.widget.ExerciseKnowledgeDialog;
import com.huawei.android.klt.home.index.viewmodel.HomeExerciseViewModel;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeExerciseFragment extends BaseMvvmFragment {
    public HomeExerciseFragmentBinding binding;

    /**
     * Difficulty code sent with fetches and navigation; onDegreeSelected sets 1 to 5 for a matched
     * option and 0 for anything else.
     */
    public int degree;
    /**
     * Starts at 2, the same code onStatusSelected assigns when the chosen text matches no specific
     * status; the other codes are 0, 1 and -1.
     */
    public int status = 2;
    // 类型
    public int exerciseType;
    public HomeExerciseListAdapter adapter;
    public HomeExerciseViewModel viewModel;

    // 难度
    public final List<String> degreeList = new ArrayList<>();
    /**
     * Index into degreeList chosen last. It is passed to the popup as the preselected row and
     * replayed when the popup is dismissed.
     */
    public int degreePosition;
    // 状态
    public final List<String> statusList = new ArrayList<>();
    public int statusPosition;
    // 类型
    public final List<String> typeList = new ArrayList<>();
    public int typePosition;

    // 难度-0、状态-1、类型-2
    public int selectedFilter;
    // 刷新tag,刷新数据还是加载数据
    public boolean isRefresh;
    /**
     * Selected knowledge points. Being a HashSet, entries that are equal by the bean's
     * equals/hashCode are kept once. It is sent with every fetch, handed to the knowledge dialog
     * as the current selection, and joined into an id string on item click.
     */
    public final HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> knowledgeSet = new HashSet<>();
    /**
     * Rows the adapter shows; refresh results replace them and load-more results are appended.
     */
    public final List<ExerciseListBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * 未完成
     */
    public int unfinishedCount;
    /**
     * 错题
     */
    public int failCount;
    /**
     * 全部
     */
    public int allCount;

    public HomeExerciseFragment() {
    }

    /**
     * Stores the tab under "home_tab" and the index under "type"; nothing in this class reads
     * these arguments back.
     */
    public static HomeExerciseFragment newInstance(HomeTabBean.NavigationPage item, int index) {
        Bundle bundle = new Bundle();
        HomeExerciseFragment fragment = new HomeExerciseFragment();
        bundle.putSerializable("home_tab", item);
        bundle.putInt("type", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // viewModel is assigned only here; reloadData, refreshExercises and loadMoreExercises do
        // nothing while it is still null.
        viewModel = getViewModel(HomeExerciseViewModel.class);
        viewModel.exerciseCount.observe(this, this::updateCounts);
        // With isRefresh true the list is replaced, otherwise appended. For example, a first page
        // of 10 followed by a load-more of 10 gives 20 rows. A null response or null records
        // leaves records unchanged, but the adapter is still handed the list.
        viewModel.exerciseList.observe(this, exerciseListBean -> {
            if (exerciseListBean != null && exerciseListBean.data != null &&
                exerciseListBean.data.records != null) {
                if (isRefresh) {
                    records.clear();
                }
                records.addAll(exerciseListBean.data.records);
            }
            adapter.setList(records);
            // Jumps to the top only after a refresh that returned rows, so a load-more keeps the
            // user's scroll position.
            if (records.size() > 0 && isRefresh) {
                binding.exerciseList.scrollToPosition(0);
            }
        });
        viewModel.stateData.observe(this, this::updateStateView);
        // Runs on every loading emission; the footer's no-more-data state is reset before
        // finishLoadMore applies the negated loading flag.
        viewModel.loadingData.observe(this, isLoading -> {
            binding.refreshLayout.resetNoMoreData();
            binding.refreshLayout.finishLoadMore(0, true, !isLoading);
        });
    }

    /**
     * Returns true when the caller must stop. It first checks for a repeated click from the
     * debouncer, then for a logged-out user, in which case it opens login. Every click handler
     * here returns at once on true.
     */
    public final boolean interceptIfNotLogin() {
        if (ClickDebouncer.isDebounced()) {
            return true;
        }
        if (!UserSession.getInstance().isLogin()) {
            BridgeHolder.getNavigator().navigateToLogin(getContext(), null);
            return true;
        }
        return false;
    }

    public final void postFinishRefreshEvent() {
        EventBusHelper.post(new EventBusData("post_home_tab_finish_refresh_list"));
    }

    /**
     * Every state except LOADING posts the finish-refresh event, so whoever listens can end its
     * refresh indicator. EMPTY and ERROR hide the list, NORMAL shows it, and any other state is
     * only logged.
     */
    public final void updateStateView(SimpleStateView.State state) {
        if (state != SimpleStateView.State.LOADING) {
            postFinishRefreshEvent();
        }
        if (state == SimpleStateView.State.EMPTY) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.stateView.setState(SimpleStateView.State.SEARCH_RESULT,
                getString(HomeStringIds.home_exercise_no_data));
        } else if (state == SimpleStateView.State.NORMAL) {
            binding.stateView.hide();
            binding.refreshLayout.setVisibility(View.VISIBLE);
        } else if (state == SimpleStateView.State.ERROR) {
            binding.stateView.showNotFound();
            binding.refreshLayout.setVisibility(View.GONE);
        } else {
            LogTool.info("nothing...");
        }
    }

    /**
     * Fills the three option lists from string arrays; without a context they stay empty. It also
     * creates the adapter, so it must run before setupItemClick registers a listener on it.
     */
    public final void initViews() {
        degreeList.clear();
        statusList.clear();
        typeList.clear();
        if (getContext() != null) {
            degreeList.addAll(Arrays.asList(
                getContext().getResources().getStringArray(ArrayResources.exercise_degree)));
            statusList.addAll(Arrays.asList(
                getContext().getResources().getStringArray(ArrayResources.exercise_status)));
            typeList.addAll(Arrays.asList(
                getContext().getResources().getStringArray(ArrayResources.exercise_type)));
        }

        // item邊距
        int dimen24 = getResources().getDimensionPixelSize(DimenIds.course_dp_24);
        XVerticalDecoration xVerticalDecoration = new XVerticalDecoration();
        xVerticalDecoration.setSpacing(dimen24);
        xVerticalDecoration.setEdgeSpacing(0);
        binding.exerciseList.addItemDecoration(xVerticalDecoration);
        // 添加 Adapter
        adapter = new HomeExerciseListAdapter();
        binding.exerciseList.setAdapter(adapter);
    }

    public final void setupItemClick() {
        adapter.setListener((position, view) -> {
            if (interceptIfNotLogin()) {
                return;
            }
            // Starts empty, so with no knowledge points selected an empty id string is passed on.
            StringBuilder builder = new StringBuilder();
            String knowledgeIdStr = builder.toString();
            if (knowledgeSet.size() > 0) {
                for (ExerciseKnowledgeListBean.DataBean.RecordsBean recordsBean : knowledgeSet) {
                    builder.append(recordsBean.knowledgeId).append(",");
                }
                knowledgeIdStr = builder.toString();
                // Strips the trailing comma; for example, ids 7 and 9 build "7,9," and become
                // "7,9". The order follows HashSet iteration, not the order of selection.
                if (knowledgeIdStr.length() > 1) {
                    knowledgeIdStr = knowledgeIdStr.substring(0, knowledgeIdStr.length() - 1);
                } else {
                    knowledgeIdStr = "";
                }
            }
            // Passes the clicked position together with the current type, difficulty and status
            // codes.
            ExamCourseNavigator.openExerciseList(getContext(), position, knowledgeIdStr, exerciseType, degree, status);
        });
    }

    public final void initClickListeners() {
        // Pull-to-refresh is off here; first-page loads come from count updates and filter
        // changes, and this layout only loads more.
        binding.refreshLayout.setEnableRefresh(false);
        // 上拉加载更多
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadMoreExercises());

        // 未完成数量，当数量为0的时候，点击提示toast；不为0跳转未完成的练习记录页
        binding.unfinishedLayout.setOnClickListener(view -> {
            if (interceptIfNotLogin()) {
                return;
            }
            // unfinishedCount changes only in the logged-in branch of updateCounts, so it keeps
            // its last value (0 at start) otherwise.
            if (unfinishedCount == 0) {
                ToastUtils.makeToast(getContext(), getString(HomeStringIds.home_exercise_unfinshed_tips)).show();
                return;
            }
            // The unfinished list opens with -1, while onErrorCountClick opens the same screen
            // with 1.
            ExamCourseNavigator.openRecordList(getContext(), -1);
        });

        // 随机练习数量，当数量为0的时候，点击提示toast；不为0默认获取一个随机数，跳转详情
        binding.randomPracticeLayout.setOnClickListener(view -> {
            onRandomPracticeClick();
        });

        // 错题数量，当数量为0的时候，点击提示toast；不为0跳转错题记录页
        binding.errorLayout.setOnClickListener(view -> {
            onErrorCountClick();
        });

        // 难度筛选框，点击从下弹出popupWindow，在popupWindow灰化背景
        binding.degreeFilter.setOnClickListener(view -> {
            // selectedFilter is set before the popup opens, because the popup's shared listeners
            // use it to decide which filter a chosen row belongs to.
            selectedFilter = 0;
            binding.degreeArrow.setImageResource(DrawableIds.center_arrow_up_line_blue);
            binding.degreeText.setTextColor(Color.parseColor("#0D94FF"));
            showFilterPopup(degreeList, degreePosition);
        });

        // 状态筛选框，点击从下弹出popupWindow，在popupWindow灰化背景
        binding.statusFilter.setOnClickListener(view -> {
            selectedFilter = 1;
            binding.statusArrow.setImageResource(DrawableIds.center_arrow_up_line_blue);
            binding.statusText.setTextColor(Color.parseColor("#0D94FF"));
            showFilterPopup(statusList, statusPosition);
        });

        // 类型筛选框，点击从下弹出popupWindow，在popupWindow灰化背景
        binding.typeFilter.setOnClickListener(view -> {
            selectedFilter = 2;
            binding.typeArrow.setImageResource(DrawableIds.center_arrow_up_line_blue);
            binding.typeText.setTextColor(Color.parseColor("#0D94FF"));
            showFilterPopup(typeList, typePosition);
        });

        // 知识点筛选框，点击弹出知识点弹窗，点击筛选，更新筛选条件知识点ID
        binding.knowledgeFilter.setOnClickListener(view -> {
            showKnowledgeDialog();
        });

        // 列表项点击
        setupItemClick();
    }

    /**
     * isRefresh must be false before the fetch so the list observer appends instead of replacing.
     */
    public final void loadMoreExercises() {
        if (viewModel != null) {
            isRefresh = false;
            viewModel.fetchMore(knowledgeSet, degree, exerciseType, status);
        }
    }

    /**
     * isRefresh must be true before the fetch so the observer clears the old rows and scrolls to
     * the top.
     */
    public final void refreshExercises() {
        if (viewModel != null) {
            isRefresh = true;
            viewModel.fetchFirstPage(knowledgeSet, degree, exerciseType, status);
        }
    }

    /**
     * A null bean or null data is ignored. When logged out, the unfinished and wrong counts show a
     * login prompt, and the stored count fields keep their previous values.
     */
    @SuppressLint("StringFormatInvalid")
    public final void updateCounts(ExerciseCountBean badge) {
        if (badge == null || badge.data == null) {
            return;
        }
        // 如果未登录
        if (!UserSession.getInstance().isLogin()) {
            binding.unfinishedCountText.setText(getString(HomeStringIds.home_exercise_login_check));
            binding.failCountText.setText(getString(HomeStringIds.home_exercise_login_check));
            binding.allCountText.setText(
                String.format(getString(HomeStringIds.home_exercise_num), badge.data.allCount));
        } else {
            unfinishedCount = badge.data.unFinishCount;
            failCount = badge.data.failCount;
            allCount = badge.data.allCount;
            binding.allCountText.setText(
                String.format(getString(HomeStringIds.home_exercise_num), badge.data.allCount));
            binding.unfinishedCountText.setText(
                String.format(getString(HomeStringIds.home_exercise_num), unfinishedCount));
            binding.failCountText.setText(
                String.format(getString(HomeStringIds.home_exercise_num), failCount));
        }

        // Uses the response's total rather than the field, so the logged-out case is covered too.
        // A total of 0 hides the filter bar and posts the finish event; any other total reloads
        // the first page, so every count fetch also refreshes the list.
        if (badge.data.allCount == 0) {
            binding.filterBar.setVisibility(View.GONE);
            binding.stateView.showEmptyWithMessage(getString(HomeStringIds.home_exercise_no_subject));
            postFinishRefreshEvent();
        } else {
            refreshExercises();
            binding.filterBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the chosen text to a code by comparing it case-insensitively with the five difficulty
     * strings. For example, text equal to degree_3 gives degree 3. Text that matches none of them
     * resets the label to the "all" text in neutral colours and sets degree to 0. It also turns
     * the arrow back down after the popup.
     */
    public final void onDegreeSelected(int degreePosition) {
        this.degreePosition = degreePosition;
        String degreeName = degreeList.get(degreePosition);
        binding.degreeText.setText(degreeName);
        binding.degreeText.setTextColor(Color.parseColor("#0D94FF"));
        binding.degreeArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);

        if (degreeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_degree_1))) {
            this.degree = 1;
        } else if (degreeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_degree_2))) {
            this.degree = 2;
        } else if (degreeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_degree_3))) {
            this.degree = 3;
        } else if (degreeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_degree_4))) {
            this.degree = 4;
        } else if (degreeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_degree_5))) {
            this.degree = 5;
        } else {
            binding.degreeText.setText(getString(HomeStringIds.home_exercise_degree_all2));
            binding.degreeText.setTextColor(Color.parseColor("#333333"));
            binding.degreeArrow.setImageResource(DrawableIds.center_arrow_down_line_black);
            this.degree = 0;
        }
    }

    public final void onErrorCountClick() {
        if (interceptIfNotLogin()) {
            return;
        }
        // The preference defaults to true, so the first click with wrong answers present shows the
        // tips dialog instead of navigating. The dialog's button stores false, so later clicks go
        // straight to the record list.
        if (PreferenceUtils.getBoolean("preferences_klt", "key_exercise_error_tips", true)
            && failCount != 0) {
            showErrorTipsDialog();
            return;
        }
        if (failCount == 0) {
            ToastUtils.makeToast(getContext(), getString(HomeStringIds.home_exercise_error_tips)).show();
        } else {
            ExamCourseNavigator.openRecordList(getContext(), 1);
        }
    }

    /**
     * Handles only the logged-out case; logged-in texts are set by updateCounts once counts
     * arrive.
     */
    public final void refreshLoginState() {
        if (!UserSession.getInstance().isLogin()) {
            binding.unfinishedCountText.setText(getString(HomeStringIds.home_exercise_login_check));
            binding.failCountText.setText(getString(HomeStringIds.home_exercise_login_check));
        }
    }

    public final void onRandomPracticeClick() {
        if (interceptIfNotLogin()) {
            return;
        }
        if (allCount == 0) {
            ToastUtils.makeToast(getContext(), getString(HomeStringIds.home_card_empty_hint)).show();
            return;
        }
        // nextInt(allCount) picks a value from 0 to allCount - 1; for example, allCount 5 gives 0
        // to 4. The zero check above avoids nextInt(0), which throws.
        Random rand = new Random();
        int randomIndex = rand.nextInt(allCount);
        ExamCourseNavigator.openRandomExercise(getContext(), randomIndex);
    }

    public final void onStatusSelected(int statusPosition) {
        this.statusPosition = statusPosition;
        String statusName = statusList.get(statusPosition);
        binding.statusText.setText(statusName);
        binding.statusText.setTextColor(Color.parseColor("#0D94FF"));
        binding.statusArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);

        // status_3 maps to 0, status_2 to 1 and status_1 to -1; any other text falls back to the
        // "all" label and code 2.
        if (statusName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_status_3))) {
            this.status = 0;
        } else if (statusName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_status_2))) {
            this.status = 1;
        } else if (statusName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_status_1))) {
            this.status = -1;
        } else {
            binding.statusText.setText(getString(HomeStringIds.home_exercise_status_all2));
            binding.statusText.setTextColor(Color.parseColor("#333333"));
            binding.statusArrow.setImageResource(DrawableIds.center_arrow_down_line_black);
            this.status = 2;
        }
    }

    public final void onTypeSelected(int typePosition) {
        this.typePosition = typePosition;
        String typeName = typeList.get(typePosition);
        binding.typeText.setText(typeName);
        binding.typeText.setTextColor(Color.parseColor("#0D94FF"));
        binding.typeArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);

        // Matched types map to codes 1, 2, 3, 4 and 6, with no branch producing 5; unmatched text
        // resets the label and sets 0.
        if (typeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_type_1))) {
            this.exerciseType = 1;
        } else if (typeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_type_2))) {
            this.exerciseType = 2;
        } else if (typeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_type_3))) {
            this.exerciseType = 3;
        } else if (typeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_type_4))) {
            this.exerciseType = 4;
        } else if (typeName.equalsIgnoreCase(getString(HomeStringIds.home_exercise_type_6))) {
            this.exerciseType = 6;
        } else {
            binding.typeText.setText(getString(HomeStringIds.home_exercise_type_all2));
            binding.typeText.setTextColor(Color.parseColor("#333333"));
            binding.typeArrow.setImageResource(DrawableIds.center_arrow_down_line_black);
            this.exerciseType = 0;
        }
    }

    public final void showFilterPopup(List<String> data, int selectedIndex) {
        ScreenPopup popup = new ScreenPopup(getContext(), data, selectedIndex);
        // On show, the mask is made visible and fades from 0 to 0.4 over 300 ms after a 100 ms
        // delay, dimming the content below the filter bar.
        if (!popup.isShowing()) {
            // 正常显示 PopupWindow
            popup.showAsDropDown(binding.filterBar);
            binding.mask.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.mask, "alpha", 0f, 0.4f);
            animator.setDuration(300L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setStartDelay(100L);
            animator.start();
        } else {
            // 关闭 PopupWindow
            popup.dismiss();
        }
        // Dismissing replays the stored position for the active filter, which restores the down
        // arrow and the colours, but does not fetch.
        popup.setOnDismissListener(() -> {
            hideMask();
            if (selectedFilter == 0) {
                onDegreeSelected(degreePosition);
            } else if (selectedFilter == 1) {
                onStatusSelected(statusPosition);
            } else {
                onTypeSelected(typePosition);
            }
        });
        // Applies the chosen row to the active filter, then reloads the first page with the new
        // codes.
        popup.setOnItemSelectedListener(position -> {
            if (selectedFilter == 0) {
                onDegreeSelected(position);
            } else if (selectedFilter == 1) {
                onStatusSelected(position);
            } else {
                onTypeSelected(position);
            }
            isRefresh = true;
            refreshExercises();
        });
    }

    public final void showErrorTipsDialog() {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(getContext());
        twoButtonDialog.setButtons(getString(HomeStringIds.home_exercise_error_tips_title),
            getString(HomeStringIds.host_sing_dialog_understand),
            (dialogInterface, i) -> {
                dialogInterface.dismiss();
                // Saving false makes the tips dialog appear only once; dismissing it any other way
                // leaves the preference unchanged.
                PreferenceUtils.putBoolean("preferences_klt", "key_exercise_error_tips",
                    false);
            });
        twoButtonDialog.setMessageGravity(0);
        twoButtonDialog.setContent(getString(HomeStringIds.home_exercise_error_tips_content));
        twoButtonDialog.setPositiveTextColor(Color.parseColor("#0D94FF"));
        twoButtonDialog.show();
    }

    public final void showKnowledgeDialog() {
        // Ignores rapid repeated taps so the dialog is not stacked several times.
        if (ClickUtils.isFastClick()) {
            return;
        }
        ExerciseKnowledgeDialog dialog = new ExerciseKnowledgeDialog();
        dialog.setSelectedRecords(knowledgeSet);
        dialog.show(getChildFragmentManager(), HomeExerciseFragment.class.getSimpleName());
        // The dialog's result replaces the whole set. A null or empty result clears the knowledge
        // filter and returns its label to neutral colours. The list always reloads afterwards.
        dialog.setSelectListener(packs -> {
            knowledgeSet.clear();
            if (packs != null && packs.size() > 0) {
                knowledgeSet.addAll(packs);
                binding.knowledgeText.setTextColor(Color.parseColor("#0D94FF"));
                binding.knowledgeArrow.setImageResource(DrawableIds.center_arrow_down_line_blue);
            } else {
                binding.knowledgeText.setTextColor(Color.parseColor("#333333"));
                binding.knowledgeArrow.setImageResource(DrawableIds.center_arrow_down_line_black);
            }
            refreshExercises();
        });
    }

    public final void hideMask() {
        // A 100 ms fade from 0.4 down to 0; the mask is set to GONE only once the fade ends, so it
        // stops covering the content without cutting the animation short.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.mask, "alpha", 0.4f, 0f);
        animator.setDuration(100L);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.mask.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    @Override
    @Nullable
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeExerciseFragmentBinding.inflate(inflater);
        // Registration here is paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        if (event != null) {
            String action = event.action;
            // Only a "login_success" action reloads; the reload fetches counts, which in turn
            // refresh the list and the login-dependent texts.
            if (action != null && TextUtils.equals("login_success", action)) {
                reloadData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 刷新没有登录的状态
        refreshLoginState();
        // 初始化数据
        initViews();
        // 点击事件
        initClickListeners();
        // Runs after initViews and initClickListeners, so the adapter and listeners exist before
        // any count or list data arrives.
        reloadData();
    }

    /**
     * Fetches only the counts; the exercise list is loaded afterwards by updateCounts when the
     * total is non-zero.
     */
    public void reloadData() {
        if (viewModel != null) {
            viewModel.fetchCounts();
        }
    }
}

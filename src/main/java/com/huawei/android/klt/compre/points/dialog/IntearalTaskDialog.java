/*
 * Shows a bottom sheet that switches between a paged list of points tasks and a wishes panel,
 * depending on the TaskInfoDto it holds. The ViewModel supplies the pages: onResume and each
 * refreshLiveData signal call resetAndLoad, which asks for page 1, and the load-more listener asks
 * for later pages. Each response from taskInfoLiveData replaces taskInfo and runs refreshView.
 * That either appends the page to taskItems and advances page and totalCount, or fills the avatar
 * row and the wish button. The page, totalCount and taskItems fields are shared by the listener,
 * loadMore and showTaskList, and onCreate must create viewModelProvider before onCreateView reads
 * it.
 */
package com.huawei.android.klt.compre.points.dialog;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.media.NumberFormatter;
import app.util.media.OpenHelper;
import app.util.media.PictureUtil;
import app.klt.route.ExamCourseNavigator;
import app.ui.toast.ToastUtils;
import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import app.route.school.BridgeHolder;
import host.route.base.router.Router;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.shared.base.widget.HostDrawableRes;
import app.klt.host.lib.compre.HostLayoutIds;
import app.host.shared.base.res.HostStringIds;
import app.platform.client.base.res.HostStyleIds;
import app.klt.host.lib.compre.HostViewIds;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.compre.points.IntegralFragment;
import com.huawei.android.klt.compre.points.adapter.PointsTaskListAdapter;
import com.huawei.android.klt.compre.points.model.IntearalViewModel;
import com.huawei.android.klt.compre.points.model.TaskInfoDto;
import com.huawei.android.klt.compre.points.model.TaskItemInfoDto;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

import java.util.List;

public class IntearalTaskDialog extends BaseBottomDialog {

    /**
     * 任务信息
     */
    public TaskInfoDto taskInfo;

    /**
     * viewBinding相关
     */
    public com.huawei.android.klt.compre.databinding.HostIntearalTaskDialogBinding binding;
    /**
     * 数据相关
     */
    public IntearalViewModel viewModel;
    /**
     * Built in onCreate with a KltViewModelFactory scoped to this dialog; onCreateView relies on
     * it already being set.
     */
    public androidx.lifecycle.ViewModelProvider viewModelProvider;

    // UI相关
    public android.widget.TextView contentText;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public android.widget.ImageView endImage;
    public android.widget.LinearLayout wishesButton;
    public android.widget.TextView wishesText;

    public com.huawei.android.klt.widget.adapter.BaseKltAdapter avatarAdapter;
    public PointsTaskListAdapter taskListAdapter;

    // 任务信息
    public java.util.ArrayList<TaskItemInfoDto> taskItems = new java.util.ArrayList<>();
    /**
     * Next page number to request; resetAndLoad sets it back to 1 and showTaskList adds 1 after
     * each page it shows.
     */
    public int page = 1;
    /**
     * Sent as the page size to loadTaskList and used as the divisor in pageCount.
     */
    public int pageSize = 10;
    /**
     * Total reported by the last page's pagination, treated as an item count by pageCount; 0 means
     * not yet known, which lets loadMore request whatever page is.
     */
    public int totalCount;


    // 设置任务信息
    public void setTaskInfo(TaskInfoDto taskInfoDto) {
        taskInfo = taskInfoDto;
    }


    /**
     * Order matters: views are looked up in initViews before setupListeners attaches to
     * wishesButton, and refreshView runs last so an already set taskInfo is drawn at once.
     */
    @Nullable
    @Override
    public android.view.View onCreateView(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        binding = com.huawei.android.klt.compre.databinding.HostIntearalTaskDialogBinding.inflate(inflater);
        viewModel = viewModelProvider.get(IntearalViewModel.class);
        initViews();//设置控件
        setupListeners();//设置监听事件
        observeData();//设置livedata订阅请求
        refreshView();//设置view显示
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化ViewModelProvider
        viewModelProvider = new androidx.lifecycle.ViewModelProvider(this, new com.huawei.android.klt.core.mvvm.KltViewModelFactory());
    }

    /**
     * Footer for the task list that swaps its text and progress bar between a loading hint and a
     * no-more-data message.
     */
    public class TaskLoadingFooter extends com.huawei.android.klt.widget.loading.KltLoadingFooter {

        public TaskLoadingFooter() {
            super(getActivity());
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            android.widget.TextView loadTextView = (android.widget.TextView) findViewById(HostViewIds.loading_text);
            android.widget.ProgressBar progressbar = (android.widget.ProgressBar) findViewById(HostViewIds.progress_bar);
            // If either view is missing from the footer layout nothing changes, but true is still
            // returned.
            if (loadTextView == null || progressbar == null) {
                return true;
            }
            if (noMoreData) {
                loadTextView.setText(this.getResources().getString(HostStringIds.host_integral_footer_no_more));
                progressbar.setVisibility(View.GONE);
            } else {
                loadTextView.setText(HostStringIds.host_xlistview_footer_hint_loading);
                progressbar.setVisibility(View.VISIBLE);
            }
            return true;
        }

    }

    /**
     * Pulling down to refresh is turned off; only loading more at the bottom is used.
     */
    public final void setupFooter() {
        TaskLoadingFooter footer = new TaskLoadingFooter();
        binding.refreshLayout.setRefreshFooter(footer);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
    }

    public void showDialog(androidx.fragment.app.FragmentManager fm) {
        this.show(fm, "IntearalTaskDialog");
    }

    /**
     * Ceiling division of an item count by pageSize: with pageSize 10, 20 items give 2 pages, 23
     * give 3 and 0 gives 0.
     */
    public final int pageCount(int itemCount) {
        if (itemCount % pageSize == 0) {
            return itemCount / pageSize;
        }
        return itemCount / pageSize + 1;
    }

    /**
     * 设置关闭、许愿和加载更多的监听
     */
    public final void setupListeners() {
        binding.ivClose.setOnClickListener(v -> dismiss());
        // The toast and the tracked event follow the state before the toggle, and toggleWishes
        // gets that current state; the button look changes only when a new taskInfo arrives
        // through refreshView.
        wishesButton.setOnClickListener(v -> {
            if (taskInfo != null && viewModel != null) {
                if (taskInfo.isWishesTurnOn()) {
                    ToastUtils.makeToast(getContext(), getString(HostStringIds.host_integral_text_cancel_boost)).show();
                    EventTracker.getInstance().onEvent("1067", "IntearalTaskDialog");
                } else {
                    ToastUtils.makeToast(getContext(), getString(HostStringIds.host_integral_text_help)).show();
                    EventTracker.getInstance().onEvent("1066", "IntearalTaskDialog");
                }
                viewModel.toggleWishes(taskInfo.isWishesTurnOn());
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // A total of 1 means a single task, so there is nothing further to fetch.
            if (totalCount == 1) {
                return;
            }
            // The footer is marked as out of data only once page has passed the last page of a
            // known total. For example, totalCount 23 gives 3 pages, so after three pages page is
            // 4, the footer shows no more, and loadMore then sends no request.
            updateFooter(!(page > pageCount(totalCount) && totalCount != 0));
            loadMore();
        });
    }

    public final void observeData() {
        // 收到通知后从第一页重新加载
        viewModel.refreshLiveData.observe(this, booleanBaseCallBack -> {
            resetAndLoad();
        });
        viewModel.taskInfoLiveData.observe(this, response -> {
            if (response != null && response.data != null) {
                // Only the first page, or a response without pagination, is passed up to the
                // parent IntegralFragment, so later pages do not overwrite the parent's copy.
                if ((getParentFragment() instanceof IntegralFragment) && response.data.pagination != null && response.data.pagination.page == 1) {
                    ((IntegralFragment) getParentFragment()).setTaskInfo(response);
                } else if (response.data.pagination == null) {
                    ((IntegralFragment) getParentFragment()).setTaskInfo(response);
                }
                // The dialog's own state is updated for every page, whatever was passed to the
                // parent.
                setTaskInfo(response);
                refreshView();
            }
        });

    }

    // 页数重置
    public final void resetAndLoad() {
        // totalCount 0 makes loadMore request unconditionally, so page 1 is fetched even after the
        // list was exhausted.
        page = 1;
        totalCount = 0;
        updateFooter(true);
        loadMore();
    }

    /**
     * Above 6 wishes, only the first 5 avatar URLs are submitted and a "more" entry is appended.
     * For example, 8 wishes with 7 URLs give 5 avatars plus "more"; at 6 or fewer, all URLs are
     * shown.
     */
    public final void fillAvatars(List<String> urls, int wishesNumber, BaseKltAdapter<String> avatarAdapter) {
        boolean exceedFiveAvatars = false;
        if (wishesNumber > 6) {
            urls = urls.subList(0, Math.min(5, urls.size()));
            exceedFiveAvatars = true;
        }
        avatarAdapter.submitList(urls);

        // 头像过多时只显示前5个，并追加一个“more”项
        if (exceedFiveAvatars && avatarAdapter.getItemCount() >= 5) {
            // The marker is added only if at least 5 avatars were actually submitted, so a shorter
            // URL list gets no "more" item.
            avatarAdapter.getData().add("more");
            avatarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a tapped task by resourceType; a null item or an unknown type does nothing.
     */
    public final void openTaskItem(TaskItemInfoDto taskItemBean) {
        if (taskItemBean == null) {
            return;
        }

        if ("homework".equals(taskItemBean.resourceType)) {
            try {
                // Homework opens an H5 answer page built from the configured domain, the
                // resourceId and the current school id as tenantId; any exception is logged
                // instead of thrown.
                String h5WeportalDomainUrl = AppConfig.getH5DomainUrl();
                String url = h5WeportalDomainUrl
                        + "/h5/weportal/#/homework/answer/" + taskItemBean.resourceId + "?tenantId=" + SchoolManager.getInstance().getSchoolId();
                Router.getInstance().openUrl(getActivity(), url);
            } catch (Exception e) {
                LogTool.error("IntearalTaskDialog", e.getMessage());
            }
        }
        // Courses open through OpenHelper with fixed "1" and empty-string arguments plus the
        // item's application and resource ids.
        if ("course".equals(taskItemBean.resourceType)) {
            OpenHelper.openCourseDetail(
                    getActivity(), "1", taskItemBean.applicationId, "",
                    taskItemBean.resourceId, taskItemBean.applicationType);
            return;
        }
        if ("class".equals(taskItemBean.resourceType)) {
            ExamCourseNavigator.openClass(getActivity(), taskItemBean.resourceId);
            return;
        }
        // Exam opening failures are logged at info level rather than raised.
        if ("exam".equals(taskItemBean.resourceType)) {
            // 考试
            try {
                ExamCourseNavigator.openExam(getContext(), taskItemBean.resourceId);
            } catch (Exception e) {
                LogTool.i("IntearalTaskDialog", e.getMessage());
            }
        }
    }

    /**
     * Lays avatars out horizontally with a negative left offset of 8dp on every item but the
     * first, so each avatar overlaps the one before it; the last also gets a zero right offset.
     */
    public final void setupAvatarList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int padding = -DensityUtils.dp2px(8f);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = padding;
                    outRect.right = 0;
                } else {
                    outRect.left = padding;
                }
            }
        });
    }

    public final void setupHeaderAdapter() {
        // 头像列表
        setupAvatarList(recyclerView);
        // Every item is passed to loadHeaderImage as an avatar URL, including the "more" entry
        // added by fillAvatars.
        avatarAdapter = new BaseKltAdapter<String>(HostLayoutIds.host_header_item, (baseAdapter, viewHolder, position, item) -> {
            loadHeaderImage(viewHolder, item);
        });
        recyclerView.setAdapter(avatarAdapter);
    }

    public final void loadHeaderImage(BaseKltAdapter.ViewHolder viewHolder, String cover) {
        ImageView imageView = viewHolder.itemView.findViewById(HostViewIds.imageHeader);
        PictureUtil.loadAvatar(cover, imageView, viewHolder.itemView);
    }

    /**
     * The wish views live inside the included layoutWishes layout, so they are found by id on its
     * root rather than through the binding.
     */
    public void initViews() {
        // 愿望组件
        contentText = binding.layoutWishes.getRoot().findViewById(HostViewIds.tvCont);
        recyclerView = binding.layoutWishes.getRoot().findViewById(HostViewIds.recyclerView);
        endImage = binding.layoutWishes.getRoot().findViewById(HostViewIds.ivContEnd);
        wishesButton = binding.layoutWishes.getRoot().findViewById(HostViewIds.btnWishes);
        wishesText = binding.layoutWishes.getRoot().findViewById(HostViewIds.tvWishes);
        setupHeaderAdapter();
        setupFooter();
    }

    /**
     * show true means more data may follow: the no-more state is cleared, the load finishes at
     * once as successful, and !show is passed as both the no-more flag and the footer-follow flag.
     */
    public final void updateFooter(boolean show) {
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishLoadMore(0, true, !show);
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(!show);
    }

    public final void loadMore() {
        // Requests only while page is within the known page count, or while the total is still
        // unknown (0).
        if (page <= pageCount(totalCount) || totalCount == 0) {
            viewModel.loadTaskList(page, pageSize);
        }
    }

    /**
     * 刷新viewdata
     */
    public final void refreshView() {
        // Nothing is drawn until a taskInfo exists; once it does, any running header or footer
        // animation is closed before redrawing.
        if (taskInfo != null) {
            binding.refreshLayout.closeHeaderOrFooter();
        } else {
            return;
        }
        // 刷新任务显示
        if (taskInfo.isTurnOn()) {
            // 显示任务列表
            if (taskInfo.data == null || taskInfo.data.list == null || taskInfo.data.pagination == null) {
                // A task-mode response missing its list or pagination leaves the current list as
                // it is.
                return;
            }
            showTaskList();
        } else {
            // 显示愿望
            showWishes();
        }
    }

    public final void showWishes() {
        binding.refreshLayout.setVisibility(View.GONE);
        binding.layoutWishes.getRoot().setVisibility(View.VISIBLE);
        // The count is shown via NumberFormatter.formatWan; when there are no avatar URLs it is
        // overwritten with "0" even if getWishesNumber is not zero.
        contentText.setText(getString(HostStringIds.host_integral_text_wish_comp_count, NumberFormatter.formatWan(taskInfo.getWishesNumber())));
        if (taskInfo.getAvatarUrls() == null || taskInfo.getAvatarUrls().size() <= 0) {
            contentText.setText(getString(HostStringIds.host_integral_text_wish_comp_count, "0"));
            endImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            endImage.setVisibility(View.GONE);
            fillAvatars(taskInfo.getAvatarUrls(), taskInfo.getWishesNumber(), avatarAdapter);
        }

        // A gray button and the "wished" text show that wishes are on; otherwise the make-wish
        // background and text are used.
        if (taskInfo.isWishesTurnOn()) {
            wishesButton.setBackgroundResource(HostDrawableRes.host_begin_button_gray);
            wishesText.setText(HostStringIds.host_integral_text_wished_open);
        } else {
            wishesButton.setBackgroundResource(HostDrawableRes.host_btn_bg_intearal_make_wish);
            wishesText.setText(HostStringIds.host_integral_text_make_wish);
        }
    }

    public final void showTaskList() {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.layoutWishes.getRoot().setVisibility(View.GONE);
        // 刷新任务显示
        if (taskInfo.data.pagination.page == 1) {
            // 第一页
            taskItems.clear();
            // Page 1 starts a new list object, so the existing adapter is given it again through
            // setList below.
            taskItems = new java.util.ArrayList<>(10);
            taskItems.addAll(taskInfo.data.list);
            // A total of 1 turns load-more off for the rest of this dialog, since only setupFooter
            // turns it on.
            if (taskInfo.data.pagination.totalCount == 1) {
                binding.refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // 更新任务列表
            taskItems.addAll(taskInfo.data.list);
        }
        // page now names the next page to request, and totalCount takes the server's figure.
        page = page + 1;
        totalCount = taskInfo.data.pagination.totalCount;
        if (taskListAdapter == null) {
            // 设置任务列表适配器
            taskListAdapter = new PointsTaskListAdapter(taskItems);
            // The listener reads the taskItems field at click time, so it follows the list
            // replaced on page 1.
            taskListAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Rapid repeated taps are ignored, and a logged-out user is sent to login instead
                // of to the task.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!UserSession.getInstance().isLogin()) {
                    BridgeHolder.getNavigator().goLogin(getActivity(), null);
                    return;
                }
                openTaskItem(taskItems.get(position));
            });
            binding.rvTask.setAdapter(taskListAdapter);
        } else {
            taskListAdapter.setList(taskItems);
            taskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the dialog resumes, so the list is fetched again after
        // returning from an opened task.
        resetAndLoad();
    }

    @Override
    public int getThemeRes() {
        return HostStyleIds.HostDefaultBottomDialog;
    }
}

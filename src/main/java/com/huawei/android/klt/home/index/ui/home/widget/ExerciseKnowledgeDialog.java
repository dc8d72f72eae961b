/*
 * Bottom-sheet dialog that lets the user pick knowledge points from three sources: a paged full
 * list, a keyword search and a recently used history. It then hands the chosen set to an
 * OnSelectListener. One HomeExerciseKnowledgeViewModel serves both the full list and the search.
 * Each request first sets isAllTab, and usually needReset, and the shared observers read those
 * flags to decide which list, adapter and state view a result belongs to. Three adapters keep
 * their own selections, mirror picks into one another and are merged by getAllSelectedRecords.
 * Confirming passes the merged set to the listener, adds it to a history saved as JSON in
 * preferences under a school- and user-specific key, and dismisses the dialog.
 */
package com.huawei.android.klt.home.index.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.host.module.main.common.account.UserSession;
import app.host.module.main.base.util.KeyboardUtils;
import app.common.mobile.host.base.util.PreferenceUtils;
import app.common.base.core.framework.util.SoftKeyBoardListener;
import app.analytics.events.ColorResources;
import app.analytics.events.HomeStringIds;
import app.host.shared.base.res.StyleIds;
import app.host.module.main.widget.text.SimpleTextWatcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.home.data.bean.ExerciseKnowledgeListBean;
import com.huawei.android.klt.home.databinding.HomeExerciseKnowledgeDialogBinding;
import com.huawei.android.klt.home.index.adapter.ExerciseKnowledgeAdapter;
import com.huawei.android.klt.home.index.adapter.ExerciseKnowledgeSearchAdapter;
import com.huawei.android.klt.home.index.viewmodel.HomeExerciseKnowledgeViewModel;
import com.huawei.android.klt.widget.adapter.GridItemDecoration;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * 知识点选择弹窗
 */

public class ExerciseKnowledgeDialog extends BaseBottomDialog {

    /**
     * View binding created in onCreateView; the view methods below assume it has been set there.
     */
    public HomeExerciseKnowledgeDialogBinding binding;

    /**
     * Created in observeViewModel rather than at construction, so loadAllKnowledge and the list
     * listeners work only after that call.
     */
    public HomeExerciseKnowledgeViewModel viewModel;

    /**
     * searchAdapter shows search results in rvSearch, knowledgeAdapter shows the full list in
     * rvKnowledge, and selectedAdapter (built with true) shows the history in rvHistory; each
     * keeps its own selection, which getAllSelectedRecords merges.
     */
    public ExerciseKnowledgeSearchAdapter searchAdapter;
    public ExerciseKnowledgeAdapter knowledgeAdapter;
    public ExerciseKnowledgeAdapter selectedAdapter;

    /**
     * 已选中的知识点
     */
    public HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> selectedRecords = new HashSet<>();

    /**
     * 全部知识点
     */
    public List<ExerciseKnowledgeListBean.DataBean.RecordsBean> allRecords = new ArrayList<>();

    /**
     * 搜索到的知识点
     */
    public List<ExerciseKnowledgeListBean.DataBean.RecordsBean> searchRecords = new ArrayList<>();

    /**
     * 搜索的文本
     */
    public String searchText;
    /**
     * 知识点选择的回调
     */
    public OnSelectListener selectListener;
    //是否需要清残留
    public boolean needReset;
    /**
     * Routes the shared view-model events: true sends the next data, state or hasMore event to the
     * full list, false sends it to the search list. Each request sets it before it starts.
     */
    public boolean isAllTab;

    //选择的key
    public String preferenceKey;
    //最近选择的缓存
    public HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> historyRecords = new HashSet<>();

    /**
     * 知识点选择的回调
     */
    public interface OnSelectListener {
        /**
         * 选中知识点
         */
        void onSelected(HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> records);
    }

    /**
     * Drops the title bar, makes the window background transparent so only the inflated layout
     * draws one, and uses adjust-pan so the soft keyboard shifts the dialog instead of resizing
     * it.
     */
    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // 背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //更改软键盘的模式
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;
    }

    /**
     * Three quarters of the default display height in pixels. The integer division runs before the
     * multiply: 2400 px gives 2400/4*3 = 1800, and 2402 px also gives 1800 because the remainder
     * is dropped.
     */
    @Override
    public int getDialogHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return (int) (display.getHeight() / 4 * 3);
    }

    @Override
    public int getThemeRes() {
        return StyleIds.HostDefaultBottomDialog;
    }

    /**
     * A null listener is ignored, so a listener that is already set can't be cleared this way.
     */
    public void setSelectListener(OnSelectListener listener) {
        if (listener != null) {
            this.selectListener = listener;
        }
    }

    /**
     * Copies the given records into the dialog's own set; null keeps the current selection. These
     * records are read only when the history loads and when list pages arrive, so a later call
     * affects only pages loaded after it.
     */
    public void setSelectedRecords(HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> records) {
        if (records != null) {
            selectedRecords.clear();
            this.selectedRecords.addAll(records);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: initViews builds the adapters that loadHistory and the listeners
        // use, and observeViewModel creates the view model that loadAllKnowledge calls, attaching
        // the observers before the first request is sent.
        binding = HomeExerciseKnowledgeDialogBinding.inflate(inflater);

        //初始化View
        initViews();

        //观察ViewModel
        observeViewModel();

        //加载数据
        loadAllKnowledge();
        //监听事件
        bindListeners();

        return binding.getRoot();
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        //搜索提示
        binding.searchBar.etSearch.setHint(getString(HomeStringIds.home_exercise_search_hint));

        //分割线宽度
        int space = dpToPx(8);
        // Both grids use three columns and share one decoration with 8 dp between columns and 12
        // dp between rows, drawn in a transparent colour.
        int spanCount = 3;
        //知识点列表
        binding.allLayout.rvKnowledge.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        //已选中的列表
        binding.allLayout.rvHistory.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        //分割线
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(getContext());
        builder.setColorResource(ColorResources.host_transparent);
        builder.setHorizontalSpace(space);
        builder.setVerticalSpace(dpToPx(12));
        GridItemDecoration itemDecoration = new GridItemDecoration(builder);
        binding.allLayout.rvKnowledge.addItemDecoration(itemDecoration);
        binding.allLayout.rvHistory.addItemDecoration(itemDecoration);
        //隐藏取消
        binding.searchBar.tvCancel.setVisibility(View.GONE);
        //搜索列表
        searchAdapter = new ExerciseKnowledgeSearchAdapter();
        //知识点列表
        knowledgeAdapter = new ExerciseKnowledgeAdapter();
        //已选择列表
        selectedAdapter = new ExerciseKnowledgeAdapter(true);

        //搜索列表
        binding.searchLayout.rvSearch.setAdapter(searchAdapter);
        //知识点列表
        binding.allLayout.rvKnowledge.setAdapter(knowledgeAdapter);
        //已选择列表
        binding.allLayout.rvHistory.setAdapter(selectedAdapter);

        //准备监听事件
        setAdapterListeners();

        //加载上次选择的历史
        loadHistory();
    }

    /**
     * 加载上次选择的历史
     */
    public final void loadHistory() {
        // The key joins the school id and the user id, so each user in each school gets separate
        // history; school s1 and user u9 give s1_u9_key_exercise_knowledge_history.
        String school_id = SchoolManager.getInstance().getSchoolId();
        String userId = UserSession.getInstance().getUserId();
        // 缓存 key
        preferenceKey = school_id + "_" + userId + "_key_exercise_knowledge_history";

        String recently_history = PreferenceUtils.getString("preferences_klt",
                preferenceKey, "");
        // No saved history: return early, leaving historyRecords unchanged and historyGroup at the
        // visibility the layout gives it.
        if (TextUtils.isEmpty(recently_history)) {
            return;
        }
        List<ExerciseKnowledgeListBean.DataBean.RecordsBean> recentHistoryList =
                new Gson().fromJson(recently_history, new TypeToken<List<ExerciseKnowledgeListBean.DataBean.RecordsBean>>() {
                }.getType());

        if (historyRecords != null) {
            //清除上次的记录
            historyRecords.clear();
            //历史数据
            if (recentHistoryList != null) {
                // Being a HashSet, historyRecords collapses records that RecordsBean's equals and
                // hashCode treat as the same.
                historyRecords.addAll(recentHistoryList);
            }

            //判断是否需要显示历史
            if (historyRecords.size() > 0) {
                //显示最近使用
                binding.allLayout.historyGroup.setVisibility(View.VISIBLE);
                //增加选中
                selectedAdapter.restoreSelected(selectedRecords);
                // The caller's selectedRecords are restored into selectedAdapter before setList
                // shows the history newest first.
                TreeSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> sortedHistory = getSortedHistory();
                //列表中显示
                selectedAdapter.setList(sortedHistory);
            } else {
                //隐藏
                binding.allLayout.historyGroup.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 按添加时间倒序排列的历史
     */
    @NotNull
    public final TreeSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> getSortedHistory() {
        // Sorts by addTime descending: values 100, 300 and 200 come out as 300, 200, 100. A
        // TreeSet treats a compare result of 0 as a duplicate, so when several records share one
        // addTime, only the first one added is kept.
        TreeSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> sortedHistory = new TreeSet<>((o1, o2) -> {
            long diff = o1.addTime - o2.addTime;
            if (diff > 0) {
                return -1;
            }
            if (diff < 0) {
                return 1;
            }
            return 0;
        });
        sortedHistory.addAll(historyRecords);
        return sortedHistory;
    }

    /**
     * 观察ViewModel
     */
    public final void observeViewModel() {
        // Both lists feed the same LiveData, so each observer below checks isAllTab to find its
        // target list.
        viewModel = new HomeExerciseKnowledgeViewModel();

        //观察加载知识点或搜索数据
        viewModel.knowledgeLiveData.observe(this, this::onRecordsLoaded);
        //处理状态
        viewModel.stateLiveData.observe(this, stateType -> {
            // Any state event ends a pull-to-refresh on both layouts, whichever one started it;
            // states other than the four handled are only logged.
            binding.searchLayout.refreshLayout.finishRefresh();
            binding.allLayout.refreshLayout.finishRefresh();
            if (stateType == SimpleStateView.State.EMPTY) {
                showEmptyState();
            } else if (stateType == SimpleStateView.State.NORMAL) {
                showNormalState();
            } else if (stateType == SimpleStateView.State.ERROR) {
                showErrorState();
            } else if (stateType == SimpleStateView.State.LOADING) {
                showLoadingState();
            } else {
                LogTool.debug("nothing");
            }
        });
        //处理加载更多
        viewModel.hasMoreLiveData.observe(this, hasMore -> {
            if (isAllTab) {
                // The no-more-data flag is reset first and then set from !hasMore, so a list that
                // ran out can page again once a later response reports more.
                binding.allLayout.refreshLayout.resetNoMoreData();
                binding.allLayout.refreshLayout.finishLoadMore(0, true, !hasMore);
            } else {
                binding.searchLayout.refreshLayout.resetNoMoreData();
                binding.searchLayout.refreshLayout.finishLoadMore(0, true, !hasMore);
            }
        });
    }

    /**
     * 加载数据完成
     */
    public final void onRecordsLoaded(ExerciseKnowledgeListBean data) {
        // A response that lacks data, data.data or records is ignored and leaves both lists as
        // they were.
        if (data != null && data.data != null && data.data.records != null) {
            if (isAllTab) {//加载数据
                // needReset true replaces the list (a refresh or a new search); false appends the
                // page (load more). For example, 20 records followed by a 20-record page with
                // needReset false give 40 items.
                if (needReset) {//重置
                    allRecords.clear();
                }
                allRecords.addAll(data.data.records);
                // The adapter gets the whole accumulated list, then restoreSelected marks the
                // caller's selectedRecords among the new items, and the title count is recomputed.
                knowledgeAdapter.setList(allRecords);
                //恢复选中的
                knowledgeAdapter.restoreSelected(selectedRecords);

                refreshSelectedTitle();

            } else {//搜索的数据
                if (needReset) {//重置
                    searchRecords.clear();
                }
                searchRecords.addAll(data.data.records);
                // Same replace-or-append rule as the full list, applied to searchRecords.
                searchAdapter.setList(searchRecords);
                //恢复选中的
                searchAdapter.restoreSelected(selectedRecords);
            }
        }
    }

    /**
     * 加载全部的知识点
     */
    public final void loadAllKnowledge() {
        // needReset is not touched here; on the call from onCreateView allRecords is still empty,
        // so appending gives the same result as replacing.
        isAllTab = true;
        viewModel.loadKnowledge(true, "");
    }

    /**
     * 显示空的状态
     */
    public final void showEmptyState() {
        if (isAllTab) {
            // The full list shows an empty message, while the search list uses the SEARCH_RESULT
            // state with its own no-data text.
            binding.allLayout.stateView.showEmptyWithMessage(getString(HomeStringIds.home_exercise_no_data_all));
        } else {
            //搜索的提示
            binding.searchLayout.stateView.setState(SimpleStateView.State.SEARCH_RESULT, getString(HomeStringIds.home_exercise_no_data));
        }
    }

    /**
     * 显示错误状态
     */
    public final void showErrorState() {
        if (isAllTab) {
            // Besides the not-found view, the matching list layout is made visible.
            binding.allLayout.stateView.showNotFound();
            //显示列表
            binding.allLayout.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            //搜索
            binding.searchLayout.stateView.showNotFound();
            //显示搜索列表
            binding.searchLayout.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示正常的状态
     */
    public final void showNormalState() {
        if (isAllTab) {
            binding.allLayout.stateView.hide();
            //显示列表
            binding.allLayout.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            binding.searchLayout.stateView.hide();
            //显示搜索列表
            binding.searchLayout.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载中状态
     */
    public final void showLoadingState() {
        if (isAllTab) {
            binding.allLayout.stateView.showLoading();
        } else {
            binding.searchLayout.stateView.showLoading();
        }
    }

    /**
     * 监听事件
     */
    public final void bindListeners() {
        bindTabListeners();
        //关闭弹窗
        binding.ivClose.setOnClickListener(v -> dismiss());
        //清空已选
        binding.allLayout.btnClear.setOnClickListener(v -> {
            //知识点列表的选择
            knowledgeAdapter.clearSelected();
            // All three adapters must be cleared because getAllSelectedRecords merges them;
            // historyRecords and the saved history are left alone.
            searchAdapter.clearSelected();
            selectedAdapter.clearSelected();
            //刷新标题
            refreshSelectedTitle();
        });

        //清除历史
        binding.allLayout.ivClearHistory.setOnClickListener(view -> {
            // Storing an empty string makes loadHistory return early the next time the dialog
            // opens.
            binding.allLayout.historyGroup.setVisibility(View.GONE);
            historyRecords.clear();
            PreferenceUtils.putString("preferences_klt", preferenceKey, "");
        });

        // The confirm button in browse mode and the one in search mode both end in
        // confirmSelection.
        binding.allLayout.btnConfirm.setOnClickListener(v -> confirmSelection());
        binding.btnSearchConfirm.setOnClickListener(view -> confirmSelection());
        binding.searchBar.ivClear.setOnClickListener(v -> {
            binding.searchBar.etSearch.setText("");
        });
        binding.searchBar.tvCancel.setOnClickListener(v -> {
            //显示原来的UI
            showBrowseMode();
        });
        binding.tvCancelSearch.setOnClickListener(v -> {
            //显示原来的UI
            showBrowseMode();
        });
        //搜索
        binding.searchBar.etSearch.setOnEditorActionListener((v, i, event) -> {
            // Only the IME search action starts a query. It switches isAllTab to the search list,
            // asks for a replacing load and uses the searchText that the watcher below keeps
            // current. Returning true consumes the action; other actions fall through.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(binding.searchBar.etSearch);
                isAllTab = false;
                needReset = true;
                viewModel.loadKnowledge(true, searchText);
                return true;
            }
            return false;
        });
        binding.searchBar.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null sequence becomes an empty string, and the clear icon shows only while
                // there is text.
                searchText = s == null ? "" : s.toString();
                //显示清除按钮
                binding.searchBar.ivClear.setVisibility(!TextUtils.isEmpty(searchText) ? View.VISIBLE : View.GONE);
            }
        });
        // Whenever the soft keyboard opens, the dialog switches to search mode; hiding the
        // keyboard changes nothing, so leaving search takes a cancel button.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int keyboardHeight) {
                //切换到搜索界面
                ExerciseKnowledgeDialog.this.showSearchMode();
            }

            @Override
            public void keyBoardHide(int keyboardHeight) {
            }
        });

    }

    public final void bindTabListeners() {
        // Pull-to-refresh works only on the full list, where it replaces the list; refresh on the
        // search list is disabled. Load-more on either list appends the next page, and the search
        // list uses the current searchText.
        binding.allLayout.refreshLayout.setOnRefreshListener(refreshLayout -> {
            isAllTab = true;
            needReset = true;
            viewModel.loadKnowledge(false, "");
        });
        binding.searchLayout.refreshLayout.setEnableRefresh(false);

        binding.allLayout.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isAllTab = true;
            needReset = false;
            viewModel.loadMore("");
        });
        binding.searchLayout.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isAllTab = false;
            needReset = false;
            viewModel.loadMore(searchText);
        });
    }

    /**
     * 准备监听
     */
    public final void setAdapterListeners() {
        // Keeps selections mirrored: a pick in the full list is added to the history list, a pick
        // in search goes to both the full list and history, and a pick in history goes to the full
        // list. Each change refreshes the title count.
        knowledgeAdapter.setListener(new ExerciseKnowledgeAdapter.SelectionListener() {
            @Override
            public void onSelected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean) {
                selectedAdapter.addSelected(bean);
                refreshSelectedTitle();
            }

            @Override
            public void onDeselected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean) {
                selectedAdapter.removeSelected(bean);
                refreshSelectedTitle();
            }
        });
        searchAdapter.setListener(new ExerciseKnowledgeAdapter.SelectionListener() {
            @Override
            public void onSelected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean) {
                knowledgeAdapter.addSelected(bean);
                selectedAdapter.addSelected(bean);
                refreshSelectedTitle();
            }

            @Override
            public void onDeselected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean) {
                knowledgeAdapter.removeSelected(bean);
                selectedAdapter.removeSelected(bean);
                refreshSelectedTitle();
            }
        });
        selectedAdapter.setListener(new ExerciseKnowledgeAdapter.SelectionListener() {
            @Override
            public void onSelected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean) {
                knowledgeAdapter.addSelected(bean);
                refreshSelectedTitle();
            }

            @Override
            public void onDeselected(ExerciseKnowledgeListBean.DataBean.RecordsBean bean) {
                knowledgeAdapter.removeSelected(bean);
                refreshSelectedTitle();
            }
        });
    }

    /**
     * 获取所有的数据
     */
    public final HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> getAllSelectedRecords() {
        // Union of the three adapters' selections. A bean selected in the full list and mirrored
        // into history counts once, provided RecordsBean equality treats the two as the same.
        HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> allSelectedRecords = new HashSet<>();

        //合并
        allSelectedRecords.addAll(knowledgeAdapter.getSelectedBeans());
        allSelectedRecords.addAll(searchAdapter.getSelectedBeans());
        allSelectedRecords.addAll(selectedAdapter.getSelectedBeans());
        return allSelectedRecords;
    }

    public final void confirmSelection() {
        // The listener gets a fresh merged set. History then adds the same selection, and the
        // whole history, old and new, is saved as JSON under preferenceKey before the dialog
        // closes.
        if (selectListener != null) {
            selectListener.onSelected(getAllSelectedRecords());
        }
        //缓存
        historyRecords.addAll(getAllSelectedRecords());
        String json = new Gson().toJson(historyRecords);
        PreferenceUtils.putString("preferences_klt", preferenceKey, json);

        dismiss();
    }

    /**
     * Restores the browse layout and the close button, and hides both cancel buttons and the
     * search confirm. Clearing the text also resets searchText and hides the clear icon through
     * the text watcher.
     */
    public final void showBrowseMode() {
        binding.searchBar.tvCancel.setVisibility(View.GONE);
        binding.tvCancelSearch.setVisibility(View.GONE);
        binding.allLayout.contentLayout.setVisibility(View.VISIBLE);
        binding.ivClose.setVisibility(View.VISIBLE);
        binding.btnSearchConfirm.setVisibility(View.GONE);
        //显示浏览试图
        binding.searchLayout.contentLayout.setVisibility(View.GONE);
        binding.allLayout.knowledgeLayout.setVisibility(View.VISIBLE);
        //隐藏软键盘
        KeyboardUtils.hideSoftInput(binding.searchBar.etSearch);
        //清除之前的输入
        binding.searchBar.etSearch.setText("");
    }

    /**
     * Empties the previous search results and hides the search state view; isAllTab stays as it is
     * until a search is submitted.
     */
    public final void showSearchMode() {
        binding.searchLayout.contentLayout.setVisibility(View.VISIBLE);
        binding.allLayout.contentLayout.setVisibility(View.GONE);
        binding.searchBar.tvCancel.setVisibility(View.VISIBLE);
        binding.tvCancelSearch.setVisibility(View.VISIBLE);
        binding.btnSearchConfirm.setVisibility(View.VISIBLE);
        binding.ivClose.setVisibility(View.GONE);
        //清空搜索结果
        searchRecords.clear();
        searchAdapter.setList(searchRecords);
        binding.searchLayout.stateView.hide();
    }

    /**
     * 刷新已选择的数量
     */
    public final void refreshSelectedTitle() {
        // With a non-empty selection the title is built as HTML from the title text, a dot and the
        // count in a second colour, so three picks read title·3. With no picks it shows the plain
        // title.
        HashSet<ExerciseKnowledgeListBean.DataBean.RecordsBean> records = getAllSelectedRecords();
        if (records.size() != 0) {
            binding.tvTitle.setText(Html.fromHtml("<font color='#999999'>" + getString(HomeStringIds.home_exercise_knowledge_dialog_title) + "</font>" + "·<font color='#0D94FF'>" + records.size() + "</font>"));
        } else {
            binding.tvTitle.setText(getString(HomeStringIds.home_exercise_knowledge_dialog_title));
        }
    }
}

/*
 * Lets the user search a school's departments and people by keyword and shows the matches in a
 * paged XListView, reapplying earlier selections to the rows. onCreateView inflates the layout,
 * reads the school id and selected ids, and then wires up the list and the search bar. initView
 * observes SearchDeptViewModel's LiveData, so first results, further pages, page state and
 * load-more flags flow from the view model into showResults, the adapter and showState. search
 * records the keyword it sent, and paging reuses that value. Leaving hides the keyboard and may
 * post a bottom-view event before popping the back stack.
 */
package com.huawei.android.klt.compre.select.ui.depttree;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import c.g.a.b.a1.v.adapter.SchoolDeptAdapter;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.host.module.main.base.util.KeyboardUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.host.module.main.widget.text.SimpleTextWatcher;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.filter.SpaceFilter;
import host.resource.HostStringRes;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.compre.databinding.HostSearchPersonFragmentBinding;
import com.huawei.android.klt.compre.select.data.bean.SchoolDeptBean;
import com.huawei.android.klt.compre.select.viewmodel.SearchDeptViewModel;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmFragment;
import com.huawei.android.klt.widget.databinding.HostSearchPersonSearchBinding;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.widget.xlistview.XListView;

import java.util.HashSet;
import java.util.List;

/**
 * 搜索人员或者部门的列表
 */
public class SearchDeptPersonFragment extends BaseMvvmFragment {

    public HostSearchPersonFragmentBinding binding;
    public HostSearchPersonSearchBinding searchBinding;
    public SchoolDeptAdapter adapter;
    public SearchDeptViewModel viewModel;

    /**
     * Updated from the input on every text change and read by search; it stays empty until the
     * user types.
     */
    public String keyword = "";
    /**
     * Set only inside search, so it can lag behind keyword.
     */
    private String searchedKeyword = "";
    public String schoolId;
    /**
     * Ids from the caller under "selectList"; after every first result and every appended page,
     * they are passed to the adapter's restoreSelection.
     */
    public HashSet<String> selectedIds = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        binding = HostSearchPersonFragmentBinding.inflate(inflater);
        // The search bar is bound from the root of binding.searchLayout, and it must exist before
        // initListView and initListeners run below.
        searchBinding = HostSearchPersonSearchBinding.bind(binding.searchLayout.getRoot());
        loadArguments();
        initListView();
        initListeners();
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // An existing view model is reused rather than fetched again.
        if (viewModel == null) {
            viewModel = getViewModel(SearchDeptViewModel.class);
        }
        viewModel.searchResult.observe(this, depts -> {
            // A null or empty result shows the empty state, and showResults is not reached.
            if (depts == null || depts.isEmpty()) {
                showState(SimpleStateView.State.EMPTY);
                return;
            }
            showResults(depts);
        });
        viewModel.loadMoreResult.observe(this, depts -> {
            // An empty page is ignored; otherwise the rows are appended to the adapter's own list
            // in place, and restoreSelection is called again so the appended rows are covered.
            if (depts == null || depts.isEmpty()) {
                return;
            }
            // No adapter exists until a first result has been shown, so a page arriving before
            // then is dropped.
            if (adapter != null) {
                adapter.getDeptList().addAll(depts);
                adapter.restoreSelection(selectedIds);
                adapter.notifyDataSetChanged();
            }
        });
        // The view model decides whether another page exists, and the footer follows it; each
        // finished load stops the footer's loading indicator.
        viewModel.loadMoreEnable.observe(this, enable -> binding.listView.setPullLoadEnable(enable));
        viewModel.pageState.observe(this, state -> showState(state));
        viewModel.loadFinished.observe(this, totalPage -> binding.listView.stopLoadMore());
    }

    public final void loadArguments() {
        // The school id comes from SchoolManager, not from the arguments, so it is set even when
        // no Bundle was passed.
        schoolId = SchoolManager.getInstance().getSchoolId();
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        // Replaces the initial empty set with the caller's serialized set.
        selectedIds = (HashSet<String>) arg.getSerializable("selectList");
    }

    public final void initListeners() {
        // Android applies these InputFilters to each edit before the watcher below sees the text.
        searchBinding.searchInput.setFilters(
            new InputFilter[] {new EmojiFilter(), new SpecialCharFilter(), new SpaceFilter()});
        searchBinding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null sequence becomes the empty string, which search rejects.
                keyword = s == null ? "" : s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        searchBinding.clearButton.setOnClickListener(v -> {
            // Setting empty text also empties keyword through the watcher, and clearList then
            // removes the shown rows.
            searchBinding.searchInput.setText("");
            clearList();
        });
        searchBinding.cancelButton.setOnClickListener(v -> {
            exitSearch();
        });
        searchBinding.searchButton.setOnClickListener(v -> {
            // A click that ClickUtils.isFastClick(100L) reports as too rapid is skipped, so one
            // tap sends one search.
            if (ClickUtils.isFastClick(100L)) {
                return;
            }
            search();
        });
        // Every editor action is consumed by returning true, but only the search action starts a
        // search.
        searchBinding.searchInput.setOnEditorActionListener((v, id, event) -> {
            if (id == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return true;
        });
    }

    public final void initListView() {
        // Here the cancel button takes the search button's place, so a search is started from the
        // keyboard's search action.
        searchBinding.searchButton.setVisibility(View.GONE);
        searchBinding.cancelButton.setVisibility(View.VISIBLE);
        // Pull to refresh is off, which is why onRefresh does nothing; only loading more is used.
        binding.listView.setPullRefreshEnable(false);
        binding.listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Paging reuses the keyword of the last search, so editing the text without
                // searching does not change what the next page matches.
                viewModel.loadMore(searchedKeyword, schoolId);
            }
        });
        // The keyboard is shown after a 100 ms delay, posted to the Looper of the thread that
        // builds the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(searchBinding.searchInput);
            }
        }, 100);
    }

    public final void exitSearch() {
        KeyboardUtils.hideSoftInput(searchBinding.searchInput);
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // The bottom-view event with visible=false is posted only when exactly two back-stack
        // entries exist; with any other count, only the pop happens.
        if (fm.getBackStackEntryCount() == 2) {
            EventBusData eventBusData = new EventBusData("ACTION_SHOW_BOTTOM_VIEW");
            Bundle bundle = new Bundle();
            bundle.putBoolean("visible", false);
            eventBusData.extra = bundle;
            EventBusHelper.post(eventBusData);
        }
        fm.popBackStack();
    }

    public final void clearList() {
        // Without an adapter nothing has been shown, so there is nothing to clear.
        if (adapter == null) {
            return;
        }
        adapter.getDeptList().clear();
        adapter.notifyDataSetChanged();
        // Load more is turned off as well, so no further page can be requested for the cleared
        // results.
        binding.listView.setPullLoadEnable(false);
    }

    public final void search() {
        // An empty keyword gets a toast, and no request is sent.
        if (keyword == null || keyword.length() < 1) {
            ToastUtils.makeShortToast(getActivity(), "搜索内容不能为空").show();
            return;
        }
        KeyboardUtils.hideSoftInput(searchBinding.searchInput);
        // The keyword is stored here for onLoadMore before the request goes out.
        searchedKeyword = keyword;
        viewModel.search(keyword, schoolId);
    }

    public final void showResults(List<SchoolDeptBean> deptList) {
        // The list is shown and the state view hidden first, so an earlier empty or error state
        // gives way to the results.
        binding.listView.setVisibility(View.VISIBLE);
        binding.stateView.setVisibility(View.GONE);
        // The first result creates and attaches the adapter. Later results replace its list and
        // refresh it, and they reattach it only if the list view has no adapter.
        if (adapter == null) {
            adapter = new SchoolDeptAdapter(getActivity(), deptList);
            adapter.setSearchKeyword(keyword);
            adapter.restoreSelection(selectedIds);
            binding.listView.setAdapter(adapter);
            return;
        }
        adapter.setDeptList(deptList);
        adapter.setSearchKeyword(keyword);
        adapter.restoreSelection(selectedIds);
        adapter.notifyDataSetChanged();
        if (binding.listView.getAdapter() == null) {
            binding.listView.setAdapter(adapter);
        }
    }

    public void showState(SimpleStateView.State state) {
        // The state view is made visible for every state. NORMAL then hides it again, and any
        // state not listed leaves it visible.
        binding.stateView.setVisibility(View.VISIBLE);
        switch (state) {
            case LOADING:
                binding.stateView.showLoading();
                break;
            // EMPTY uses the search-result look with the no-data text, and ERROR uses the
            // server-error look with the 404 text.
            case EMPTY:
                binding.stateView.setState(SimpleStateView.State.SEARCH_RESULT,
                    getString(HostStringRes.host_empty_error_no_data));
                break;
            case ERROR:
                binding.stateView.setState(SimpleStateView.State.SERVER_ERROR,
                    getString(HostStringRes.host_empty_error_404));
                break;
            case NORMAL:
                binding.stateView.hide();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

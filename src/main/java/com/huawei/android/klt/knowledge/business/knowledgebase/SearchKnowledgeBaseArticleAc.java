/*
 * A search screen for articles inside one knowledge base. The user types in the shared search bar
 * and submits with the keyboard's search action. The activity stores the submitted keyword and
 * asks SearchKnowledgeBaseArticleAcViewModel for page one; load-more asks for later pages with the
 * same stored keyword and the library id from the intent. A first page replaces the adapter's rows
 * and scrolls to the top, later pages are appended, and page-state integers drive the state view
 * and refresh layout.
 */
package com.huawei.android.klt.knowledge.business.knowledgebase;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import app.host.resources.ColorRes;
import app.host.resources.KnowledgeStringRes;
import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.commondata.entity.LibArticlesEntity;
import com.huawei.android.klt.knowledge.databinding.KnowledgeActivitySearchKnowledgeBaseArticleBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.databinding.HostSearchPersonSearchBinding;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchKnowledgeBaseArticleAc extends KBaseActivity {

    public KnowledgeActivitySearchKnowledgeBaseArticleBinding binding;
    public HostSearchPersonSearchBinding hostBinding;

    public KnowledgeBaseSearchAdapter adapter;
    public SearchKnowledgeBaseArticleAcViewModel viewModel;
    /**
     * Holds the last submitted search text. It starts empty so any first non-blank query is sent,
     * and load-more reuses it instead of reading the input box.
     */
    public String keyword = "";
    /**
     * Read from the intent in initListener. It stays null when there is no intent, and it is
     * passed to every request.
     */
    public String libId;

    @Override
    public void initView() {
        viewModel = getViewModel(SearchKnowledgeBaseArticleAcViewModel.class);
        // 页面状态
        viewModel.pageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pageState) {
                // Every request outcome arrives here as an integer that PageStateHelper applies to
                // both the state view and the refresh layout.
                PageStateHelper.updateState(binding.stateView, binding.refreshLayout, pageState);
            }
        });
        // 接收列表数据
        viewModel.listData.observe(this, new Observer<ArrayList<LibArticlesEntity>>() {
            @Override
            public void onChanged(ArrayList<LibArticlesEntity> libArticlesEntities) {
                // A first page clears earlier rows, so a new keyword never mixes with old results.
                // The result area, hidden at start, is shown on the first delivery.
                binding.searchResultLayout.setVisibility(View.VISIBLE);
                adapter.getData().clear();
                adapter.setKeyword(keyword);
                adapter.getData().addAll(libArticlesEntities);
                adapter.notifyDataSetChanged();
                if (binding.recyclerView.getLayoutManager() != null) {
                    // Scrolling back to the top keeps a new result set from opening at the old
                    // scroll offset.
                    binding.recyclerView.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        // 接收列表更多数据
        viewModel.moreListData.observe(this, new Observer<List<LibArticlesEntity>>() {
            @Override
            public void onChanged(List<LibArticlesEntity> libArticlesEntities) {
                adapter.setKeyword(keyword);
                // Later pages are appended without scrolling, so the list grows below the user's
                // current position.
                adapter.getData().addAll(libArticlesEntities);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initListener() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        libId = intent.getStringExtra("libId_key");
        hostBinding.searchInput.setHint(KnowledgeStringRes.knowledge_search);
        binding.searchResultLayout.setVisibility(View.GONE);
        binding.stateView.reset();
        hostBinding.clearButton.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(hostBinding.searchInput);
    }

    @Override
    public void initData() {
        binding.stateView.reset();

        hostBinding.backButton.setOnClickListener(v -> onBackPressed());

        hostBinding.clearButton.setOnClickListener(v -> hostBinding.searchInput.setText(""));

        hostBinding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the blank check, so pressing search on empty
                    // input still dismisses it.
                    hideSoftInput(getActivity());
                    if (TextUtils.isEmpty(hostBinding.searchInput.getText().toString().trim())) {
                        return false;
                    }
                    // The emptiness check above runs on the trimmed text, so input made only of
                    // spaces is treated as blank.
                    String searchStr = hostBinding.searchInput.getText().toString().trim();
                    // Submitting the same text again does nothing, so an unchanged query does not
                    // restart from page one.
                    if (keyword.equals(searchStr)) {
                        return false;
                    }
                    keyword = searchStr;
                    binding.stateView.showLoading();
                    // Passes an empty JSONArray, meaning no selected filter codes are sent; the
                    // view model resets to page one for this call.
                    viewModel.requestKnowledgeBaseList(libId, searchStr, new JSONArray());
                }
                // Every path returns false, so the editor's default action handling still runs.
                return false;
            }
        });

        hostBinding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // The clear button is visible only while the box holds text, including text made
                // only of spaces.
                hostBinding.clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Load-more sends the stored keyword rather than the current input, so text that was never
        // submitted does not change later pages.
        binding.refreshLayout.setOnLoadMoreListener(
                refreshLayout -> viewModel.requestKnowledgeBaseListMore(libId, keyword, new JSONArray()));

    }

    @Override
    public void initParams() {
        binding = KnowledgeActivitySearchKnowledgeBaseArticleBinding.inflate(getLayoutInflater());
        // The search bar is an included layout, so its views are reached through a second binding
        // on its root.
        hostBinding = HostSearchPersonSearchBinding.bind(binding.searchBar.getRoot());
        setContentView(binding.getRoot());

        adapter = new KnowledgeBaseSearchAdapter();

        binding.recyclerView.setAdapter(adapter);
        XVerticalDecoration mItemDecoration = new VerticalDecoration();
        mItemDecoration.setDividerColor(ContextCompat.getColor(getActivity(), ColorRes.host_transparent));
        mItemDecoration.setDividerHeight(DensityUtils.dpToPx(getActivity(), 12));
        binding.recyclerView.addItemDecoration(mItemDecoration);
        // With refresh and automatic load-more both off, later pages are requested only through
        // the load-more listener.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);
    }
}

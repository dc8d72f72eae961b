/*
 * Runs a community search screen: a keyword typed into the header field is sent to
 * SearchComViewModel on the keyboard's search action, and the view model's LiveData fills
 * SearchComAcAdapter. initParams builds the bindings, the adapter and the divider. initView wires
 * the header, load-more and retry listeners, initData prepares the idle screen, and initListener
 * obtains the view model and observes it. initView dereferences mHeaderBinding, so initParams must
 * run before it, and the listeners call mViewModel, so initListener must have run before the first
 * search fires. mKeyword is shared by search, retry, load-more and both result observers.
 */
package com.huawei.android.klt.knowledge.business.community;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.android.klt.core.utils.DensityUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.lib.knowledge.R;
import app.host.shared.base.resources.helper.PageStateHelper;

import com.huawei.android.klt.knowledge.base.KBaseActivity;
import com.huawei.android.klt.knowledge.business.community.adapter.SearchComAcAdapter;
import com.huawei.android.klt.knowledge.business.community.viewmodel.SearchComViewModel;
import com.huawei.android.klt.knowledge.databinding.KnowledgeAcSearchComBinding;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.databinding.HostSearchPersonSearchBinding;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

/**
 * 搜索社区页面
 */
public class SearchComAc extends KBaseActivity {

    public KnowledgeAcSearchComBinding mBinding;
    public SearchComAcAdapter mAdapter;
    public SearchComViewModel mViewModel;

    /**
     * Starts empty, so the first non-blank search always differs from it; it holds the last
     * submitted term, not the field's current text.
     */
    public String mKeyword = "";
    public HostSearchPersonSearchBinding mHeaderBinding;

    @Override
    public void initView() {
        mHeaderBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mHeaderBinding.ivClear.setOnClickListener(v -> mHeaderBinding.etSearch.setText(""));

        // Only the IME search action is handled, and every path returns false, so the event is
        // never reported as consumed.
        mHeaderBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before the checks, so it closes even when the search
                    // is then skipped.
                    hideSoftInput(getActivity());
                    if (TextUtils.isEmpty(mHeaderBinding.etSearch.getText().toString().trim())) {
                        return false;
                    }
                    String trim = mHeaderBinding.etSearch.getText().toString().trim();
                    // A repeated term is ignored: submitting " tea " after "tea" trims to the same
                    // string and sends no request.
                    if (mKeyword.equals(trim)) {
                        return false;
                    }
                    mKeyword = trim;
                    mBinding.loadingView.showLoading();
                    mViewModel.search(mKeyword);
                }
                return false;
            }
        });

        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With no rows there is no cursor, so load-more is closed at once instead of leaving
            // the footer spinning.
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                mBinding.refreshLayout.finishLoadMore();
                return;
            }
            // The id of the last loaded row serves as the paging cursor, paired with the current
            // keyword.
            String id = mAdapter.getData().get(mAdapter.getData().size() - 1).id;
            mViewModel.loadMore(id, mKeyword);
        });

        mBinding.loadingView.setRetryListener(() -> {
            mBinding.loadingView.showLoading();
            mViewModel.search(mKeyword);
        });
        mHeaderBinding.etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field has text, which also hides it after
                // the clear button empties the field.
                mHeaderBinding.ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initParams() {
        mBinding = KnowledgeAcSearchComBinding.inflate(getLayoutInflater());
        mHeaderBinding = HostSearchPersonSearchBinding.bind(mBinding.includeSearch.getRoot());
        setContentView(mBinding.getRoot());

        mAdapter = new SearchComAcAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off; the list only grows through load-more.
        mBinding.refreshLayout.setEnableRefresh(false);

        final XVerticalDecoration decoration = new VerticalDecoration();
        decoration.setDividerColor(ContextCompat.getColor(getActivity(), R.color.knowledge_F8F8F8));
        decoration.setDividerHeight(DensityUtils.dp2px(getActivity(), 12));
        mBinding.recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        if (getIntent() == null) {
            return;
        }

        mHeaderBinding.etSearch.setHint(R.string.knowledge_search);
        mBinding.loadingView.showNormal();
        mHeaderBinding.ivClear.setVisibility(View.GONE);
        // Opens the keyboard on entry so the user can type at once.
        KeyboardUtils.showSoftInput(mHeaderBinding.etSearch);
    }

    @Override
    public void initListener() {
        mViewModel = getViewModel(SearchComViewModel.class);
        // Each page state is handed to PageStateHelper together with both the loading view and the
        // refresh layout.
        mViewModel.pageState.observe(this, state -> PageStateHelper.updateState(mBinding.loadingView, mBinding.refreshLayout, state));
        mViewModel.searchResult.observe(this, communityEntities -> {
            // A new result replaces the list; clearing first keeps rows from an earlier search
            // out.
            mAdapter.getData().clear();
            mAdapter.setKeyword(mKeyword);
            mAdapter.getData().addAll(communityEntities);
            mAdapter.notifyDataSetChanged();
            // Jumps back to the first row so a new result set is not shown mid-scroll; skipped
            // when no layout manager is set.
            if (mBinding.recyclerView.getLayoutManager() != null) {
                mBinding.recyclerView.getLayoutManager().scrollToPosition(0);
            }
        });
        mViewModel.moreResult.observe(this, communityEntities -> {
            // Later pages are appended to the current rows without clearing.
            mAdapter.setKeyword(mKeyword);
            mAdapter.getData().addAll(communityEntities);
            mAdapter.notifyDataSetChanged();
        });
    }
}

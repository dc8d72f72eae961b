/*
 * Shows the articles of one knowledge library catalog in a refreshable list. onCreate sends users
 * who are not logged in to login, and opens the exam screen instead when the feature toggle is
 * off; both paths finish the activity. Otherwise the adapter, the listeners and the first request
 * are set up in that order. KnowledgeBaseListViewModel delivers results through LiveData observed
 * in initView, which also watches the page state and the admin flag from
 * CommunityPreviewViewModel.
 */
package com.huawei.android.klt.knowledge.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.route.school.BridgeHolder;
import app.host.resources.KnowledgeStringRes;
import app.base.common.core.knowledge.utils.FeatureToggle;
import app.host.shared.base.resources.helper.PageStateHelper;
import app.host.core.module.knowledge.helper.ResourceStrings;
import app.klt.route.ExamCourseNavigator;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.knowledge.business.community.bean.CommunityPreviewBean;
import com.huawei.android.klt.knowledge.business.community.viewmodel.CommunityPreviewViewModel;
import com.huawei.android.klt.knowledge.business.home.adapter.KnowledgeBaseAdapter2;
import com.huawei.android.klt.knowledge.business.knowledgebase.KnowledgeBaseListViewModel;
import com.huawei.android.klt.knowledge.databinding.KnowledgeDocumentLibraryListFragemntLayoutBinding;

import org.json.JSONArray;

/**
 * description Knowledge document library list
 */
public class DocumentLibraryListActivity extends BaseMvvmActivity {
    public KnowledgeDocumentLibraryListFragemntLayoutBinding binding;
    /**
     * Empty array passed unchanged as the last argument to every view-model request made here.
     */
    public JSONArray jsonArray = new JSONArray();
    public KnowledgeBaseAdapter2 articlesAdapter;
    public String communityId;
    public String libId;
    public String catalogId;
    public KnowledgeBaseListViewModel viewModel;
    /**
     * Set from community preview data and used to pick the empty text in updatePageState, so it
     * stays false until that data arrives.
     */
    public boolean isAdmin = false;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each early exit returns before the binding is inflated, so none of the later setup runs
        // for a finished activity.
        if (!BridgeHolder.getNavigator().isLogin()) {
            BridgeHolder.getNavigator().goToLogin(this, null);
            finish();
            return;
        }
        if(!FeatureToggle.isEnabled()){
            ExamCourseNavigator.launchExam(this, false);
            finish();
            return;
        }
        binding = KnowledgeDocumentLibraryListFragemntLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initAdapter();
        initEvent();
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads a string extra from the launching intent and maps a missing, empty or literal "null"
     * value to "", so the later TextUtils.isEmpty checks treat all three alike.
     */
    public final String getStringValue(String value) {
        String valueTemp = getIntent().getStringExtra(value);
        if (TextUtils.isEmpty(valueTemp) || "null".equals(valueTemp)) {
            return "";
        }
        return valueTemp;
    }

    @Override
    public void initView() {
        viewModel = getViewModel(KnowledgeBaseListViewModel.class);
        // A full result replaces the list: an empty one clears any rows and shows the empty state,
        // and a non-empty one swaps the data in and scrolls back to the top. The non-empty branch
        // relies on initAdapter having already created articlesAdapter.
        viewModel.articlesLiveData.observe(this, libraryArticles -> {
            if (libraryArticles.isEmpty()) {
                if (articlesAdapter != null && articlesAdapter.getData() != null) {
                    articlesAdapter.getData().clear();
                    articlesAdapter.notifyDataSetChanged();
                }
                binding.stateLayout.showEmpty();
            } else {
                articlesAdapter.getData().clear();
                articlesAdapter.getData().addAll(libraryArticles);
                articlesAdapter.notifyDataSetChanged();
                if (binding.recyclerView.getLayoutManager() != null) {
                    binding.recyclerView.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        viewModel.listState.observe(this, this::updatePageState);
        getViewModel(CommunityPreviewViewModel.class).previewData.observe(this,
            new Observer<CommunityPreviewBean>() {
                @Override
                public void onChanged(CommunityPreviewBean previewBean) {
                    DocumentLibraryListActivity.this.isAdmin = previewBean.isAdmin();
                }
        });
        // For example, with 20 rows shown and 10 new articles, rows 20 through 29 are announced as
        // inserted.
        viewModel.moreArticlesLiveData.observe(this, articles -> {
            // The range start is read before addAll, so it is the first inserted index.
            int start = articlesAdapter.getData().size();
            articlesAdapter.getData().addAll(articles);
            articlesAdapter.notifyItemRangeInserted(start, articles.size());
        });
    }

    /**
     * Receives states from listState. For 10 only the empty text changes, chosen by the isAdmin
     * value at that moment; every other state goes to PageStateHelper together with the refresh
     * layout.
     */
    public final void updatePageState(Integer state) {
        // state 10 shows the empty text instead of the generic page state
        if (10 == state) {
            if (isAdmin) {
                binding.stateLayout.setEmptyText(getString(KnowledgeStringRes.knowledge_com_admin_no_lib_atical));
            } else {
                binding.stateLayout.setEmptyText(
                    ResourceStrings.getString(KnowledgeStringRes.knowledge_com_no_lib_atical));
            }
        } else {
            PageStateHelper.updateState(binding.stateLayout, binding.refreshLayout, state);
        }
    }

    /**
     * Loads the intent ids into the fields that the refresh, load-more and retry listeners also
     * read, then shows loading and requests the first page. viewModel must already be assigned by
     * initView when this runs.
     */
    public final void bindData() {
        this.communityId = getStringValue("communityId");
        this.libId = getStringValue("libId");
        this.catalogId = getStringValue("catalogId");
        binding.stateLayout.showLoading();
        viewModel.requestLibArticlesBySchool(communityId, libId, catalogId, jsonArray);
    }

    public final void initEvent() {
        // Pull-to-refresh reloads the library articles and load-more calls the "more" request, so the
        // results arrive through articlesLiveData and moreArticlesLiveData respectively.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.requestLibArticlesBySchool(communityId, libId, catalogId, jsonArray));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
             viewModel.requestMoreArticlesBySchool(communityId,  libId, catalogId, jsonArray);
        });
        // Retry picks the request from which ids are present. With no libId it asks for the
        // knowledge base with the user's group id, a libId without a catalogId asks for the
        // filtered library, and both ids reload the articles. For example, libId "L1" with
        // catalogId "" takes the middle branch.
        binding.stateLayout.setRetryListener(() -> {
            binding.stateLayout.showLoading();
            if (TextUtils.isEmpty(libId)) {
                viewModel.requestKnowledgeBase(DocumentLibraryListActivity.this, communityId, SchoolManager.getInstance().getUserGroupId(), jsonArray);
            } else if (TextUtils.isEmpty(catalogId)) {
                viewModel.requestFilteredKnowledgeBaseBySchool(DocumentLibraryListActivity.this, communityId, libId, jsonArray);
            } else {
                viewModel.requestLibArticlesBySchool(communityId, libId, catalogId, jsonArray);
            }
        });
    }

    /**
     * Must run before bindData and before any articles arrive, because the observers write into
     * this adapter.
     */
    public final void initAdapter() {
        articlesAdapter = new KnowledgeBaseAdapter2();
        binding.recyclerView.setAdapter(articlesAdapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}

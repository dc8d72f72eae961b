/*
 * Shows one training-package section: a title, a "more" link and a horizontal list whose content
 * is loaded after binding. Loading runs in two steps: a background cache read for this card's id,
 * then a network request for the goods list. Each step wraps its results in a single
 * PageDetailsBean and submits it to a HomePackageAdapter created on each bind. The view fields are
 * overwritten on every bind and then read by the asynchronous callbacks, so those callbacks act on
 * the most recently bound holder. A failed or empty response hands the model to the inherited
 * removeItem.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.client.RetrofitManager;
import app.client.mobile.modules.common.thread.task.BackgroundTaskRunner;
import app.client.android.modules.base.util.CacheManager;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.example.android.app.core.util.SerializableUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.TrackingEvents;
import app.home.request.PortalApi;
import com.huawei.android.klt.analytics.EventTracker;

import com.huawei.android.klt.home.data.bean.HomePackageMoreBean;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.index.ui.home.activity.AllPackageActivity;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 培训包adapter
 */

public class HomePackageCardAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {
    /**
     * These views come from the latest bindItem call and must be set before any loading or
     * empty-state method runs.
     */
    public TextView searchHintView;
    public SimpleStateView stateView;
    public View emptyView;
    public RecyclerView recyclerView;
    public HomePackageAdapter packageAdapter;

    @Override
    public int getLayoutId() {
        return LayoutRes.home_list_item_package_card;
    }

    @Override
    public void bindItem(Context context, @NonNull HomeBaseAdapter.ViewHolder holder, HomePageBean.DataBean.PageDetailsBean model, int itemPositon, int rawPosition) {
        TextView titleView = holder.getView(IdRes.tv_package);
        View moreView = holder.getView(IdRes.tv_more);
        // Nested scrolling is turned off so the horizontal list does not take vertical scroll from
        // the outer page.
        recyclerView = holder.getView(IdRes.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        stateView = holder.getView(IdRes.loading_view);
        emptyView = holder.getView(IdRes.empty_view);
        searchHintView = holder.getView(IdRes.tv_bottom_search_hint);

        titleView.setText(model.name);

        stateView.setContainerColor("#66FFFFFF");
        ViewUtils.setRoundCorner(emptyView, DensityUtils.dp2px(context, 8f));
        ViewUtils.setRoundCorner(stateView, DensityUtils.dp2px(context, 8f));

        setupRecyclerView(context);

        // A new inner adapter per bind means results from an earlier bind's request are submitted
        // to whichever adapter is current.
        packageAdapter = new HomePackageAdapter();
        recyclerView.setAdapter(packageAdapter);

        // Loading starts before the "more" listener is set, but all results arrive later on
        // callbacks.
        loadPackageList(model);

        moreView.setOnClickListener(view -> {
            EventTracker.getInstance().trackClick(TrackingEvents.PRODUCT_PACKAGE_MORE.first, view);
            AllPackageActivity.start(context, model.pageDetailsUuid, model.cardId, model.name, model.updateType, model.orderBy);
        });
    }

    /**
     * 加载列表
     */
    public final void loadPackageList(HomePageBean.DataBean.PageDetailsBean model) {
        // Cache entries are keyed per card, for example card id 7 gives "home_package_all_list7";
        // the network path saves under the same key.
        final String cacheKey = "home_package_all_list" + model.cardId;

        Callable cacheTask = () -> (CacheManager.getInstance().readObject(cacheKey));

        BackgroundTaskRunner.getInstance().execute(cacheTask, homeIntroductionBeanList -> {
            SerializableUtils.check(homeIntroductionBeanList);
            List packageList = (List) homeIntroductionBeanList;
            // An empty or missing cache shows nothing yet; the network fetch below still runs in
            // every case.
            if (packageList != null && !packageList.isEmpty()) {
                HomePageBean.DataBean.PageDetailsBean pageDetailsBean = new HomePageBean.DataBean.PageDetailsBean();
                // The cached list becomes the contents of a single synthetic page detail, matching
                // HomePackageAdapter's one model per row.
                pageDetailsBean.contents = packageList;
                packageAdapter.submitList(Collections.singletonList(pageDetailsBean));
            }

            fetchRemotePackages(model);
        });
    }

    public final void fetchRemotePackages(HomePageBean.DataBean.PageDetailsBean model) {
        // Hides the list and shows the loading view until a response arrives; onFailure does not
        // clear it, it only calls removeItem.
        setLoadingState(true);

        PortalApi service = RetrofitManager.getInstance().createService(PortalApi.class);

        List<String> ids = null;
        //  手动更新获取
        if ("手动更新".equals(model.updateType)) {
            ids = new ArrayList<>();

            for (HomePageBean.DataBean.PageDetailsBean.ContentsBean value : model.getContents()) {
                ids.add(value.id);
            }
        }
        String source = "08";

        service.getGoodsList(ids, model.orderBy, 1, 6, source, 1).enqueue(new Callback<HomePackageMoreBean>() {
            @Override
            public void onResponse(@NotNull Call<HomePackageMoreBean> call, @NotNull Response<HomePackageMoreBean> response) {
                setLoadingState(false);
                if (response.isSuccessful()) {
                    HomePackageMoreBean body = response.body();
                    // Any missing level of the response, or an empty list, counts the same as a
                    // failed request.
                    if (body == null || body.data == null || body.data.data == null || body.data.data.isEmpty()) {
                        removeItem(model);
                        return;
                    }
                    setEmptyState(false, "");
                    final String cacheKey = "home_package_all_list" + model.cardId;
                    // Saving before submitting means the next bind for this card shows this list
                    // from cache first.
                    CacheManager.getInstance().saveObject(cacheKey, (Serializable) body.data.data);
                    HomePageBean.DataBean.PageDetailsBean pageDetailsBean = new HomePageBean.DataBean.PageDetailsBean();
                    pageDetailsBean.contents = body.data.data;
                    packageAdapter.submitList(Collections.singletonList(pageDetailsBean));
                } else {
                    removeItem(model);
                }
            }

            @Override
            public void onFailure(@NotNull Call<HomePackageMoreBean> call, @NotNull Throwable t) {
                removeItem(model);
            }
        });
    }

    /**
     * Clears the empty state first, so the loading and empty views are never shown together.
     */
    public final void setLoadingState(boolean isLoading) {
        setEmptyState(false, "");
        if (isLoading) {
            recyclerView.setVisibility(View.GONE);
            stateView.showLoading();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            stateView.hide();
        }
    }

    /**
     * Only ever called with false and an empty hint in this class; passing true would show
     * emptyView and hide the list.
     */
    public final void setEmptyState(boolean isEmpty, String searchHint) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        searchHintView.setText(searchHint);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public final void setupRecyclerView(Context context) {
        // 创建 LinearLayoutManager，并设置水平方向
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        // With clipToPadding off, cards scroll through the 18 dp start and 16 dp end padding
        // instead of being cut at it; relative padding follows the layout direction.
        recyclerView.setClipToPadding(false);
        recyclerView.setPaddingRelative(dpToPx(context, 18f), 0, dpToPx(context, 16f), 0);
    }

    @Override
    public int getRawCount() {
        // The whole section is one row.
        return 1;
    }
}

/*
 * Shows a two-column grid of small video cards for one home-page card, loaded ten items per page
 * with pull-to-refresh and load-more. start packs the card identity, sort order, update type and
 * the serializable plate item and status into the Intent. onCreate inflates the layout, reads
 * those extras back, builds the list and fires the first load. loadData chooses between
 * manual-update card contents and order-based video search by updateType. Both paths share the
 * pageIndex counter, stamp each returned item with the card context, and either replace or append
 * the adapter's list, while failures only change the state view during a refresh.
 */
package com.huawei.android.klt.home.index.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.http.client.EmptyConsumer;
import app.platform.shared.module.common.util.IntentUtil;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.databinding.ActivityAllVideoBinding;
import com.huawei.android.klt.home.databinding.HomeCommonTitleBarBinding;
import com.huawei.android.klt.home.index.adapter.home.HomeBaseAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomePlateAdapter;
import com.huawei.android.klt.home.index.adapter.home.HomeSmallVideoAdapter;
import com.huawei.android.klt.home.index.ui.home.widget.SmallVideoCard;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.widget.adapter.GridItemDecoration;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

/**
 * 全部视频页面
 */
public class AllVideoActivity extends BaseMvvmActivity {

    /**
     * Inflated in onCreate; every other member dereferences it, so none of them may run before
     * onCreate.
     */
    public ActivityAllVideoBinding binding;
    public HomeCommonTitleBarBinding titleBarBinding;
    /**
     * Assigned only in initView; both load paths call into it, so initView must have run before
     * the first loadData.
     */
    public HomeBaseViewModel viewModel;
    public HomeSmallVideoAdapter adapter;
    public String pageId;
    public String cardId;
    /**
     * Only the exact literal checked in loadData routes to loadCardContents; any other value,
     * including null, uses the order-based search.
     */
    public String updateType;
    /**
     * Null when the extra is absent, in which case loadCardContents sends a null module id.
     */
    public HomePageBean.DataBean.PageDetailsBean plateItem;
    /**
     * Null when the extra is absent, in which case loadCardContents sends a null category id.
     */
    public HomePlateAdapter.PlateStatus plateStatus;
    public String cardName;
    public String orderBy;
    //当前加载第几页数据
    public int pageIndex = 1;

    /**
     * The extra keys must match those read in readIntentExtras; plateItem and plateStatus are read
     * back as serializable extras, so they must stay Serializable.
     */
    public static void start(Context context, String pageId, String cardId, String cardName, String updateType,
        String orderBy, HomePageBean.DataBean.PageDetailsBean plateItem, HomePlateAdapter.PlateStatus plateStatus) {
        Intent starter = new Intent(context, AllVideoActivity.class);
        starter.putExtra("cardId", cardId);
        starter.putExtra("pageId", pageId);
        starter.putExtra("updateType", updateType);
        starter.putExtra("cardName", cardName);
        starter.putExtra("orderBy", orderBy);
        starter.putExtra("plateItem", plateItem);
        starter.putExtra("plateStatus", plateStatus);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        viewModel = getViewModel(HomeBaseViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAllVideoBinding.inflate(LayoutInflater.from(this));
        // The title binding wraps the title bar's center custom view, so it can only be bound
        // after the root binding exists.
        titleBarBinding = HomeCommonTitleBarBinding.bind(binding.titleBar.getCenterCustomView());
        setContentView(binding.getRoot());
        // Extras are read before initRecyclerView because initTitleBar needs cardName and the first
        // load needs updateType, pageId and cardId.
        readIntentExtras();
        initRecyclerView();
    }

    public final void initTitleBar() {
        // The count and instanceof guard keep the cast from failing when the title bar has fewer
        // children or a different second child.
        if (binding.titleBar.getChildCount() >= 2 && binding.titleBar.getChildAt(1) instanceof RelativeLayout) {
            ((RelativeLayout) binding.titleBar.getChildAt(1)).getLayoutParams().height =
                ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 设置title-bar样式
        RelativeLayout.LayoutParams centerLayoutParams =
            (RelativeLayout.LayoutParams) binding.titleBar.getCenterCustomView().getLayoutParams();
        // The center view spans the whole bar with no side margins, so the custom title layout
        // takes the full width.
        centerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        centerLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        centerLayoutParams.setMarginStart(0);
        centerLayoutParams.setMarginEnd(0);
        centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // A null or empty cardName leaves the title blank instead of showing "null".
        titleBarBinding.titleText.setText(TextUtils.isEmpty(cardName) ? "" : cardName);
        titleBarBinding.backButton.setOnClickListener((v) -> {
            finish();
        });
    }

    /**
     * 读取上个界面传递过来的信息
     */
    public final void readIntentExtras() {
        pageId = getIntent().getStringExtra("pageId");
        cardId = getIntent().getStringExtra("cardId");
        cardName = getIntent().getStringExtra("cardName");
        updateType = getIntent().getStringExtra("updateType");
        orderBy = getIntent().getStringExtra("orderBy");

        plateItem = (HomePageBean.DataBean.PageDetailsBean) IntentUtil.getSerializableExtra(getIntent(), "plateItem");
        plateStatus = (HomePlateAdapter.PlateStatus) IntentUtil.getSerializableExtra(getIntent(), "plateStatus");
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        initTitleBar();
        // 初始化适配器
        adapter = new HomeSmallVideoAdapter(false) {
            @Override
            public void bindItem(final Context context, @NonNull final HomeBaseAdapter.ViewHolder holder,
                final HomePageBean.DataBean.PageDetailsBean.ContentsBean contents, final int position,
                final int rawCount) {
                super.bindItem(context, holder, contents, position, rawCount);
                holder.rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                SmallVideoCard smallVideoCard = holder.getView(IdRes.small_video_card_view);
                // The measured width is only known after layout, so the height is set in a global
                // layout callback that removes itself on its first call.
                holder.rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final int myWidth = smallVideoCard.getMeasuredWidth();
                            ViewGroup.LayoutParams params = smallVideoCard.getLayoutParams();
                            // Keeps a 140:224 width-to-height ratio; for example, a width of 280
                            // gives 224 * 280 / 140 = 448. Multiplying before dividing avoids
                            // losing precision to integer division.
                            int newHeight = 224 * myWidth / 140;
                            params.height = newHeight;
                            smallVideoCard.setLayoutParams(params);
                        }
                    });
            }
        };
        binding.recyclerView.setAdapter(adapter);
        // 添加item分割线
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(this);
        builder.setColorResource(ColorResources.host_transparent);
        builder.setHorizontalSpace(dpToPx(16.0F));
        builder.setVerticalSpace(dpToPx(16.0F));
        binding.recyclerView.addItemDecoration(new GridItemDecoration(builder));

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The state view stays in loading until the first successful response hides it.
        binding.stateView.showLoading();

        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener(r -> loadData(true));
        // 上拉加载
        binding.refreshLayout.setOnLoadMoreListener(r -> loadData(false));
        binding.refreshLayout.setEnableLoadMore(true);

        // Retry shows loading again and reloads from the first page.
        binding.stateView.setRetryListener(() -> {
            binding.stateView.showLoading();
            loadData(true);
        });
        loadData(true);
    }

    /**
     * 加载数据
     **/
    public final void loadData(boolean isPullToRefresh) {
        // For example, a manual-update card loads its own contents by pageId and cardId, while
        // every other card loads a search list sorted by orderBy.
        if (TextUtils.equals(updateType, "手动更新")) {
            loadCardContents(pageId, cardId, isPullToRefresh);
        } else {
            loadContentsByOrder(orderBy, isPullToRefresh);
        }
    }

    /**
     * Mutates the items in place so that each item carries the page, card, sort and update
     * context. A null or empty list is a no-op.
     */
    public final void fillContentsInfo(final List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentList,
        String pageId, String cardId, String orderBy, String updateType) {
        if (contentList == null || contentList.isEmpty()) {
            return;
        }
        for (HomePageBean.DataBean.PageDetailsBean.ContentsBean contentsBean : contentList) {
            contentsBean.pageDetailsUuid = pageId;
            contentsBean.cardId = cardId;
            contentsBean.orderBy = orderBy;
            contentsBean.updateType = updateType;
        }
    }

    /**
     * 请求数据根据模块的动态排序
     **/
    public final void loadContentsByOrder(String orderBy, boolean isPullToRefresh) {
        // A refresh restarts at page 1, while a load-more moves to the next page before the
        // request; for example, two load-mores after a refresh request page 3.
        if (isPullToRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Ten items per page. The request is bound to the activity lifecycle until DESTROY, so its
        // callbacks stop once the activity is destroyed.
        viewModel.loadVideoSearchResource(pageIndex, 10, orderBy, bindUntilEvent(ActivityEvent.DESTROY),
            new EmptyConsumer<Pair<Boolean, String>>() {
                @Override
                public void accept(final Pair<Boolean, String> booleanPairPair) {
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.finishRefresh();
                    // The Pair's first flag picks a network-error display over a server-error
                    // display, and its second value is the message. A failed load-more
                    // additionally passes true to setNoMoreData.
                    if (booleanPairPair.first) {
                        if (!isPullToRefresh) {
                            pageIndex--;
                        }
                        showRefreshError(booleanPairPair, isPullToRefresh);
                    } else {
                        if (!isPullToRefresh) {
                            binding.refreshLayout.setNoMoreData(true);
                        }
                        showLoadMoreError(booleanPairPair, isPullToRefresh);
                    }
                }
            }, new EmptyConsumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>>() {
                @Override
                public void accept(
                    final List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentsList) throws Exception {
                    fillContentsInfo(contentsList, pageId, cardId, orderBy, updateType);
                    binding.stateView.hide();
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    // For example, a page of 7 items passes true, while a full page of 10 passes
                    // false.
                    binding.refreshLayout.setNoMoreData(contentsList.size() < 10); // 最多10个，如果小于需要隐藏
                    // A refresh replaces the whole list, while a load-more appends to what is
                    // already shown.
                    if (isPullToRefresh) {
                        // 下拉刷新
                        adapter.submitList(contentsList);
                    } else {
                        // 上拉加载
                        adapter.addItems(contentsList);
                    }
                }
            });
    }

    /**
     * 请求手动更新卡片的内容
     **/
    public final void loadCardContents(String pageId, String cardId, boolean isPullToRefresh) {
        if (isPullToRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The module id comes from plateItem and the category id from the plate's selected
        // category; each is null when its source is missing.
        viewModel.loadManualUpdateMore(pageId, cardId, (plateItem != null) ? plateItem.moduleId : null,
            (plateStatus != null && plateStatus.selectCategory != null) ? plateStatus.selectCategory.id : null,
            pageIndex, 10, bindUntilEvent(ActivityEvent.DESTROY),
            new EmptyConsumer<Pair<Boolean, String>>() {
                @Override
                public void accept(final Pair<Boolean, String> booleanPairPair) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    if (booleanPairPair.first) {
                        if (!isPullToRefresh) {
                            pageIndex--;
                        }
                        showRefreshError(booleanPairPair, isPullToRefresh);
                    } else {
                        if (!isPullToRefresh) {
                            binding.refreshLayout.setNoMoreData(true);
                        }
                        showLoadMoreError(booleanPairPair, isPullToRefresh);
                    }
                }
            }, new EmptyConsumer<List<HomePageBean.DataBean.PageDetailsBean.ContentsBean>>() {
                @Override
                public void accept(
                    final List<HomePageBean.DataBean.PageDetailsBean.ContentsBean> contentsList) throws Exception {
                    binding.stateView.hide();
                    fillContentsInfo(contentsList, pageId, cardId, orderBy, updateType);
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    binding.refreshLayout.setNoMoreData(contentsList.size() < 10); // 最多10个，如果小于需要隐藏
                    if (isPullToRefresh) {
                        // 下拉刷新
                        adapter.submitList(contentsList);
                    } else {
                        // 上拉加载
                        adapter.addItems(contentsList);
                    }
                }
            });
    }

    /**
     * Does nothing during a load-more, so the items already loaded stay visible after a failed
     * page.
     */
    public final void showRefreshError(Pair<Boolean, String> booleanStringPair, boolean isPullToRefresh) {
        if (isPullToRefresh) {
            binding.stateView.showError(booleanStringPair.second);
        }
    }

    /**
     * Also limited to refreshes; a load-more failure never replaces the list with the error view.
     */
    public final void showLoadMoreError(final Pair<Boolean, String> booleanStringPair, boolean isPullToRefresh) {
        if (isPullToRefresh) {
            binding.stateView.showError(booleanStringPair.second);
        }
    }
}

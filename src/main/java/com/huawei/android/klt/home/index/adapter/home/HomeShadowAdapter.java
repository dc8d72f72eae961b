/*
 * Renders a home feed of cards. Each outer row inflates the same container, which holds an inner
 * RecyclerView and an error view, and then picks a per-card inner adapter from the card's
 * componentId string. Inner adapters are cached in the adapters map under the key
 * cardId_componentId, so rebinding a row reuses the same instance and only resubmits data. The
 * banner, live, recommend, ranking and plate helpers all search that same map. Footer and
 * load-more rows are synthetic PageDetailsBean entries tagged 0003 and 0004, added and removed
 * through addItem and removeItem so notifications match list positions. A refreshPlate payload
 * rebinds only the 021 card's inner list.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.analytics.EventTracker;
import app.analytics.events.ColorResources;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;
import home.util.DividerFactory;

import com.google.gson.Gson;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.RankingBean;
import com.huawei.android.klt.home.data.bean.RankingSourceType;
import com.huawei.android.klt.home.index.ui.home.widget.HomeErrorView;
import com.huawei.android.klt.home.index.widget.VerticalDecoration;
import com.huawei.android.klt.widget.xlistview.XVerticalDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 聚合首页Card的适配器
 *
 */
public class HomeShadowAdapter extends RecyclerView.Adapter<HomeShadowAdapter.ViewHolder> {
    /**
     * Starts as a synchronized list, but submitList swaps in the caller's list by reference, so
     * that wrapper only applies until the first submit. The field may become null through
     * submitList(null); getItemCount, getItem, removeItem and the has* checks all test for that.
     */
    public List<HomePageBean.DataBean.PageDetailsBean> items = Collections.synchronizedList(new ArrayList<>());

    /**
     * Handed to each plate adapter in bindPlate as its shadow listener. It must be set before the
     * 021 row binds to reach that adapter.
     */
    public RefreshListener listener;

    /**
     * 每个卡片对应的Adapter集合
     */
    public Map<String, RecyclerView.Adapter> adapters = new HashMap<>();
    /**
     * Only the keys "live" and "ranking" are read, by bindLive and bindRankingTitle. A null map or
     * a missing key just leaves that inner adapter's listener untouched.
     */
    public Map<String, HomeBaseAdapter.OnItemEventListener> callbacks;

    /**
     * 获取布局样式
     */
    public static int getLayoutType(String homepageComponentId) {
        // Returns 1 for the seven listed ids and 2 for any other id, null included. For example
        // "0071" gives 1 and "007" gives 2. onCreateViewHolder inflates one layout whatever this
        // returns, so the value only separates RecyclerView's recycling pools.
        List<String> ids = Arrays.asList("010", "008", "005", "0071", "003", "015", "019");
        return ids.contains(homepageComponentId) ? 1 : 2;
    }

    /**
     * Stored by addFooter and given to HomeFooterAdapter when the 0003 row binds. While it is
     * null, bindFooter attaches no adapter.
     */
    public View footerView;

    /**
     * Only the first payload is looked at. A "refreshPlate" payload on a 021 row rebinds just the
     * plate adapter, skipping the padding and decoration reset of the full bind. Anything else
     * goes to super, which in RecyclerView.Adapter falls back to the two-argument
     * onBindViewHolder. refreshItem(indexOfPlate(), "refreshPlate") is the call that reaches this
     * path.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position,
        @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            Object payload = payloads.get(0);
            HomePageBean.DataBean.PageDetailsBean item = getItem(position);
            // Objects.equals is used because the payload is an arbitrary Object, not necessarily a
            // String.
            if (Objects.equals(payload, "refreshPlate") && TextUtils.equals(item.componentId,
                "021")) {
                RecyclerView recyclerView = holder.getView(IdRes.recycler_view);
                bindPlate(recyclerView, item);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets this same container; cards differ only in what bindComponent puts
        // into its inner list.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.home_list_item_no_shadow, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 当前Item 意味着卡片
     *
     * @param holder   卡片聚合相应的ViewHolder
     * @param position 对应的卡片位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A full bind. Holders are recycled across card types, so the inner list's state is reset
        // before the card-specific binder runs.
        HomePageBean.DataBean.PageDetailsBean item = getItem(position);
        RecyclerView recyclerView = holder.getView(IdRes.recycler_view);
        // 禁用RecyclerView的嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        // Padding and clipping go back to defaults because the layout helpers set different
        // paddings, and a recycled holder would otherwise keep the last card's values.
        recyclerView.setPaddingRelative(0, 0, 0, 0);
        recyclerView.setClipToPadding(true);
        // Every setup helper adds a new decoration on each call, and a recycled holder still
        // carries decorations from its previous card, so they are taken off here.
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        // getView infers the HomeErrorView type from the parameter; the emptyViewLayout view is
        // assumed to be that class.
        bindComponent(position, item, recyclerView, holder.getView(IdRes.emptyViewLayout));
    }

    /**
     * 返回卡片的数量 意味着整个首页的卡片数量
     */
    @Override
    public int getItemCount() {
        // Returns 0 when submitList was given null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from componentId through getLayoutType, so a null item from getItem
        // on an empty list would fail here.
        HomePageBean.DataBean.PageDetailsBean item = getItem(position);
        return getLayoutType(item.componentId);
    }

    /**
     * Walks every cached adapter, including ones whose rows are off screen or gone, since the
     * cache is never pruned here. destroyBanner is called on each HomeBannerAdapter.
     */
    public void stopBanners() {
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            // Uses pattern-matching instanceof, which needs Java 16 or later; the cast variable is
            // scoped to the if body.
            if (entry.getValue() instanceof HomeBannerAdapter adapter) {
                adapter.destroyBanner();
            }
        }
    }

    /**
     * Same walk as stopBanners, calling pauseBanner on each cached banner adapter.
     */
    public void pauseBanners() {
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (entry.getValue() instanceof HomeBannerAdapter adapter) {
                adapter.pauseBanner();
            }
        }
    }

    /**
     * Same walk, calling startBanner. It reaches banners whose rows are not currently bound.
     */
    public void resumeBanners() {
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (entry.getValue() instanceof HomeBannerAdapter adapter) {
                adapter.startBanner();
            }
        }
    }

    /**
     * Stores the map by reference. It is read only at bind time, so rows bound earlier keep their
     * old listeners until they rebind.
     */
    public void setCallbacks(Map<String, HomeBaseAdapter.OnItemEventListener> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Concatenates with an underscore; cardId "A7" and componentId "012" give "A7_012". A null
     * part becomes the text "null" through Java string concatenation.
     */
    public final String buildKey(String cardId, String componentId) {
        return cardId + "_" + componentId;
    }

    /**
     * Returns null for a null or empty list. For any other list an out-of-range position throws
     * IndexOutOfBoundsException from List.get.
     */
    public HomePageBean.DataBean.PageDetailsBean getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * The index is read before removal so notifyItemRemoved gets the position the item held.
     * contains and indexOf both match through the bean's equals.
     */
    public void removeItem(HomePageBean.DataBean.PageDetailsBean item) {
        if (this.items == null || !this.items.contains(item)) {
            return;
        }
        int index = this.items.indexOf(item);
        this.items.remove(item);
        if (index >= 0) {
            notifyItemRemoved(index);
        }
    }

    /**
     * Appends at the end and notifies the last index. With 5 rows, the add makes 6 and notifies a
     * range starting at 5 with count 1.
     */
    public void addItem(@Nullable HomePageBean.DataBean.PageDetailsBean item) {
        if (item != null) {
            this.items.add(item);
        }
        notifyItemRangeInserted(items.size() - 1, 1);
    }

    /**
     * 移除加载更多的占位项（ID 为 0004）。
     */
    public void removeLoadStatus() {
        if (!hasLoadStatus()) {
            return;
        }
        // Scans for the first row tagged 0004 and removes only that one.
        HomePageBean.DataBean.PageDetailsBean loadStatusItem = null;
        for (int i = 0; i < getItems().size(); i++) {
            if ("0004".equals(getItems().get(i).componentId)) {
                loadStatusItem = getItems().get(i);
                break;
            }
        }
        if (loadStatusItem != null) {
            removeItem(loadStatusItem);
        }
    }

    /**
     * Mirrors removeLoadStatus for the 0003 footer row; only the first match is removed.
     */
    public void removeFooter() {
        if (!hasFooter()) {
            return;
        }
        HomePageBean.DataBean.PageDetailsBean footerItem = null;
        for (int i = 0; i < getItems().size(); i++) {
            if ("0003".equals(getItems().get(i).componentId)) {
                footerItem = getItems().get(i);
                break;
            }
        }
        if (footerItem != null) {
            removeItem(footerItem);
        }
    }

    /**
     * Returns the position of the first 021 row, or RecyclerView.NO_POSITION (-1) when there is
     * none or the list is null.
     */
    public int indexOfPlate() {
        List<HomePageBean.DataBean.PageDetailsBean> list = getItems();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                boolean equals = TextUtils.equals(list.get(i).componentId, "021");
                if (equals) {
                    return i;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 让 适配器刷新指定位的Item
     */
    public void refreshItem(int position, Object payloads) {
        // The payload goes to onBindViewHolder's payload list. "refreshPlate" is the only value
        // given special handling there.
        notifyItemChanged(position, payloads);
    }

    /**
     * A row matches only when it is both tagged 0004 and an instance of LoadStatus. A plain bean
     * carrying 0004 is skipped, which can give null even when hasLoadStatus is true.
     */
    @Nullable
    public HomeFooterLoadingAdapter.LoadStatus getLoadStatus() {
        List<HomePageBean.DataBean.PageDetailsBean> items = this.items;
        if (items != null) {
            for (HomePageBean.DataBean.PageDetailsBean item : items) {
                if ("0004".equals(item.componentId)
                    && item instanceof HomeFooterLoadingAdapter.LoadStatus) {
                    return (HomeFooterLoadingAdapter.LoadStatus) item;
                }
            }
        }
        return null;
    }

    /**
     * 添加底部，ID 固定为 0003。
     *
     * @param footer 底部的 View
     */
    public void addFooter(View footer) {
        // Any existing footer row is removed first, so this path never leaves two 0003 rows. The
        // new one is appended last, so its order against the load-more row follows call order.
        if (hasFooter()) {
            removeFooter();
        }
        this.footerView = footer;
        HomePageBean.DataBean.PageDetailsBean eventItem = new HomePageBean.DataBean.PageDetailsBean();
        eventItem.componentId = "0003";
        addItem(eventItem);
    }

    /**
     * True as soon as any row is tagged 0003; null and empty lists give false.
     */
    public boolean hasFooter() {
        List<HomePageBean.DataBean.PageDetailsBean> list = getItems();
        if (list == null || getItems().isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < getItems().size(); i++) {
                if ("0003".equals(getItems().get(i).componentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passed on to the plate adapter in bindPlate, which decides when onRefresh fires.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 添加一次加载更多，ID 固定为 0004。
     */
    public void addLoadStatus() {
        // Replaces any existing 0004 row with a fresh LoadStatus at the end, so getLoadStatus can
        // then find it by type as well as by id.
        if (hasLoadStatus()) {
            removeLoadStatus();
        }
        HomeFooterLoadingAdapter.LoadStatus eventItem = new HomeFooterLoadingAdapter.LoadStatus();
        eventItem.componentId = "0004";
        addItem(eventItem);
    }

    /**
     * Same scan as hasFooter, but for the 0004 load-more tag.
     */
    public final boolean hasLoadStatus() {
        List<HomePageBean.DataBean.PageDetailsBean> list = getItems();
        if (list == null || getItems().isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < getItems().size(); i++) {
                if ("0004".equals(getItems().get(i).componentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new list of every cached HomeLiveAdapter, including adapters of rows that were
     * removed, since neither removeItem nor submitList clears the cache.
     */
    public List<HomeLiveAdapter> getLiveAdapters() {
        List<HomeLiveAdapter> list = new ArrayList<>();
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (entry.getValue() instanceof HomeLiveAdapter) {
                list.add((HomeLiveAdapter) entry.getValue());
            }
        }
        return list;
    }

    /**
     * Matches on the adapter's getTag value against cardId. Because HashMap order is unspecified,
     * duplicate tags would make the result arbitrary.
     */
    public HomeLiveAdapter findLiveAdapter(String cardId) {
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (entry.getValue() instanceof HomeLiveAdapter
                && TextUtils.equals(((HomeLiveAdapter) entry.getValue()).getTag(), cardId)) {
                return (HomeLiveAdapter) entry.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the first HomeRecommendAdapter the HashMap yields. With several recommend cards
     * cached, which one comes back is not defined.
     */
    public HomeRecommendAdapter findRecommendAdapter() {
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (entry.getValue() instanceof HomeRecommendAdapter) {
                return (HomeRecommendAdapter) entry.getValue();
            }
        }
        return null;
    }

    /**
     * Same lookup as findLiveAdapter, comparing each ranking adapter's getTag value with cardId.
     */
    public HomeRankingAdapter findRankingAdapter(String cardId) {
        for (Map.Entry<String, RecyclerView.Adapter> entry : adapters.entrySet()) {
            if (entry.getValue() instanceof HomeRankingAdapter
                && TextUtils.equals(((HomeRankingAdapter) entry.getValue()).getTag(), cardId)) {
                return (HomeRankingAdapter) entry.getValue();
            }
        }
        return null;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up without a
     * notify. The whole outer list is then redrawn.
     */
    public void submitList(@Nullable List<HomePageBean.DataBean.PageDetailsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<HomePageBean.DataBean.PageDetailsBean> getItems() {
        return items;
    }

    /**
     * 按组件 ID 绑定对应的卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public final void bindComponent(int position, HomePageBean.DataBean.PageDetailsBean item,
        RecyclerView recyclerView, HomeErrorView tvContent) {
        // Visibility is restored first because an earlier bind of this holder may have hidden the
        // list through updateEmptyState.
        recyclerView.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);
        // dispatchByTypeCode returns true when it has bound the card. Only ids it does not know
        // reach the switch below.
        if (dispatchByTypeCode(position, item, recyclerView, tvContent)) {
            return;
        }
        String componentId = item.componentId;
        // Unlisted ids take the default branch and bind nothing further. The inner list then keeps
        // whatever adapter and layout manager it already had.
        switch (componentId) {
            case "008":
                bindCourseList(position, item, recyclerView, tvContent);
                break;
            case "009":
                bindExam(position, item, recyclerView, tvContent);
                break;
            case "010":
                bindClass(position, item, recyclerView);
                break;
            case "011":
                bindAd(position, item, recyclerView);
                break;
            case "012":
                bindRanking(position, item, recyclerView);
                break;
            case "014":
                bindNewTopic(position, item, recyclerView, tvContent);
                break;
            case "015":
                bindRecommend(position, item, recyclerView);
                break;
            case "016":
                bindSmallVideo(position, item, recyclerView);
                break;
            case "017":
                bindMivoVex(position, item, recyclerView);
                break;
            case "018":
                bindComplex(position, item, recyclerView);
                break;
            case "019":
                bindExamVouchers(position, item, recyclerView);
                break;
            case "020":
                bindPost(position, item, recyclerView, tvContent);
                break;
            case "021":
                bindPlate(recyclerView, item);
                break;
            case "100":
                bindPackageCard(item, recyclerView);
                break;
            case "0003":
                bindFooter(position, item, recyclerView);
                break;
            case "0004":
                bindFooterLoad(item, recyclerView);
                break;
            case "0121":
                bindRankingTitle(position, item, recyclerView);
                break;
            case "0151":
                // Same binder as 000 in dispatchByTypeCode, but with useRecommendTitle true, which
                // rewrites the title and hides "more".
                bindRecommendHead(position, recyclerView, item, true);
                break;
            case "168888":
                bindFirstLeafCard(position, item, recyclerView);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a first group of ids and reports whether it did. A null componentId makes the String
     * switch throw NullPointerException before any binding.
     */
    public final boolean dispatchByTypeCode(int position, HomePageBean.DataBean.PageDetailsBean item,
        RecyclerView recyclerView, HomeErrorView tvContent) {
        switch (item.componentId) {
            case "000":
                bindRecommendHead(position, recyclerView, item, false);
                return true;
            case "001":
                bindBanner(position, item, recyclerView);
                return true;
            case "002":
                bindStudy(position, item, recyclerView);
                return true;
            case "003":
                bindResource(position, item, recyclerView, tvContent);
                return true;
            case "005":
                bindKnowledge(position, item, recyclerView);
                return true;
            case "007":
                bindLive(position, item, recyclerView, tvContent);
                return true;
            case "0071":
                bindLiveBack(position, item, recyclerView, tvContent);
                return true;
            default:
                return false;
        }
    }

    /**
     * 绑定热点话题
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindNewTopic(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView,
        HomeErrorView tvContent) {
        // Each binder below follows this shape: look up the cached adapter by buildKey, or create
        // and cache it, then resubmit data and configure the list.
        HomeNewTopicAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeNewTopicAdapter) adapters.get(key);
        } else {
            adapter = new HomeNewTopicAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Set on every bind, including for a cached adapter, so the back-reference always points
        // at this outer adapter.
        adapter.setShadowAdapter(this);
        // 通过 Json 复制一份卡片数据，作为 0141 组件项
        HomePageBean.DataBean.PageDetailsBean clone = new Gson().fromJson(new Gson().toJson(item),
            HomePageBean.DataBean.PageDetailsBean.class);
        // The clone comes from a Gson round trip, so it is a separate object; retagging it as 0141
        // leaves the original item unchanged. The inner list becomes [clone, item].
        clone.componentId = "0141";
        adapter.submitList(Arrays.asList(clone, item));
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
        // The empty hint shows only when the card has no link and no contents. An empty link with
        // contents, or a link with no contents, keeps the list visible.
        updateEmptyState(TextUtils.isEmpty(item.link) && item.getContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * 绑定 直播间卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindLive(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView,
        HomeErrorView tvContent) {
        HomeLiveAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeLiveAdapter) adapters.get(key);
        } else {
            adapter = new HomeLiveAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Live cards read getLiveContents rather than getContents, both for the data and for the
        // empty check below.
        adapter.submitList(item.getLiveContents());
        // The listener is replaced only when a "live" callback exists; otherwise a cached adapter
        // keeps its earlier one.
        if (callbacks != null && callbacks.containsKey("live")) {
            adapter.setListener(callbacks.get("live"));
        }
        setupVerticalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
        updateEmptyState(item.getLiveContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * 绑定 直播回放
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindLiveBack(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView,
        HomeErrorView tvContent) {
        HomeLiveBackAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeLiveBackAdapter) adapters.get(key);
        } else {
            adapter = new HomeLiveBackAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        adapter.submitList(item.getLiveContents());
        // A new click listener replaces the old one on every bind. It only reports a tracked
        // click, using the first value of LIVE_CLASS_CARD_CLICK and the clicked view.
        adapter.setListener((v, pos, id, data) -> {
            EventTracker.getInstance().trackClick(TrackingEvents.LIVE_CLASS_CARD_CLICK.first, v);
        });
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
        updateEmptyState(item.getLiveContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * 绑定 班级首卡
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindFirstLeafCard(int position, HomePageBean.DataBean.PageDetailsBean item,
        RecyclerView recyclerView) {
        // A fresh adapter is built on each bind and never cached, so none of the find helpers can
        // return it.
        HomeClassFirstCardAdapter adapter = new HomeClassFirstCardAdapter(position, item.cardId);
        adapter.submitList(item.getContents());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        XVerticalDecoration decoration = new VerticalDecoration();
        // The divider is inset 15dp from the start and drawn 0.5dp high in the host divider color.
        decoration.setMarginStart(dpToPx(15F));
        decoration.setHeight(dpToPx(0.5F));
        decoration.setColor(AppContext.getContext().getResources().getColor(ColorResources.host_divider_color));
        recyclerView.addItemDecoration(decoration);
        // Padding is applied after onBindViewHolder zeroed it. Clipping is off so items scroll
        // through the 18dp side padding.
        recyclerView.setClipToPadding(false);
        recyclerView.setPaddingRelative(dpToPx(18F), 0, dpToPx(18F), 0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 考试
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindExam(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView,
        HomeErrorView tvContent) {
        HomeExamAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeExamAdapter) adapters.get(key);
        } else {
            adapter = new HomeExamAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // An empty contents list shows the empty hint through updateEmptyState.
        adapter.submitList(item.getContents());
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
        updateEmptyState(item.getContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * 绑定 考试凭证
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindExamVouchers(int position, HomePageBean.DataBean.PageDetailsBean item,
        RecyclerView recyclerView) {
        HomeExamVouchersAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeExamVouchersAdapter) adapters.get(key);
        } else {
            adapter = new HomeExamVouchersAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Unlike bindExam, there is no empty-state check, so an empty list stays visible with no
        // hint.
        adapter.submitList(item.getContents());
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 课程卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindCourseList(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView,
        HomeErrorView tvContent) {
        HomeCourseAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeCourseAdapter) adapters.get(key);
        } else {
            adapter = new HomeCourseAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Same cached pattern as bindExam, with horizontal layout and an empty check on
        // getContents.
        adapter.submitList(item.getContents());
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
        updateEmptyState(item.getContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * 绑定 学习统计卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindStudy(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeStudyAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeStudyAdapter) adapters.get(key);
        } else {
            adapter = new HomeStudyAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // The whole card bean is submitted as a one-element list rather than its contents.
        adapter.submitList(Arrays.asList(item));
        // The adapter is set before the layout manager here; RecyclerView lays out once both are
        // present.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * 绑定 广告位卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindAd(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeAdvertiseAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeAdvertiseAdapter) adapters.get(key);
        } else {
            adapter = new HomeAdvertiseAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Ads use 16dp item spacing and an 18dp start padding instead of the default horizontal
        // divider.
        int itemSpace = dpToPx(16F);
        int startPadding = dpToPx(18F);
        // The display type is set before submitList so the adapter knows it when the new data
        // arrives.
        adapter.setLayoutType(item.displayType);
        adapter.submitList(item.getContents());
        setupHorizontalLayoutWithPadding(recyclerView, itemSpace, startPadding);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 班级
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindClass(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeClassAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeClassAdapter) adapters.get(key);
        } else {
            adapter = new HomeClassAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Same cached pattern; there is no empty-state handling for this card.
        adapter.submitList(item.getContents());
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 复合卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindComplex(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeComplexAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeComplexAdapter) adapters.get(key);
        } else {
            // The constructor takes neither position nor cardId, so this adapter carries no tag
            // for lookups.
            adapter = new HomeComplexAdapter(false);
            adapters.put(key, adapter);
        }
        adapter.submitList(item.getContents());
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public void bindRecommend(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeRecommendAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeRecommendAdapter) adapters.get(key);
        } else {
            // Only position is passed. findRecommendAdapter matches by type alone, not by card.
            adapter = new HomeRecommendAdapter(position);
            adapters.put(key, adapter);
        }
        // Laid out vertically with a divider decoration and 18dp side padding.
        adapter.submitList(item.getContents());
        setupVerticalLayoutWithDecoration(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 知识视频
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindKnowledge(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeKnowledgeAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeKnowledgeAdapter) adapters.get(key);
        } else {
            adapter = new HomeKnowledgeAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Vertical layout with 16dp transparent spacers between items.
        adapter.submitList(item.getContents());
        setupVerticalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 学习地图
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public final void bindMivoVex(int position, HomePageBean.DataBean.PageDetailsBean item,
        RecyclerView recyclerView) {
        HomeMivoVexAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeMivoVexAdapter) adapters.get(key);
        } else {
            // Only the first bind for this key chooses the constructor arguments; later binds just
            // resubmit contents.
            adapter = new HomeMivoVexAdapter(position, item.cardId, true);
            adapters.put(key, adapter);
        }
        adapter.submitList(item.getContents());
        setupVerticalLayoutWithDecoration(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 小视频
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindSmallVideo(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeSmallVideoAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeSmallVideoAdapter) adapters.get(key);
        } else {
            adapter = new HomeSmallVideoAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // Horizontal layout like the course and exam cards, with no empty-state check.
        adapter.submitList(item.getContents());
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 底部
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindFooter(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeFooterAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeFooterAdapter) adapters.get(key);
        } else {
            adapter = new HomeFooterAdapter(position);
            adapters.put(key, adapter);
        }
        // Without a footer view, the inner list keeps whatever adapter it had and only the layout
        // manager below is replaced.
        if (footerView != null) {
            adapter.setFooterView(footerView);
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * 底部 加载
     *
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public final void bindFooterLoad(HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeFooterLoadingAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeFooterLoadingAdapter) adapters.get(key);
        } else {
            // No data is submitted here; the load-more row is bound by attaching the cached
            // adapter alone.
            adapter = new HomeFooterLoadingAdapter();
            adapters.put(key, adapter);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * 绑定 课程包卡片
     *
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public final void bindPackageCard(HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomePackageCardAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomePackageCardAdapter) adapters.get(key);
        } else {
            adapter = new HomePackageCardAdapter();
            adapters.put(key, adapter);
        }

        // The card bean itself is the single list entry.
        adapter.submitList(Collections.singletonList(item));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 榜单
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindRanking(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeRankingAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeRankingAdapter) adapters.get(key);
        } else {
            adapter = new HomeRankingAdapter(position, (item.cardId));
            adapters.put(key, adapter);
        }
        adapter.setShadowAdapter(this);
        // The adapter receives the whole bean as well as the ranked lists built below.
        adapter.setPageDetails(item);
        // 非默认榜单类型时，使用 rankingContent 中的数据
        if (item.getRankType() != RankingSourceType.DEFAULT) {
            item.latestCurriculum = item.rankingContent1;
            item.hottestCurriculum = item.rankingContent2;
            item.hottestKnowledge = item.rankingContent3;
        }
        // Builds three columns in fixed order: latest curriculum, hottest curriculum, hottest
        // knowledge.
        List<List<RankingBean.Data>> content = new ArrayList<>();
        List<RankingBean.Data> latestCurriculum = item.getLatestCurriculum();
        // Numbering is 1-based and written onto the shared RankingBean.Data objects, so a
        // three-entry list gets 1, 2 and 3. Rebinding simply rewrites the same values.
        for (int i = 0; i < latestCurriculum.size(); i++) {
            RankingBean.Data data = latestCurriculum.get(i);
            data.number = (i + 1);
        }
        content.add(latestCurriculum);
        List<RankingBean.Data> hottestCurriculum = item.getHottestCurriculum();
        for (int i = 0; i < hottestCurriculum.size(); i++) {
            RankingBean.Data data = hottestCurriculum.get(i);
            data.number = (i + 1);
        }
        content.add(hottestCurriculum);
        List<RankingBean.Data> hottestKnowledge = item.getHottestKnowledge();
        for (int i = 0; i < hottestKnowledge.size(); i++) {
            RankingBean.Data data = hottestKnowledge.get(i);
            data.number = (i + 1);
        }
        content.add(hottestKnowledge);
        // The adapter gets a list of three lists, one per column, each already numbered.
        adapter.submitList(content);
        setupHorizontalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 绑定 榜单 title
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindRankingTitle(int position, HomePageBean.DataBean.PageDetailsBean item,
        RecyclerView recyclerView) {
        HomeRankingTitleAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeRankingTitleAdapter) adapters.get(key);
        } else {
            adapter = new HomeRankingTitleAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        adapter.setShadowAdapter(this);
        // The card bean is the single entry. The "ranking" callback below is attached only if one
        // was supplied.
        adapter.submitList(Arrays.asList(item));
        if (callbacks != null && callbacks.containsKey("ranking")) {
            adapter.setListener(callbacks.get("ranking"));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * 绑定 广告
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     */
    public void bindBanner(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView) {
        HomeBannerAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeBannerAdapter) adapters.get(key);
        } else {
            // pageType is read only when the adapter is first created; later binds under the same
            // key keep the original value.
            adapter = new HomeBannerAdapter(position, item.cardId, item.pageType);
            adapters.put(key, adapter);
        }
        // Banners read getAppContents rather than getContents.
        adapter.submitList(item.getAppContents());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * 绑定 标题，推荐头部时使用推荐标题并隐藏更多
     *
     * @param position          为当前卡片位置
     * @param recyclerView      当前卡片容器
     * @param item              为当前卡片 Data
     * @param useRecommendTitle 是否为推荐头部
     */
    public final void bindRecommendHead(int position, RecyclerView recyclerView,
        HomePageBean.DataBean.PageDetailsBean item, boolean useRecommendTitle) {
        // When true, the bean's name and isShowMore are changed in place. Since the bean is the
        // one in items, the changes persist for later binds.
        if (useRecommendTitle) {
            item.name = recyclerView.getContext().getString(HomeStringIds.home_card_recommend_head_title);
            item.isShowMore = false;
        }
        // A new title adapter is created on every bind and is not cached.
        HomeTitleAdapter adapter = new HomeTitleAdapter(position, item.cardId);
        adapter.setShadowAdapter(this);
        adapter.submitList(Arrays.asList(item));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * 绑定 帖子
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindPost(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView,
        HomeErrorView tvContent) {
        HomePostAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomePostAdapter) adapters.get(key);
        } else {
            // Created once per key with both flags true; later binds reuse it.
            adapter = new HomePostAdapter(true, true);
            adapters.put(key, adapter);
        }
        adapter.setShadowAdapter(this);
        // Labels are set before the contents so the adapter has them when the list is submitted.
        adapter.setPostValueLabels(item.typeOptions);
        adapter.submitList(item.getContents());
        setupVerticalLayout(recyclerView);
        recyclerView.setAdapter(adapter);
        updateEmptyState(item.getContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * 绑定 板块卡片
     *
     * @param recyclerView 为当前卡片容器
     * @param item         为当前卡片 Data
     */
    public final void bindPlate(RecyclerView recyclerView, HomePageBean.DataBean.PageDetailsBean item) {
        HomePlateAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomePlateAdapter) adapters.get(key);
        } else {
            adapter = new HomePlateAdapter();
            adapters.put(key, adapter);
        }
        // Every status the cached adapter already holds gets both force flags before the item is
        // resubmitted. This is the step the refreshPlate payload path exists to repeat.
        Map<String, HomePlateAdapter.PlateStatus> map = adapter.getPlateStatusMap();
        for (Map.Entry<String, HomePlateAdapter.PlateStatus> entry : map.entrySet()) {
            HomePlateAdapter.PlateStatus status = entry.getValue();
            status.forceRefreshCache = true;
            status.forceRefreshSubscribe = true;
        }
        // Passed on every bind, so a listener set after the first bind still reaches the adapter.
        adapter.setShadowListener(listener);
        adapter.submitList(Collections.singletonList(item));
        recyclerView.setAdapter(adapter);
        // The default LinearLayoutManager constructor gives a vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public final HomePlateAdapter getPlateAdapter() {
        // Returns null when there is no 021 row, or when that row has not been bound yet and so
        // has no cached adapter.
        int index = indexOfPlate();
        if (index >= 0) {
            HomePageBean.DataBean.PageDetailsBean item = getItems().get(index);
            String cardId = item.cardId;
            return findPlateAdapter(cardId);
        }
        return null;
    }

    public final HomePlateAdapter findPlateAdapter(String cardId) {
        // cardId "P1" looks up "P1_021", matching the key bindPlate used when it cached the
        // adapter.
        String key = buildKey(cardId, "021");
        return (HomePlateAdapter) adapters.get(key);
    }

    /**
     * Always returns a Pair. Both members are null when there is no plate adapter or it holds no
     * items.
     */
    public Pair<HomePageBean.DataBean.PageDetailsBean, HomePlateAdapter.PlateStatus> getFirstPlateItem() {
        HomePlateAdapter adapter = getPlateAdapter();
        HomePageBean.DataBean.PageDetailsBean bean = null;
        HomePlateAdapter.PlateStatus platStatus = null;
        if (adapter != null) {
            List<HomePageBean.DataBean.PageDetailsBean> items = adapter.getItems();
            if (!items.isEmpty()) {
                bean = items.get(0);
                platStatus = adapter.getFirstPlateStatus();
            }
        }
        return new Pair<>(bean, platStatus);
    }

    /**
     * 绑定 资源卡片
     *
     * @param position     为当前卡片位置
     * @param item         为当前卡片 Data
     * @param recyclerView 为当前卡片容器
     * @param tvContent    为当前卡片错误提示
     */
    public void bindResource(int position, HomePageBean.DataBean.PageDetailsBean item, RecyclerView recyclerView, HomeErrorView tvContent) {
        HomeResourceAdapter adapter;
        String key = buildKey(item.cardId, item.componentId);
        if (adapters.containsKey(key)) {
            adapter = (HomeResourceAdapter) adapters.get(key);
        } else {
            adapter = new HomeResourceAdapter(position, item.cardId);
            adapters.put(key, adapter);
        }
        // The whole card is submitted as one entry, while the empty check below looks at its
        // contents list.
        adapter.submitList(Arrays.asList(item));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setClipToPadding(false);
        // This card uses 18dp start and 16dp end padding, unlike the helpers' 0dp end.
        recyclerView.setPaddingRelative(dpToPx(18F), 0, dpToPx(16F), 0);
        recyclerView.setAdapter(adapter);
        updateEmptyState(item.getContents().isEmpty(), recyclerView, tvContent);
    }

    /**
     * Converts through the application context, so it works before any view is attached.
     */
    public int dpToPx(float dimension) {
        return DensityUtils.dpToPx(AppContext.getContext(), dimension);
    }

    /**
     * 填入横向展示的 类型
     *
     * @param recyclerView 列表
     */
    public final void setupHorizontalLayout(RecyclerView recyclerView) {
        // A divider is added on every call, which is why onBindViewHolder removes decorations
        // first. End padding is 0dp, so the last item runs to the edge.
        recyclerView.addItemDecoration(DividerFactory.createHorizontalDivider(recyclerView.getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setClipToPadding(false);
        recyclerView.setPaddingRelative(dpToPx(18F), 0, dpToPx(0F), 0);
    }

    /**
     * 填入横向展示的 类型
     *
     * @param recyclerView 列表
     * @param itemSpace    子项间距
     * @param startPadding 起始内边距
     */
    public final void setupHorizontalLayoutWithPadding(RecyclerView recyclerView, int itemSpace, int startPadding) {
        // Takes spacing and start padding in pixels, already converted by the caller.
        recyclerView.addItemDecoration(DividerFactory.createSizedDivider(recyclerView.getContext(), itemSpace));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setClipToPadding(false);
        recyclerView.setPaddingRelative(startPadding, 0, dpToPx(0F), 0);
    }

    /**
     * 填入纵向展示的 类型
     *
     * @param recyclerView 列表
     */
    public final void setupVerticalLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        XVerticalDecoration decoration = new VerticalDecoration();
        // A 16dp spacer with color 0, which is fully transparent in Android's ARGB color ints, so
        // only the gap shows.
        decoration.setHeight(dpToPx(16F));
        decoration.setColor(0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setClipToPadding(false);
        recyclerView.setPaddingRelative(dpToPx(18F), 0, dpToPx(18F), 0);
    }

    /**
     * 填入纵向展示的 类型
     *
     * @param recyclerView 列表
     */
    public final void setupVerticalLayoutWithDecoration(RecyclerView recyclerView) {
        // Same layout and 18dp side padding as setupVerticalLayout, but with the shared vertical
        // divider in place of the spacer.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(DividerFactory.createVerticalDivider(recyclerView.getContext()));
        recyclerView.setClipToPadding(false);
        recyclerView.setPaddingRelative(dpToPx(18F), 0, dpToPx(18F), 0);
    }

    /**
     * When show is true, the list is hidden and the error view gets the empty-card message.
     * Otherwise the list is shown and the error view is set to GONE.
     */
    public final void updateEmptyState(boolean show, RecyclerView list, HomeErrorView layout) {
        if (show) {
            list.setVisibility(View.GONE);
            layout.setErrorMessage(list.getContext().getString(HomeStringIds.home_card_empty_hint));
            layout.setErrorVisible(true);
        } else {
            list.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 卡片的视图持有者。
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 当前视图持有者的根视图
         */
        public View view;

        /**
         * Keeps the row's root view so getView can search inside it.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
        }

        /**
         * 返回根布局中的子控件
         *
         * @param id 控件ID
         * @return 子控件
         */
        public final <F extends View> F getView(int id) {
            // findViewById returns null when no child has the id. The generic cast is unchecked,
            // so a wrong type fails only where the result is used.
            return view.findViewById(id);
        }
    }

}

/*
 * Binds section cards that show a moderator, the chosen category and a subscribe button, and keeps
 * each card's state in a PlateStatus keyed by cardId so that it survives view recycling. bindItem
 * wires the click listeners, then loadTemplateInfo and bindSubscribeState each show any cached
 * data and start asynchronous Retrofit requests. Each callback checks isBoundTo before touching
 * the holder; if the holder now shows another card, the response is only cached. Picking a
 * category stores it in the PlateStatus, sets both force-refresh flags and triggers a rebind,
 * which draws the cache first and then refetches. The status map can be read or replaced from
 * outside, so other adapters can share these states.
 */
package com.huawei.android.klt.home.index.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.android.klt.analytics.EventTracker;
import app.ui.toast.ToastUtils;
import app.http.client.RetrofitManager;
import com.portal.android.app.base.http.RequestParams;
import app.common.shared.base.core.util.ColorUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.vendor.android.learning.home.R;
import app.analytics.events.TrackingEvents;
import app.home.request.PortalApi;
import app.home.groupdialog.SelectSectionDialog;
import com.vendor.android.learning.home.module.util.AvatarLoader;

import com.google.gson.Gson;
import com.huawei.android.klt.data.tree.DataTree;
import com.huawei.android.klt.home.data.bean.HomePageBean;
import com.huawei.android.klt.home.data.bean.TemplateCategoryBean;
import com.huawei.android.klt.home.data.bean.TemplateInfoBean;
import com.huawei.android.klt.home.data.bean.TemplateSubscribeActParamBean;
import com.huawei.android.klt.home.data.bean.TemplateSubscribeBean;
import com.huawei.android.klt.home.data.bean.TemplateSubscribeParamBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 板块适配器
 */
public class HomePlateAdapter extends HomeBaseAdapter<HomePageBean.DataBean.PageDetailsBean> {
    /**
     * 暂存板块状态
     */
    private final HashMap<String, PlateStatus> plateStatusMap = new HashMap<>();
    /**
     * cardId each view holder currently shows
     */
    private final Map<ViewHolder, String> boundCardIds = new WeakHashMap<>();
    /**
     * When set, a category selection asks this listener to refresh instead of calling
     * notifyDataSetChanged on this adapter.
     */
    private HomeShadowAdapter.RefreshListener shadowListener;

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_plate;
    }

    @Override
    public void bindItem(Context context, @NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item, int hwVectorScrollY, int lastVisible) {
        // Records which card this holder now shows; the async callbacks compare against it so that
        // a late response is not drawn onto a recycled holder. The map has weak keys, so discarded
        // holders drop out by themselves.
        boundCardIds.put(holder, item.cardId);
        // State is created lazily, once per cardId; items that share a cardId also share one
        // PlateStatus.
        if (!plateStatusMap.containsKey(item.cardId)) plateStatusMap.put(item.cardId, new PlateStatus());
        // The state is looked up when the click happens, so it reflects any replaceStatusMap call
        // made after binding.
        holder.getView(R.id.tv_curr_section).setOnClickListener(v -> showCategoryDialog(v, holder, item, plateStatusMap.get(item.cardId)));
        holder.getView(R.id.tv_plate_order).setOnClickListener(v -> {
            //订阅
            PlateStatus plateStatus = plateStatusMap.get(item.cardId);
            // A missing cached status counts as not subscribed, so the tap subscribes; only the
            // subscribe direction is tracked.
            boolean sub = plateStatus.cacheSubscribeData == null || !plateStatus.cacheSubscribeData.data;
            if (sub) {
                EventTracker.getInstance().trackEvent(TrackingEvents.FORUM_SECTION_CARD_SUBSCRIBE.first, v);
            }
            toggleSubscribe(holder, sub, item, plateStatus);
        });
        // Both loaders run on every bind and return early on cached data unless a refresh was
        // forced.
        loadTemplateInfo(holder, item, plateStatusMap.get(item.cardId));
        bindSubscribeState(holder, item, plateStatusMap.get(item.cardId));
    }

    /**
     * With no category selected, the category id, id path and templateId are all sent as null, so
     * the request covers the whole module.
     */
    private void loadTemplateInfo(@NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item, PlateStatus plateStatus) {
        if (plateStatus.cacheData != null) {
            bindTemplateInfo(holder, plateStatus.cacheData, plateStatus);
            if (!plateStatus.forceRefreshCache) return;
        }
        // Cleared before the request, so binds made while it is in flight reuse the cache instead
        // of requesting again; if there is no cache yet, each such bind still requests.
        plateStatus.forceRefreshCache = false;
        RetrofitManager.getInstance().createService(PortalApi.class).getSectionOwnerInfo(plateStatus.selectCategory == null ? null : plateStatus.selectCategory.id, plateStatus.selectCategory == null ? null : plateStatus.categoryIdPath, item.moduleId, plateStatus.selectCategory == null ? null : plateStatus.templateId).enqueue(new Callback<TemplateInfoBean>() {
            @Override
            public void onResponse(@NotNull Call<TemplateInfoBean> call, @NotNull Response<TemplateInfoBean> response) {
                if (response.isSuccessful()) {
                    TemplateInfoBean templateInfoBean = response.body();
                    // When the holder is still bound, bindTemplateInfo both draws the data and
                    // caches it; otherwise only a response that carries user info is cached.
                    if (isBoundTo(holder, item)) {
                        bindTemplateInfo(holder, templateInfoBean, plateStatus);
                    } else if (templateInfoBean != null && templateInfoBean.data != null && templateInfoBean.data.userBasicInfo != null) {
                        plateStatus.cacheData = templateInfoBean;
                    }
                }
            }

            // Failures are ignored, so any cached moderator data stays on screen.
            @Override
            public void onFailure(@NotNull Call<TemplateInfoBean> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Shows the cached status at once; on a forced refresh it also refetches, otherwise it stops
     * there.
     */
    private void bindSubscribeState(@NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item, PlateStatus plateStatus) {
        if (plateStatus.cacheSubscribeData != null) {
            bindSubscribeView(holder, plateStatus.cacheSubscribeData, plateStatus);
            if (!plateStatus.forceRefreshSubscribe) return;
        }
        // On a first load the button stays hidden until a status arrives; on a forced refresh the
        // old state stays visible until it is replaced.
        if (!plateStatus.forceRefreshSubscribe) holder.<TextView>getView(R.id.tv_plate_order).setVisibility(View.GONE);
        plateStatus.forceRefreshSubscribe = false;
        // The status request needs a templateId. When it is empty, it is first read from the
        // category tree and stored on the state, so later binds skip that call; if that lookup
        // fails, no status is requested and the button stays hidden.
        if (TextUtils.isEmpty(plateStatus.templateId)) {
            fetchTemplateId(item.moduleId, id -> {
                plateStatus.templateId = id;
                requestSubscribe(holder, item, plateStatus);
            });
        } else {
            requestSubscribe(holder, item, plateStatus);
        }
    }

    /**
     * 获取订阅状态
     */
    private void requestSubscribe(@NonNull ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item, PlateStatus plateStatus) {
        // The query is type "section", the module id, the template id and the selected category
        // id, or null for all categories.
        TemplateSubscribeParamBean paramBean = new TemplateSubscribeParamBean("section", item.moduleId, plateStatus.templateId, (plateStatus.selectCategory == null ? null : plateStatus.selectCategory.id));
        RetrofitManager.getInstance().createService(PortalApi.class).getTemplateSubscribeStatus(RequestParams.toBody(paramBean)).enqueue(new Callback<TemplateSubscribeBean>() {
            @Override
            public void onResponse(@NotNull Call<TemplateSubscribeBean> call, @NotNull Response<TemplateSubscribeBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TemplateSubscribeBean bean = response.body();
                    // bindSubscribeView also stores the bean in the cache, so both branches leave
                    // the cache filled.
                    if (isBoundTo(holder, item)) bindSubscribeView(holder, bean, plateStatus);
                    else plateStatus.cacheSubscribeData = bean;
                }
            }

            @Override
            public void onFailure(@NotNull Call<TemplateSubscribeBean> call, @NotNull Throwable t) {
                // Clearing the cache makes the next bind fetch again; the button is hidden only if
                // the holder still shows this card.
                plateStatus.cacheSubscribeData = null;
                if (isBoundTo(holder, item)) holder.<TextView>getView(R.id.tv_plate_order).setVisibility(View.GONE);
            }
        });
    }

    private boolean isBoundTo(ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item) {
        // Compares the cardId recorded at bind time with the item's cardId.
        return TextUtils.equals(boundCardIds.get(holder), item.cardId);
    }

    public void setShadowListener(HomeShadowAdapter.RefreshListener shadowListener) {
        this.shadowListener = shadowListener;
    }

    /**
     * 展示板块分类选择
     */
    private void showCategoryDialog(View v, ViewHolder holder, HomePageBean.DataBean.PageDetailsBean item, PlateStatus plateStatus) {
        // The dialog opens with the current selection preselected.
        Context context = v.getContext();
        SelectSectionDialog dialog = new SelectSectionDialog(context, item.moduleId, plateStatus.selectCategory);
        // Stores the whole selection on the shared state and sets the label at once, showing the
        // "all" string when the category is null.
        dialog.setSelectListener((dataTree, category, categoryIdPath, templateId) -> {
            EventTracker.getInstance().trackEvent(TrackingEvents.FORUM_SECTION_CARD_SELECT_SUBSECTION.first, v);
            plateStatus.selectTree = dataTree;
            plateStatus.selectCategory = category;
            plateStatus.categoryIdPath = categoryIdPath;
            plateStatus.templateId = templateId;
            holder.<TextView>getView(R.id.tv_curr_section).setText(category == null ? context.getString(R.string.home_all) : category.getTitle());
            // Both flags make the next bind draw the cached values and then refetch moderator info
            // and subscription status for the new category.
            plateStatus.forceRefreshCache = true;
            plateStatus.forceRefreshSubscribe = true;
            if (shadowListener != null) shadowListener.onRefresh();
            else notifyDataSetChanged();
        });
        dialog.show();
    }

    /**
     * The callback runs only for a successful response with a non-null data object, and receives
     * data.id; on failure or an empty body it is never called.
     */
    private void fetchTemplateId(String moduleId, TemplateIdCallback callback) {
        RetrofitManager.getInstance().createService(PortalApi.class).getTemplateCategoryTree(moduleId).enqueue(new Callback<TemplateCategoryBean>() {
            @Override
            public void onResponse(@NotNull Call<TemplateCategoryBean> call, @NotNull Response<TemplateCategoryBean> response) {
                if (response.isSuccessful()) {
                    TemplateCategoryBean bean = response.body();
                    if (bean == null || bean.data == null) return;
                    callback.onTemplateId(bean.data.id);
                }
            }

            @Override
            public void onFailure(@NotNull Call<TemplateCategoryBean> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * 更新模版板块订阅状态
     */
    private void toggleSubscribe(@NonNull ViewHolder holder, boolean add, HomePageBean.DataBean.PageDetailsBean item, PlateStatus plateStatus) {
        // Sends action "1" to subscribe and "0" to unsubscribe, with the same category, module and
        // template identifiers as the status query, as a Gson JSON string.
        PortalApi portalApi = RetrofitManager.getInstance().createService(PortalApi.class);
        Gson gson = new Gson();
        TemplateSubscribeActParamBean paramBean = new TemplateSubscribeActParamBean((plateStatus.selectCategory == null ? null : plateStatus.selectCategory.id), add ? "1" : "0", "section", item.moduleId, plateStatus.templateId);
        portalApi.updateTemplateSubscribe(gson.toJson(paramBean)).enqueue(new Callback<TemplateSubscribeBean>() {
            @Override
            public void onResponse(@NotNull Call<TemplateSubscribeBean> call, @NotNull Response<TemplateSubscribeBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TemplateSubscribeBean bean = response.body();
                    // A true data field means the update was applied. The cached flag is flipped
                    // locally; for example, cached false becomes true after a subscribe. The
                    // rebind then redraws from the cache without refetching, because
                    // forceRefreshSubscribe is false.
                    if (bean.data) {
                        // With no cached status there is nothing to flip, so the rebind below
                        // fetches the status from the server.
                        if (plateStatus.cacheSubscribeData != null)
                            plateStatus.cacheSubscribeData.data = !plateStatus.cacheSubscribeData.data;
                        if (isBoundTo(holder, item)) bindSubscribeState(holder, item, plateStatus);
                    } else if (TextUtils.equals(bean.code, "500")) {
                        // 500：无订阅权限
                        Context context = holder.rootView.getContext();
                        ToastUtils.makeToast(context, context.getString(R.string.home_plate_subscribe_no_perm)).show();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<TemplateSubscribeBean> call, @NotNull Throwable t) {
            }
        });
    }

    /**
     * Shows the button, caches the bean, and picks the text, color and icon from the subscribed
     * flag.
     */
    private void bindSubscribeView(@NonNull ViewHolder holder, TemplateSubscribeBean bean, PlateStatus plateStatus) {
        TextView tvPlateOrder = holder.getView(R.id.tv_plate_order);
        tvPlateOrder.setVisibility(View.VISIBLE);
        plateStatus.cacheSubscribeData = bean;
        if (bean.data) {
            tvPlateOrder.setText(R.string.home_section_subscribed);
            tvPlateOrder.setTextColor(ColorUtils.parseColor("#333333"));
            tvPlateOrder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_subscribed_section, 0, 0, 0);
        } else {
            tvPlateOrder.setText(R.string.home_section_subscribe);
            tvPlateOrder.setTextColor(ColorUtils.parseColor("#0d94ff"));
            tvPlateOrder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_subscribe_section, 0, 0, 0);
        }
    }

    /**
     * Only a response with user basic info updates the views and the cache; any other response
     * leaves both untouched.
     */
    private void bindTemplateInfo(@NonNull ViewHolder holder, TemplateInfoBean templateInfoBean, PlateStatus plateStatus) {
        ImageView ivModerator = holder.getView(R.id.iv_moderator);
        TextView tvModeratorName = holder.getView(R.id.tv_moderator_name);
        TextView tvCurrSection = holder.getView(R.id.tv_curr_section);
        if (templateInfoBean != null && templateInfoBean.data != null && templateInfoBean.data.userBasicInfo != null) {
            plateStatus.cacheData = templateInfoBean;
            // Shows the "all" string when no category is selected, otherwise the category's title.
            tvCurrSection.setText(plateStatus.selectCategory == null ? DefaultNameUtils.getString(R.string.home_all) : plateStatus.selectCategory.getTitle());
            TemplateInfoBean.User userInfo = templateInfoBean.data.userBasicInfo;
            AvatarLoader.loadAvatar(ivModerator, userInfo.avatarUrl, R.drawable.common_default_avatar_fill);
            tvModeratorName.setText(userInfo.realName);
            tvModeratorName.requestLayout();
        }
    }

    /**
     * Returns the live map, so changes made by the caller affect this adapter directly.
     */
    public HashMap<String, PlateStatus> getPlateStatusMap() {
        return plateStatusMap;
    }

    /**
     * HashMap order is unspecified, so this is a definite choice only when the map holds a single
     * plate.
     */
    public PlateStatus getFirstPlateStatus() {
        Collection<PlateStatus> values = plateStatusMap.values();
        return values.isEmpty() ? null : values.iterator().next();
    }

    /**
     * Copies the entries into the existing map, so the PlateStatus objects are shared with the
     * caller's map; a null argument just empties it.
     */
    public void replaceStatusMap(Map<String, PlateStatus> plateStatusMap) {
        this.plateStatusMap.clear();
        if (plateStatusMap != null) {
            this.plateStatusMap.putAll(plateStatusMap);
        }
    }

    /**
     * Receives the template id read from the category tree in fetchTemplateId.
     */
    public interface TemplateIdCallback {
        void onTemplateId(String templateId);
    }

    /**
     * Serializable so that it can be passed as an Intent extra, as HomeRankingAdapter does with
     * ranking_plate_status.
     */
    public static class PlateStatus implements Serializable {
        private static final long serialVersionUID = -4461169916055074358L;
        public DataTree<TemplateCategoryBean.Category> selectTree;
        public TemplateCategoryBean.Category selectCategory;
        /**
         * 所选分类的id路径
         */
        public String categoryIdPath;
        /**
         * Last known subscription status; its data field is true when subscribed. Null means
         * unknown, which the click handler treats as not subscribed.
         */
        public TemplateSubscribeBean cacheSubscribeData;
        /**
         * Last moderator info that carried user basic info.
         */
        public TemplateInfoBean cacheData;
        /**
         * Set from the category dialog or fetched lazily before the first status request.
         */
        public String templateId;
        //有选择新的分类后标记为true，然后刷新adapter
        public boolean forceRefreshCache;
        /**
         * Works like forceRefreshCache, but for the subscription status.
         */
        public boolean forceRefreshSubscribe;
    }
}

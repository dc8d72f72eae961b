/*
 * A FrameLayout that shows a live session's experience notes as a paged, pull-to-refresh list.
 * When isEditMode is true it shows the viewer's own notes, otherwise all public ones. init
 * inflates the layout, wires the mine-empty, other-empty and list panels, then loads page 1. Every
 * later load goes through requestMineList or requestAllList. Their callbacks pass good bodies to
 * handleMineResult or handleAllResult and failures to updateEmptyVisibility, which switches
 * between the three panels. Edit and delete taps come back through onEdit and onDelete; a
 * confirmed delete calls the delete endpoint and reloads the current list from page 1.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import app.http.common.AppConfig;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.http.client.RetrofitManager;
import app.route.school.BridgeHolder;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.LayoutIds;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import app.resources.ViewIds;
import live.remote.info.LiveInfoApi;
import live.widget.mark.MarkEditDeleteClickListener;
import live.playback.ui.LivePopDialogs;
import app.host.shared.modules.knowledge.util.LockIconSpan;
import app.util.support.TimeSource;
import app.ui.toast.ShadowDrawable;
import app.ui.toast.ToastUtils;
import app.format.FormatUtils;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.bean.ExperienceVO;
import com.huawei.android.klt.live.data.bean.ExperienceVOBean;
import com.huawei.android.klt.live.data.bean.ExperienceVOData;
import com.huawei.android.klt.live.data.bean.NewBaseResult;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.adapter.BaseKltAdapter;
import com.huawei.android.klt.widget.dialog.KltBasePop;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.widget.loading.KltLoadingHeaderView;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the edit/delete action listener so that each row's icon listener, built with this
 * widget, can route edit and delete back here. All view fields stay null until init has inflated
 * the layout.
 */
public class LiveXinDeMark extends FrameLayout implements KltBottomXinDeEditDeleteDialog.ExperienceActionListener {
    public static final String TAG = LiveXinDeMark.class.getSimpleName();
    /**
     * Built once in initListView. It is refilled with submitList on refresh and extended with
     * addData on load-more.
     */
    public BaseKltAdapter<ExperienceVO> adapter;
    public String baseUrl;
    public KltBottomXinDeEditDeleteDialog editDeleteDialog;
    public View listLayout;
    public String liveId;
    public View mineEmptyView;
    public View otherEmptyView;
    public PageListener pageListener;
    public TextView titleView;
    /**
     * Selects which list every load, refresh, load-more, error view and post-delete reload uses:
     * true for the own-notes endpoint, false for the all-notes endpoint.
     */
    public boolean isEditMode = false;
    public boolean isReplay = false;
    /**
     * One-based page counters, kept separately for the two lists. Refresh resets a counter to 1
     * and load-more increments it before the request is built.
     */
    public int minePage = 1;
    public int allPage = 1;
    public String experienceId;
    /**
     * Page size of the own-notes request: 30 while experienceId is non-empty, otherwise 10. The
     * all-notes request always asks for 10.
     */
    public int pageSize;
    public LinearLayout container;
    public Context hostContext;

    /**
     * Receives the action codes this widget emits: 2 with a null item from every mark button and
     * click area, and 3 with the item from onEdit.
     */
    public interface PageListener {
        void onAction(int action, ExperienceVO experienceVO);
    }

    /**
     * Inflates nothing. The content only exists after init has been called.
     */
    public LiveXinDeMark(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Needs the layout to be inflated already, because it looks up the list panel and keeps it in
     * listLayout. The panel starts hidden and is shown only when a result with records arrives.
     */
    public final void initListView() {
        View listLayout = findViewById(ViewIds.layout_list);
        this.listLayout = listLayout;
        listLayout.setVisibility(View.GONE);
        this.listLayout.findViewById(ViewIds.cl_edit).setVisibility(View.VISIBLE);
        // The same shadow call is made for the list, mine-empty and other-empty panels. Its
        // offsets are converted from dp to pixels through dpToPx.
        ShadowDrawable.setShadowDrawable(this.listLayout.findViewById(ViewIds.v_shadow), -1, Color.parseColor("#0C000000"), dpToPx(4.0f), 4, 0, -dpToPx(2.0f));
        // The row binder runs on every bind, including for recycled views, so each text,
        // visibility and listener is set again unconditionally. This keeps values from one item
        // from leaking into another.
        this.adapter = new BaseKltAdapter<>(LayoutIds.live_pop_replay_xinde_list_item, (listAdapter, viewHolder, position, experienceVO) -> {
            ImageRequest imageRequest = ImageLoader.getInstance().load(experienceVO.screenshotUrl);
            imageRequest.with(getContext());
            imageRequest.cacheInMemory(true);
            imageRequest.cacheOnDisk(true);
            imageRequest.placeholder(LiveDrawableIds.common_placeholder);
            imageRequest.into(viewHolder.itemView.findViewById(ViewIds.iv_screenshot));
            // When created_time is empty the date text is set to an empty string, so a recycled
            // row does not keep an older date.
            String date;
            if (!TextUtils.isEmpty(experienceVO.created_time)) {
                date = FormatUtils.formatTimestamp(experienceVO.created_time);
            } else {
                date = "";
            }
            if (!TextUtils.isEmpty(experienceVO.created_time)) {
                ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_date)).setText(date);
            } else {
                ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_date)).setText("");
            }
            bindItemContent(viewHolder, experienceVO);
            // Taps on a row without a screenshot URL do nothing. Otherwise a click event is
            // tracked, with the event chosen by whether resourceFrom is "0", and the single URL is
            // opened in the image preview.
            viewHolder.itemView.findViewById(ViewIds.iv_screenshot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(experienceVO.screenshotUrl)) {
                        if ("0".equals(experienceVO.resourceFrom)) {
                            EventTracker.getInstance().trackClick("07220913", viewHolder.itemView.findViewById(ViewIds.iv_screenshot));
                        } else {
                            EventTracker.getInstance().trackClick("07230904", viewHolder.itemView.findViewById(ViewIds.iv_screenshot));
                        }
                        BridgeHolder.getNavigator().previewImages(LiveXinDeMark.this.getContext(), new String[]{experienceVO.screenshotUrl}, true);
                    }
                }
            });
            // The divider is hidden only on the last row. INVISIBLE rather than GONE keeps the row
            // height the same as the others; for example, in a 5-item list only position 4 hides
            // it.
            viewHolder.itemView.findViewById(ViewIds.v_divider).setVisibility(position == listAdapter.getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // Inside the lambda, this is the widget, so the listener receives the widget and the
            // row's item.
            viewHolder.itemView.findViewById(ViewIds.iv_edit_delete).setOnClickListener(new MarkEditDeleteClickListener(this, experienceVO));
            ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_nick)).setText(!TextUtils.isEmpty(experienceVO.displayName) ? experienceVO.displayName : "");
            ((HeadIconView) viewHolder.itemView.findViewById(ViewIds.iv_head)).loadAvatar(experienceVO.userId, experienceVO.avatarUrl, TimeSource.getInstance().getCurrentTime(TAG));
            // The edit/delete icon appears only on items flagged isEdit. Other rows hide it with
            // GONE.
            if (experienceVO.isEdit) {
                viewHolder.itemView.findViewById(ViewIds.iv_edit_delete).setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.findViewById(ViewIds.iv_edit_delete).setVisibility(View.GONE);
            }
        });
        ((RecyclerView) this.listLayout.findViewById(ViewIds.recycler_view)).setAdapter(this.adapter);
        ((RecyclerView) this.listLayout.findViewById(ViewIds.recycler_view)).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Mark taps are ignored until setOnPageListener has supplied a listener. In that case no
        // click is tracked either.
        this.listLayout.findViewById(ViewIds.btn_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LiveXinDeMark.this.pageListener != null) {
                    LiveXinDeMark.this.reportClick(LiveXinDeMark.this.listLayout.findViewById(ViewIds.btn_mark));
                    LiveXinDeMark.this.pageListener.onAction(2, null);
                }
            }
        });
        // Must run after listLayout is assigned, since the refresh setup looks up the refresh
        // layout inside it.
        initRefresh();
    }

    /**
     * Uses the orientation at setup time to choose the empty-panel texts. Later rotations are
     * handled by onConfigurationChanged.
     */
    public final void initMineEmpty() {
        View mineEmptyView = findViewById(ViewIds.layout_mine_empty);
        this.mineEmptyView = mineEmptyView;
        ShadowDrawable.setShadowDrawable(mineEmptyView.findViewById(ViewIds.v_shadow), -1, Color.parseColor("#0C000000"), dpToPx(4.0f), 4, 0, -dpToPx(2.0f));
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        updateEmptyText(isPortrait);
        this.mineEmptyView.findViewById(ViewIds.btn_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LiveXinDeMark.this.pageListener != null) {
                    LiveXinDeMark.this.reportClick(LiveXinDeMark.this.mineEmptyView.findViewById(ViewIds.btn_mark));
                    LiveXinDeMark.this.pageListener.onAction(2, null);
                }
            }
        });
        // The click area and the button both emit the same action 2 and track the same kind of
        // click, so either target starts a new mark.
        this.mineEmptyView.findViewById(ViewIds.ll_click_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LiveXinDeMark.this.pageListener != null) {
                    LiveXinDeMark.this.reportClick(LiveXinDeMark.this.mineEmptyView.findViewById(ViewIds.ll_click_area));
                    LiveXinDeMark.this.pageListener.onAction(2, null);
                }
            }
        });
        // Rounds the screenshot background with a 24 dp corner radius, converted to pixels for the
        // current density.
        ViewUtils.setCornerRadius(this.mineEmptyView.findViewById(ViewIds.iv_screenshot_bg), dpToPx(24.0f));
    }

    /**
     * Picks the portrait or landscape string for both texts and sets the spacing. Portrait uses
     * top margins of 36, 50 and 50 dp for the mark text, click area and description, and the mark
     * text is 14 sp. Landscape uses 15 dp for all three margins and 12 sp. Requires mineEmptyView
     * to be set.
     */
    public final void updateEmptyText(boolean isPortrait) {
        TextView markView = (TextView) this.mineEmptyView.findViewById(ViewIds.tv_mark);
        String markText = getContext().getString(LiveStringIds.live_note_vertical_empty_desc1);
        if (!isPortrait) {
            markText = getContext().getString(LiveStringIds.live_note_horizontal_empty_desc1);
        }
        markView.setText(markText);
        TextView descView = (TextView) this.mineEmptyView.findViewById(ViewIds.tv_desc);
        String descText = getContext().getString(LiveStringIds.live_note_vertical_empty_desc3);
        if (!isPortrait) {
            descText = getContext().getString(LiveStringIds.live_note_horizontal_empty_desc3);
        }
        descView.setText(descText);
        ((LinearLayout.LayoutParams) this.mineEmptyView.findViewById(ViewIds.tv_mark).getLayoutParams()).topMargin = isPortrait ? dpToPx(36.0f) : dpToPx(15.0f);
        ((LinearLayout.LayoutParams) this.mineEmptyView.findViewById(ViewIds.fl_click).getLayoutParams()).topMargin = isPortrait ? dpToPx(50.0f) : dpToPx(15.0f);
        ((LinearLayout.LayoutParams) this.mineEmptyView.findViewById(ViewIds.tv_desc).getLayoutParams()).topMargin = isPortrait ? dpToPx(50.0f) : dpToPx(15.0f);
        ((TextView) this.mineEmptyView.findViewById(ViewIds.tv_mark)).setTextSize(isPortrait ? 14.0f : 12.0f);
    }

    /**
     * Sets up the container that hosts the state view used for loading and error states, plus its
     * own mark button.
     */
    public final void initOtherEmpty() {
        View otherEmptyView = findViewById(ViewIds.layout_other_empty_parent);
        this.otherEmptyView = otherEmptyView;
        ShadowDrawable.setShadowDrawable(otherEmptyView.findViewById(ViewIds.v_shadow), -1, Color.parseColor("#0C000000"), dpToPx(4.0f), 4, 0, -dpToPx(2.0f));
        this.otherEmptyView.findViewById(ViewIds.btn_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LiveXinDeMark.this.pageListener != null) {
                    LiveXinDeMark.this.reportClick(LiveXinDeMark.this.otherEmptyView.findViewById(ViewIds.btn_mark));
                    LiveXinDeMark.this.pageListener.onAction(2, null);
                }
            }
        });
    }

    /**
     * The loading header has its background and hint text removed. Pull-to-refresh and load-more
     * then both dispatch on isEditMode at the moment of the gesture, not at setup.
     */
    public final void initRefresh() {
        KltLoadingHeaderView kltLoadingHeaderView = new KltLoadingHeaderView(getContext());
        // Clearing the background lets the header show whatever is behind the list.
        kltLoadingHeaderView.setBackground(null);
        TextView hintTextView = kltLoadingHeaderView.getHintTextView();
        if (hintTextView != null) {
            hintTextView.setVisibility(View.GONE);
        }
        ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).setRefreshHeader(kltLoadingHeaderView);
        ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).setOnRefreshListener(refreshLayout -> {
            if (this.isEditMode) {
                requestMineList(getContext(), this.liveId, true);
            } else {
                requestAllList(getContext(), this.liveId, true);
            }
        });
        ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).setOnLoadMoreListener(refreshLayout -> {
            if (this.isEditMode) {
                requestMineList(getContext(), this.liveId, false);
            } else {
                requestAllList(getContext(), this.liveId, false);
            }
        });
    }

    /**
     * Refresh requests page 1, load-more requests the next page. The result goes to
     * handleMineResult on success or to the error panel on failure. Example: with experienceId
     * empty and minePage at 1, a load-more asks for page 2 with size 10.
     */
    public final void requestMineList(final Context context, final String targetLiveId, final boolean isRefresh) {
        // The size is chosen before the page is advanced, so the URL below uses the values of this
        // call.
        if (StringUtils.isEmpty(this.experienceId)) {
            this.pageSize = 10;
        } else {
            this.pageSize = 30;
        }
        // Refresh always restarts at page 1. Load-more advances the page before the request is
        // sent, and a transport failure steps it back.
        if (isRefresh) {
            this.minePage = 1;
        } else {
            this.minePage++;
        }
        // With a non-empty baseUrl the request goes to the host prefix plus baseUrl; otherwise it
        // goes to the default host. The query always carries liveId, page and size.
        String url = !TextUtils.isEmpty(this.baseUrl) ? AppConfig.getHostPrefix() + this.baseUrl + "/api/universal/v1/experience/live/getMyLiveExperienceList?liveId=" + targetLiveId + "&page=" + this.minePage + "&size=" + this.pageSize : AppConfig.getDefaultHost() + "/api/universal/v1/experience/live/getMyLiveExperienceList?liveId=" + targetLiveId + "&page=" + this.minePage + "&size=" + this.pageSize;
        RetrofitManager.getInstance().createService(LiveInfoApi.class).getExperienceByUrl(url).enqueue(new Callback<ExperienceVOData>() {
            @Override
            public void onFailure(Call<ExperienceVOData> call, Throwable throwable) {
                LogTool.i(LiveXinDeMark.TAG, "getActiveTool onFailure: " + throwable.getMessage());
                ((SmartRefreshLayout) LiveXinDeMark.this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishRefresh();
                ((SmartRefreshLayout) LiveXinDeMark.this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishLoadMore();
                // A failed load-more stops the footer animation, keeps the list and steps the page
                // back. A failed refresh shows the error view with a retry that refreshes again.
                if (isRefresh) {
                    // The retry listener captures the same context and live id and always asks for
                    // a fresh first page.
                    LiveXinDeMark.this.updateEmptyVisibility(true, () -> LiveXinDeMark.this.requestMineList(context, targetLiveId, true));
                } else {
                    LiveXinDeMark.this.minePage--;
                }
            }

            @Override
            public void onResponse(Call<ExperienceVOData> call, Response<ExperienceVOData> response) {
                // A non-2xx status, an empty body or a body code other than 200 counts as an
                // error. The retry repeats the same kind of request, refresh or load-more.
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                    LiveXinDeMark.this.updateEmptyVisibility(true, () -> LiveXinDeMark.this.requestMineList(context, targetLiveId, isRefresh));
                } else {
                    LiveXinDeMark.this.handleMineResult(response, LiveXinDeMark.this.pageSize, isRefresh);
                }
                // The title is updated from data.total whenever the body carries data, even when
                // the body code marked the call as an error.
                if (response.body() != null && response.body().data != null) {
                    LiveXinDeMark.this.titleView.setText("我的" + response.body().data.total + "条心得");
                }
                // Runs after every response. When no target experience is set, the id is
                // normalised to "" and the page size goes back to 10 for the next request.
                if (StringUtils.isEmpty(LiveXinDeMark.this.experienceId)) {
                    LiveXinDeMark.this.experienceId = "";
                    LiveXinDeMark.this.pageSize = 10;
                }
            }
        });
    }

    /**
     * Works like requestMineList for the all-notes endpoint, but with a fixed page size of 10. The
     * title is set inside handleAllResult rather than in this callback.
     */
    public final void requestAllList(final Context context, final String targetLiveId, final boolean isRefresh) {
        if (isRefresh) {
            this.allPage = 1;
        } else {
            this.allPage++;
        }
        // Built the same way as the own-notes URL. For example, allPage 3 gives "&page=3&size=10"
        // after the liveId.
        String url = !TextUtils.isEmpty(this.baseUrl) ? AppConfig.getHostPrefix() + this.baseUrl + "/api/universal/v1/experience/live/getAllLiveExperienceList?liveId=" + targetLiveId + "&page=" + this.allPage + "&size=10" : AppConfig.getDefaultHost() + "/api/universal/v1/experience/live/getAllLiveExperienceList?liveId=" + targetLiveId + "&page=" + this.allPage + "&size=10";
        RetrofitManager.getInstance().createService(LiveInfoApi.class).getExperienceDetailByUrl(url).enqueue(new Callback<ExperienceVOData>() {
            @Override
            public void onResponse(Call<ExperienceVOData> call, Response<ExperienceVOData> response) {
                // The same success test as the own-notes request. The 10 passed on is the page
                // limit handleAllResult uses to decide whether load-more stays enabled.
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                    LiveXinDeMark.this.updateEmptyVisibility(true, () -> LiveXinDeMark.this.requestAllList(context, targetLiveId, isRefresh));
                } else {
                    LiveXinDeMark.this.handleAllResult(response, 10, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<ExperienceVOData> call, Throwable throwable) {
                LogTool.i(LiveXinDeMark.TAG, "getActiveTool onFailure: " + throwable.getMessage());
                ((SmartRefreshLayout) LiveXinDeMark.this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishRefresh();
                ((SmartRefreshLayout) LiveXinDeMark.this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishLoadMore();
                // A failed refresh shows the error view with a refresh retry. A failed load-more
                // steps allPage back so the next attempt asks for the same page again.
                if (isRefresh) {
                    LiveXinDeMark.this.updateEmptyVisibility(true, () -> LiveXinDeMark.this.requestAllList(context, targetLiveId, true));
                } else {
                    LiveXinDeMark.this.allPage--;
                }
            }
        });
    }

    /**
     * Used before every fresh load: it hides the mine-empty panel and the list and shows the
     * other-empty container with its state view in the loading state. A result handler later
     * replaces this.
     */
    public final void showOtherEmpty() {
        this.mineEmptyView.setVisibility(View.GONE);
        this.listLayout.setVisibility(View.GONE);
        this.otherEmptyView.setVisibility(View.VISIBLE);
        ((SimpleStateView) findViewById(ViewIds.layout_other_empty)).showLoading();
    }

    /**
     * Always hides the list. When isError is false it shows the mine-empty panel in both modes.
     * When isError is true it shows the other-empty container with an error and the given retry.
     * retryListener is only used when isError is true; callers pass null otherwise.
     */
    public final void updateEmptyVisibility(boolean isError, SimpleStateView.RetryListener retryListener) {
        this.listLayout.setVisibility(View.GONE);
        // Outside edit mode the error uses the state view's default error presentation. In edit
        // mode it shows the query-failure string instead.
        if (!this.isEditMode) {
            if (!isError) {
                this.otherEmptyView.setVisibility(View.GONE);
                this.mineEmptyView.setVisibility(View.VISIBLE);
                this.otherEmptyView.findViewById(ViewIds.layout_other_edit).setVisibility(View.GONE);
                return;
            }
            this.mineEmptyView.setVisibility(View.GONE);
            this.otherEmptyView.setVisibility(View.VISIBLE);
            this.otherEmptyView.findViewById(ViewIds.layout_other_edit).setVisibility(View.GONE);
            ((SimpleStateView) this.otherEmptyView.findViewById(ViewIds.layout_other_empty)).showError();
            ((SimpleStateView) this.otherEmptyView.findViewById(ViewIds.layout_other_empty)).setRetryListener(retryListener);
        } else if (!isError) {
            this.otherEmptyView.setVisibility(View.GONE);
            this.mineEmptyView.setVisibility(View.VISIBLE);
            this.otherEmptyView.findViewById(ViewIds.layout_other_edit).setVisibility(View.GONE);
        } else {
            this.mineEmptyView.setVisibility(View.GONE);
            this.otherEmptyView.setVisibility(View.VISIBLE);
            this.otherEmptyView.findViewById(ViewIds.layout_other_edit).setVisibility(View.GONE);
            ((SimpleStateView) this.otherEmptyView.findViewById(ViewIds.layout_other_empty)).showErrorWithMessage(getContext().getString(LiveStringIds.live_note_query_failure));
            ((SimpleStateView) this.otherEmptyView.findViewById(ViewIds.layout_other_empty)).setRetryListener(retryListener);
        }
    }

    /**
     * Both modes first put the loading state in front, then request page 1 of the list matching
     * isEditMode.
     */
    public final void loadInitialData() {
        if (this.isEditMode) {
            showOtherEmpty();
            requestMineList(getContext(), this.liveId, true);
            return;
        }
        showOtherEmpty();
        requestAllList(getContext(), this.liveId, true);
    }

    /**
     * The tracked event depends only on isReplay. Every mark button and click area reports through
     * here.
     */
    public final void reportClick(View view) {
        if (this.isReplay) {
            EventTracker.getInstance().trackClick("07230905", view);
        } else {
            EventTracker.getInstance().trackClick("07220905", view);
        }
    }

    @Override
    public void onDelete(final ExperienceVO experienceVO, final String host) {
        // The dialog's fragment manager comes from hostContext, so init must have received a
        // BaseActivity, or this cast throws. The callback dismisses the dialog first; only a
        // confirmed choice tracks and deletes.
        LivePopDialogs.getInstance().showBlueCloseDialog(getContext(), false, ((BaseActivity) this.hostContext).getSupportFragmentManager(), getResources().getString(LiveStringIds.live_note_delete_dialog_title2), getResources().getString(LiveStringIds.live_note_cancel_edit_dialog_right), getResources().getString(LiveStringIds.live_note_delete_dialog_right), (kltBasePop, confirmed) -> {
            kltBasePop.dismiss();
            if (confirmed) {
                // isOpen values "0" and "false" count as not public; any other value, including
                // null, counts as public. Together with resourceFrom this picks one of four click
                // events.
                if (!"0".equals(experienceVO.isOpen) && !"false".equals(experienceVO.isOpen)) {
                    if ("0".equals(experienceVO.resourceFrom)) {
                        EventTracker.getInstance().trackClick("07220912", this);
                    } else {
                        EventTracker.getInstance().trackClick("07230912", this);
                    }
                } else if ("0".equals(experienceVO.resourceFrom)) {
                    EventTracker.getInstance().trackClick("07220915", this);
                } else {
                    EventTracker.getInstance().trackClick("07230914", this);
                }
                deleteExperience(experienceVO, host);
            }
        });
    }

    /**
     * Does nothing without a page listener. Otherwise it tracks one of four click events, chosen
     * the same way as in onDelete, and forwards the item with action 3.
     */
    @Override
    public void onEdit(ExperienceVO experienceVO, String host) {
        if (this.pageListener != null) {
            if (!"0".equals(experienceVO.isOpen) && !"false".equals(experienceVO.isOpen)) {
                if ("0".equals(experienceVO.resourceFrom)) {
                    EventTracker.getInstance().trackClick("07220911", this);
                } else {
                    EventTracker.getInstance().trackClick("07230911", this);
                }
            } else if ("0".equals(experienceVO.resourceFrom)) {
                EventTracker.getInstance().trackClick("07220914", this);
            } else {
                EventTracker.getInstance().trackClick("07230913", this);
            }
            this.pageListener.onAction(3, experienceVO);
        }
    }

    /**
     * Keeps the empty-panel texts and spacing in step with rotation. This relies on init having
     * run, because updateEmptyText reads mineEmptyView.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateEmptyText(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public void setOnPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * The host argument takes the place of baseUrl: a non-empty host goes after the host prefix,
     * otherwise the default host is used. The experience id is appended to the path.
     */
    public void deleteExperience(final ExperienceVO experienceVO, String host) {
        String url;
        if (!TextUtils.isEmpty(host)) {
            url = AppConfig.getHostPrefix() + host + "/api/universal/v1/experience/" + experienceVO.experienceId;
        } else {
            url = AppConfig.getDefaultHost() + "/api/universal/v1/experience/" + experienceVO.experienceId;
        }
        RetrofitManager.getInstance().createService(LiveInfoApi.class).deleteByUrl(url).enqueue(new Callback<NewBaseResult>() {
            @Override
            public void onFailure(Call<NewBaseResult> call, Throwable throwable) {
                LogTool.i(LiveXinDeMark.TAG, "getActiveTool onFailure: " + throwable.getMessage());
                ToastUtils.makeToast(getContext(), getContext().getString(LiveStringIds.live_note_delete_failure)).show();
            }

            @Override
            public void onResponse(Call<NewBaseResult> call, Response<NewBaseResult> response) {
                // Transport failures and non-success bodies both only show the delete-failure
                // toast. The list stays as it was.
                if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
                    ToastUtils.makeToast(getContext(), getContext().getString(LiveStringIds.live_note_delete_failure)).show();
                    return;
                }
                // After a successful delete the current list is reloaded from page 1 behind the
                // loading state, so the removed item disappears along with any paging state.
                if (LiveXinDeMark.this.isEditMode) {
                    LiveXinDeMark.this.showOtherEmpty();
                    LiveXinDeMark.this.requestMineList(LiveXinDeMark.this.getContext(), LiveXinDeMark.this.liveId, true);
                } else {
                    LiveXinDeMark.this.showOtherEmpty();
                    LiveXinDeMark.this.requestAllList(LiveXinDeMark.this.getContext(), LiveXinDeMark.this.liveId, true);
                }
                ToastUtils.makeToast(getContext(), getContext().getString(LiveStringIds.live_note_has_delete)).show();
            }
        });
    }

    /**
     * Converts dp to whole pixels for the current context's density.
     */
    public final int dpToPx(float dp) {
        return DensityUtils.dip2px(getContext(), dp);
    }

    /**
     * Records are present only when the body, data and a non-empty records list all exist.
     * pageLimit decides whether more pages may follow.
     */
    public void handleMineResult(Response<ExperienceVOData> response, int pageLimit, boolean isRefresh) {
        if (response.body() != null && response.body().data != null && response.body().data.records != null && !response.body().data.records.isEmpty()) {
            // Load-more stays enabled only when a full page arrived. For example, with a limit of
            // 10, 10 records keep it enabled and 7 records turn it off.
            this.listLayout.setVisibility(View.VISIBLE);
            findViewById(ViewIds.layout_other_empty).setVisibility(View.GONE);
            ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).setEnableLoadMore(response.body().data.records.size() >= pageLimit);
            if (isRefresh) {
                ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishRefresh();
                this.adapter.submitList(response.body().data.records);
                // When a target experience id is set, each row whose id matches triggers
                // scrollToPosition. The loop does not stop early, so with several matches the last
                // one decides the final position.
                if (!StringUtils.isEmpty(this.experienceId)) {
                    List<ExperienceVO> list = this.adapter.getData();
                    for (int index = 0; index < list.size(); index++) {
                        if (this.experienceId.equals(list.get(index).experienceId)) {
                            ((RecyclerView) this.listLayout.findViewById(ViewIds.recycler_view)).scrollToPosition(index);
                        }
                    }
                    return;
                }
                return;
            }
            ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishLoadMore();
            this.adapter.addData(response.body().data.records);
        } else if (isRefresh) {
            updateEmptyVisibility(false, null);
        } else {
            ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishLoadMore();
        }
    }

    /**
     * Works like handleMineResult without scrolling to a target item. It also sets the "all
     * public" title from data.total. It reads response.body() at once, so callers must pass only
     * responses with a non-null body.
     */
    public void handleAllResult(Response<ExperienceVOData> response, int pageLimit, boolean isRefresh) {
        ExperienceVOBean experienceVOBean = response.body().data;
        // Empty or missing records lead to the same branches as in handleMineResult below.
        if (experienceVOBean != null && response.body().data != null && response.body().data.records != null && !response.body().data.records.isEmpty()) {
            this.listLayout.setVisibility(View.VISIBLE);
            findViewById(ViewIds.layout_other_empty).setVisibility(View.GONE);
            ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).setEnableLoadMore(response.body().data.records.size() >= pageLimit);
            if (isRefresh) {
                ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishRefresh();
                this.adapter.submitList(response.body().data.records);
            } else {
                ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishLoadMore();
                this.adapter.addData(response.body().data.records);
            }
        } else if (isRefresh) {
            updateEmptyVisibility(false, null);
        } else {
            ((SmartRefreshLayout) this.listLayout.findViewById(ViewIds.smartRefreshLayout)).finishLoadMore();
        }
        // Reached on both the records and no-records paths, so an empty result still updates the
        // total in the title.
        if (response.body() != null && response.body().data != null) {
            this.titleView.setText("全部" + response.body().data.total + "条公开心得");
        }
    }

    /**
     * Resets the widget and stores the session state. The order below matters: the layout must be
     * inflated before the panels are looked up, and all three panels must exist before
     * loadInitialData toggles them.
     */
    public void init(KltBasePop kltBasePop, boolean isReplay, boolean isEditMode, String liveId, String extra, LiveViewModel liveViewModel, Context context, TextView textView, LinearLayout linearLayout, String baseUrl, String experienceId) {
        // Clearing old children lets init be called again on the same widget without stacking a
        // second copy of the layout.
        removeAllViews();
        this.hostContext = context;
        this.isReplay = isReplay;
        this.isEditMode = isEditMode;
        this.liveId = liveId;
        this.titleView = textView;
        this.container = linearLayout;
        this.baseUrl = baseUrl;
        this.experienceId = experienceId;
        FrameLayout.inflate(getContext(), LayoutIds.live_pop_xinde_mark_view, this);
        initMineEmpty();
        initOtherEmpty();
        initListView();
        // Starts the first load at once, so the title view and liveId must already be set, as they
        // are above.
        loadInitialData();
    }

    /**
     * Renders one of four content styles, by whether the item is open and whether resourceFrom is
     * "1". Items from source "1" get a red, underlined HH:MM:SS timestamp from timeline in
     * milliseconds. Closed items get a lock icon in front.
     */
    public final void bindItemContent(BaseKltAdapter.ViewHolder viewHolder, ExperienceVO experienceVO) {
        // An open item whose source is not "1" shows its plain content with no timestamp or icon.
        if (experienceVO.isOpen()) {
            if (!"1".equals(experienceVO.resourceFrom)) {
                ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_content)).setText(experienceVO.content);
                return;
            }
            // Splits milliseconds into whole hours, minutes and seconds by integer division. For
            // example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 125,000
            // ms gives "00:02:05".
            long timeline = experienceVO.timeline;
            long hours = timeline / 3600000;
            long minutes = (timeline - (hours * 3600000)) / 60000;
            // With zero hours this writes a literal 0 in the hour slot. When hours is positive the
            // next line rebuilds the string with the real hour, so both forms keep the HH:MM:SS
            // layout.
            String format = String.format("%02d:%02d:%02d", 0, Long.valueOf(minutes), Long.valueOf(((timeline - (3600000 * hours)) - (60000 * minutes)) / 1000));
            if (hours > 0) {
                format = String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(((experienceVO.timeline - (hours * 3600000)) - (60000 * minutes)) / 1000));
            }
            // The timestamp and the content are separated by two spaces. The spans below use
            // format.length() as their end, so hours of 100 or more, which widen the string, are
            // still covered exactly.
            SpannableString spannableString = new SpannableString(format + "  " + experienceVO.content);
            // The underline span is exclusive at both ends, the colour span inclusive-exclusive.
            // Both cover only the timestamp, not the two separating spaces or the content.
            spannableString.setSpan(new UnderlineSpan(), 0, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F04B3D")), 0, format.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_content)).setText(spannableString);
            return;
        }
        // A closed item without a timestamp gets a single leading space, which the lock span
        // covers.
        if (!"1".equals(experienceVO.resourceFrom)) {
            // The leading space is only a placeholder that the lock icon span sits on. The content
            // starts at index 1.
            SpannableString lockedSpannable = new SpannableString(" " + experienceVO.content);
            Drawable drawable = getResources().getDrawable(LiveDrawableIds.live_mark_locked);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The drawable needs explicit bounds before it is drawn inside text. They are set to
            // its intrinsic size.
            lockedSpannable.setSpan(new LockIconSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_content)).setText(lockedSpannable);
            return;
        }
        // A closed item from source "1" combines both styles. The time split works exactly as in
        // the open branch.
        long lockedTimeline = experienceVO.timeline;
        long lockedHours = lockedTimeline / 3600000;
        long lockedMinutes = (lockedTimeline - (3600000 * lockedHours)) / 60000;
        String lockedFormat = String.format("%02d:%02d:%02d", 0, Long.valueOf(lockedMinutes), Long.valueOf(((lockedTimeline - (lockedHours * 3600000)) - (60000 * lockedMinutes)) / 1000));
        if (lockedHours > 0) {
            lockedFormat = String.format("%02d:%02d:%02d", Long.valueOf(lockedHours), Long.valueOf(lockedMinutes), Long.valueOf(((experienceVO.timeline - (lockedHours * 3600000)) - (60000 * lockedMinutes)) / 1000));
        }
        // Three leading spaces: index 0 carries the lock icon, and the timestamp starts at index
        // 3. For "01:02:05", the timestamp spans cover indices 3 to 11.
        SpannableString lockedTimedSpannable = new SpannableString("   " + lockedFormat + "  " + experienceVO.content);
        // The spans are shifted by the three-space prefix so that they cover only the timestamp,
        // not the icon placeholder.
        lockedTimedSpannable.setSpan(new UnderlineSpan(), 3, lockedFormat.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lockedTimedSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F04B3D")), 3, lockedFormat.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable lockedDrawable = getResources().getDrawable(LiveDrawableIds.live_mark_locked);
        lockedDrawable.setBounds(0, 0, lockedDrawable.getIntrinsicWidth(), lockedDrawable.getIntrinsicHeight());
        // The lock covers only the first of the three spaces. The other two keep a gap between the
        // icon and the red timestamp.
        lockedTimedSpannable.setSpan(new LockIconSpan(lockedDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) viewHolder.itemView.findViewById(ViewIds.tv_content)).setText(lockedTimedSpannable);
    }
}

/*
 * Shows a community's membership control in one of three states (join button, joined button or
 * admin entry) and sends join and quit requests from it. bindEntity picks the starting state from
 * the entity's admin, member and management flags, then wires the click handlers. Join calls the
 * repository, parses the JSON reply with Gson and switches state. Quit goes through a confirm
 * dialog first. A successful request posts an EventBus event with the community id, so other
 * attached instances bound to the same community update too.
 */
package com.huawei.android.klt.knowledge.business.community.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.client.BaseObserver;
import app.base.common.core.framework.thread.schedule.SchedulerHelper;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.platform.mobile.base.knowledge.data.KnowledgeRepository;
import app.host.resources.ColorRes;
import app.host.resources.KnowledgeStringRes;
import app.base.common.core.knowledge.utils.FeatureToggle;
import app.core.android.lib.knowledge.util.LogUtils;
import app.host.core.module.knowledge.helper.ResourceStrings;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.CommonDialog;
import app.ui.toast.ToastUtils;
import community.info.CommunityInfo;

import com.google.gson.Gson;
import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.knowledge.business.community.ComPreviewActivity;
import com.huawei.android.klt.knowledge.commondata.bean.CommunityStateDto;
import com.huawei.android.klt.knowledge.databinding.KnowledgeViewJionStateComBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComJoinStateView extends FrameLayout {

    public static final String TAG = ComJoinStateView.class.getSimpleName();
    public KnowledgeViewJionStateComBinding binding;

    public KnowledgeRepository communityApi;
    /**
     * Starts empty rather than null so the event handler's equals check works before bindEntity
     * has set it.
     */
    public String communityId = "";
    public String communityName = "";
    /**
     * Created lazily by showQuitDialog, reused across taps, and dropped on detach so a later
     * attach builds a fresh one.
     */
    public CommonDialog quitDialog;

    public ComJoinStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        communityApi = new KnowledgeRepository();
        // Inflates with attachToRoot true, so the layout becomes this FrameLayout's child and
        // binding is ready before any bind call.
        binding = KnowledgeViewJionStateComBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public final void setClickListeners(final CommunityInfo entity, final OnClickListener joinListener, final OnClickListener quitListener) {
        // A supplied joinListener replaces the default tracking event. The request is sent either
        // way, and the UI stays on the join button until the reply arrives.
        binding.joinButton.setOnClickListener(v -> {
            joinCommunity(entity);
            if (joinListener != null) {
                joinListener.onClick(v);
            } else {
                EventTracker.getInstance().onEvent("0801041106", binding.joinButton);
            }
        });
        binding.joinedButton.setOnClickListener(v -> {
            showQuitDialog(entity, quitListener);
        });
        binding.adminLayout.setOnClickListener(v -> {
            // Starts the activity from the view's own context.
            Intent intent = new Intent(getContext(), ComPreviewActivity.class);
            intent.putExtra("community_id_key", entity.getCommunityId());
            getContext().startActivity(intent);
            EventTracker.getInstance().onEvent("0801041108", v);
        });
    }

    public final void joinCommunity(CommunityInfo entity) {
        // map runs on the io scheduler because subscribeOn applies upstream; only the observer
        // callbacks run on the main thread, where views may be touched. A parse or network failure
        // reaches onError and resets to the join button.
        communityApi.requestJoin(entity.getCommunityId())
                .map(responseBody -> {
                    LogUtils.info(TAG, responseBody);
                    Gson gson = new Gson();
                    CommunityStateDto data = gson.fromJson(responseBody, CommunityStateDto.class);
                    LogUtils.info(TAG, "data.code------" + data.code);
                    return data;
                })
                .subscribeOn(SchedulerHelper.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommunityStateDto>() {
                    @Override
                    public void onNext(@NonNull CommunityStateDto data) {
                        super.onNext(data);
                        // The joined event reaches other instances bound to this community; this
                        // one is already showing joined.
                        if (data.isSuccess()) {
                            callShowJoined();
                            EventBusHelper.post(new EventBusData("knowledge_com_jioned", entity.getCommunityId()));
                        } else {
                            // Any failure falls back to the join button, and code 700006 first
                            // shows a toast from a string resource.
                            if (data.code == 700006 && getContext() != null) {
                                ToastUtils.makeToast(getContext(), getContext().getString(KnowledgeStringRes.knowledge_toast_join_designated_person_joins)).show();
                            }
                            callShowJoin();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        LogUtils.error(TAG, "onError------加入失败");
                        callShowJoin();
                    }
                });
    }

    public final void quitCommunity(CommunityInfo entity) {
        // Unlike join, the confirm dialog has already switched to the join button, so this request
        // only has to undo that on failure.
        communityApi.requestQuit(entity.getCommunityId())
                .map(responseBody -> {
                    LogUtils.info(TAG, responseBody);
                    Gson gson = new Gson();
                    CommunityStateDto data = gson.fromJson(responseBody, CommunityStateDto.class);
                    LogUtils.info(TAG, "data.code------" + data.code);
                    return data;
                })
                .subscribeOn(SchedulerHelper.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommunityStateDto>() {
                    @Override
                    public void onNext(@NonNull CommunityStateDto data) {
                        super.onNext(data);
                        if (data.isSuccess()) {
                            EventBusHelper.post(new EventBusData("knowledge_com_jion", entity.getCommunityId()));
                        } else {
                            LogUtils.error(TAG, "data.code------" + data.code);
                            // Reverts the early switch made in showQuitDialog.
                            callShowJoined();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        LogUtils.error(TAG, "onError------退出失败");
                        callShowJoined();
                    }
                });
    }

    public void bind(CommunityInfo entity, boolean showAdminButton) {
        bindEntity(entity, showAdminButton, null, null);
    }

    public void bindEntity(final CommunityInfo entity, boolean showAdminButton, OnClickListener joinListener, OnClickListener quitListener) {
        // Hidden when the feature is off, returning before setClickListeners.
        if (!FeatureToggle.isEnabled()) {
            binding.joinStateLayout.setVisibility(View.GONE);
            return;
        }
        if (entity == null) {
            binding.joinStateLayout.setVisibility(View.GONE);
            LogUtils.info(TAG, "entity is null");
            return;
        }
        binding.joinStateLayout.setVisibility(View.VISIBLE);
        communityId = entity.getCommunityId();
        communityName = entity.getCommunityName();
        LogUtils.info(TAG, "entity.isAdmin():" + entity.isAdmin() + "-entity.isMenber():" + entity.isMenber() + "-showAdmin:" + showAdminButton);

        // The admin entry shows only when showAdminButton is true and the user is admin and
        // member, or in management. Example: admin, member and showAdmin all true gives (false &&
        // …) || false = false, so callshowAdmin runs. With showAdmin false the control is hidden.
        // A non-admin member sees joined, a non-admin non-member sees join, and an admin
        // non-member without management is hidden.
        if ((!entity.isAdmin() || !entity.isMenber()) && !entity.isManagement() || !showAdminButton) {
            if (entity.isAdmin() && entity.isMenber() && !showAdminButton) {
                // 管理人员已加入小组，不显示加入状态、也不显示 管理入口
                binding.joinStateLayout.setVisibility(View.GONE);
            } else if (!entity.isAdmin() && entity.isMenber()) {
                callShowJoined();
            } else if (!entity.isAdmin() && !entity.isMenber()) {
                callShowJoin();
            } else {
                binding.joinStateLayout.setVisibility(View.GONE);
            }
        } else {
            callshowAdmin();
        }

        setClickListeners(entity, joinListener, quitListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        quitDialog = null;
        super.onDetachedFromWindow();
        // Unregistering here pairs with onAttachedToWindow, so only attached views react to
        // membership events.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusData event) {
        // While the admin entry shows, membership events are ignored so it is never replaced by
        // join or joined.
        if (binding != null && binding.adminLayout != null && binding.adminLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Events match by community id; the cast expects the id string that joinCommunity and
        // quitCommunity post.
        if ("knowledge_com_jion".equals(event.action) && communityId.equals((String) event.data)) {
            callShowJoin();
        } else if ("knowledge_com_jioned".equals(event.action) && communityId.equals((String) event.data)) {
            callShowJoined();
        }
    }

    /**
     * Each show method sets all three children. Hidden ones use INVISIBLE rather than GONE, so
     * they keep their layout space.
     */
    public final void callShowJoin() {
        LogUtils.info(TAG, "showJoin--" + communityId + "name--" + communityName);
        binding.joinStateLayout.setVisibility(View.VISIBLE);
        binding.adminLayout.setVisibility(View.INVISIBLE);
        binding.joinButton.setVisibility(View.VISIBLE);
        binding.joinedButton.setVisibility(View.INVISIBLE);
    }

    public final void callshowAdmin() {
        LogUtils.info(TAG, "showAdmin--" + communityId + "name--" + communityName);
        binding.joinStateLayout.setVisibility(View.VISIBLE);
        binding.adminLayout.setVisibility(View.VISIBLE);
        binding.joinButton.setVisibility(View.INVISIBLE);
        binding.joinedButton.setVisibility(View.INVISIBLE);
    }

    public final void callShowJoined() {
        LogUtils.info(TAG, "showJoined--" + communityId + "name--" + communityName);
        binding.joinStateLayout.setVisibility(View.VISIBLE);
        binding.adminLayout.setVisibility(View.INVISIBLE);
        binding.joinButton.setVisibility(View.INVISIBLE);
        binding.joinedButton.setVisibility(View.VISIBLE);
    }

    public final void showQuitDialog(CommunityInfo entity, OnClickListener quitListener) {
        // The dialog is reused, but its text and buttons are reset on each call so the confirm
        // action captures this call's entity and quitListener.
        if (quitDialog == null) {
            quitDialog = new CommonDialog(getContext());
        }
        quitDialog.setTitle("");
        quitDialog.setTitleVisibility(View.GONE);
        quitDialog.setMessageVisibility(View.VISIBLE);
        quitDialog.setMessage(ResourceStrings.getString(KnowledgeStringRes.knowledge_quit_community));
        quitDialog.setNegativeButton(ResourceStrings.getString(KnowledgeStringRes.host_btn_cancel), (dialog, which) -> dialog.dismiss());
        quitDialog.setPositiveButton(ResourceStrings.getString(KnowledgeStringRes.host_btn_confirm), (dialog, which) -> {
            dialog.dismiss();
            // Switches to join before the request returns; quitCommunity restores joined if it
            // fails.
            callShowJoin();
            quitCommunity(entity);
            if (quitListener != null) {
                // A supplied quitListener replaces the default tracking event and receives the
                // root view, not the tapped button.
                quitListener.onClick(getRootView());
            } else {
                EventTracker.getInstance().onEvent("0801041107", binding.joinButton);
            }
        });
        quitDialog.setPositiveTextColor(ResourceStrings.getColor(ColorRes.host_widget_dialog_text_color));
        quitDialog.show();
    }
}

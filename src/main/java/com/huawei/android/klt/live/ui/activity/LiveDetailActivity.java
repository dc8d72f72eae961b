/*
 * Shows one live session's details, taken from the serialized "liveDetail" intent extra, and fits
 * the title-bar action, status badge, counts and bottom button to the session status. onCreate
 * inflates the binding, wires the title bar and then calls updateView. The detailResult field is
 * the shared state that share, edit, replay, delete and reload all read. When a screen started
 * from here returns RESULT_OK, hasResult is set and reloadDetail fetches fresh details, replaces
 * detailResult and redraws. Leaving through the back button passes that RESULT_OK on.
 */
package com.huawei.android.klt.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.client.RequestDialogObserver;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import live.common.LiveShareHelper;
import live.playback.ui.LivePopDialogs;
import app.ui.toast.ToastUtils;
import com.bumptech.glide.Glide;

import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveOverview;
import com.huawei.android.klt.live.databinding.LiveActivityDetailBinding;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LiveDetailActivity extends BaseMvvmActivity {

    /**
     * Inflated in onCreate before setupListeners and updateView, which both reach views through
     * it.
     */
    public LiveActivityDetailBinding binding;
    /**
     * Set in initView; deleteLive and reloadDetail send their requests through it.
     */
    public LiveViewModel viewModel;
    /**
     * The session being shown. It starts as the intent extra and is replaced only by a successful
     * reloadDetail. The share, edit, replay and prepare paths pass it on as it stands at the
     * moment of the click.
     */
    public LiveDetailResult detailResult;
    /**
     * Becomes true once any started screen returns RESULT_OK and never resets; the back button
     * reads it to decide whether to report RESULT_OK.
     */
    public boolean hasResult = false;

    /**
     * Hands the current details to the share helper together with the constant 1004, which is
     * passed through unchanged.
     */
    public void share() {
        LiveShareHelper.getInstance().loadCoverAndShare(this, detailResult, 1004);
    }

    /**
     * Picks one of three layouts from the status: "ongoing"; "ended" or "expiredEnded"; and
     * everything else, unknown values included, as not started. The title, times, overview and
     * cover are then filled the same way for every status. The argument is dereferenced straight
     * away, so it must be non-null.
     */
    public void updateView(LiveDetailResult detailResult) {
        // A missing status is treated as "not started"
        String status = TextUtils.isEmpty(detailResult.status) ? "notStart" : detailResult.status;
        // Ongoing sessions get the share icon on the right title button. setupListeners uses the
        // same "ongoing" test to choose between sharing and the more menu, so the two tests must
        // stay in step.
        boolean isOngoing = TextUtils.equals(status, "ongoing");
        if (isOngoing) {
            binding.titleBar.getRightImageButton().setImageResource(LiveDrawableIds.live_ic_share_gray);
            binding.tvStatus.setText(getString(LiveStringIds.live_detail_status_ongoing));
            binding.tvStatus.setFillColor(Color.parseColor("#FFFF8F1F"));
            binding.ivLiveStatus.setVisibility(View.VISIBLE);
            // Loads the ongoing status drawable into ivLiveStatus; only this branch makes that
            // view visible.
            Glide.with(this).asDrawable().load(LiveDrawableIds.live_ic_onging).into(binding.ivLiveStatus);
            // The start paddings here are larger than in the other branches (60 dp against 48 for
            // the count, 18 dp against 7 for the status) while ivLiveStatus is shown.
            binding.tvViewCount.setPaddingRelative(dpToPx(60f), dpToPx(2f), dpToPx(7f), dpToPx(2f));
            binding.tvStatus.setPaddingRelative(dpToPx(18f), dpToPx(2f), dpToPx(7f), dpToPx(2f));
            // A missing, empty or literal "null" count falls back to "0"; for example viewingCount
            // "null" shows 0. Each branch reads its own field: viewingCount, seenCount or
            // numberOfReservations.
            String watch_count = detailResult == null || TextUtils.isEmpty(detailResult.viewingCount)
                    || TextUtils.equals(detailResult.viewingCount, "null") ?
                    0 + "" : detailResult.viewingCount;
            binding.tvViewCount.setText(getString(LiveStringIds.live_detail_ongoing_view_count, watch_count));
            binding.tvViewCount.setFillColor(Color.parseColor("#66000000"));
            binding.layoutBottom.setVisibility(View.VISIBLE);
            // While a session is live the bottom layout stays visible, but the button is disabled
            // and greyed.
            binding.btnSubmit.setText(getString(LiveStringIds.live_detail_ongoing_submit));
            binding.btnSubmit.setEnabled(false);
            binding.btnSubmit.setFillColor(Color.parseColor("#FFCCCCCC"));
        } else if (TextUtils.equals(status, "ended") ||
                TextUtils.equals(status, "expiredEnded")) {
            // Ended and expired-ended sessions share this branch; the right button shows the more
            // icon, so tapping it opens the menu with this status.
            binding.titleBar.getRightImageButton().setImageResource(LiveDrawableIds.live_icon_more_dark);
            binding.tvStatus.setText(getString(LiveStringIds.live_detail_status_ended));
            binding.tvStatus.setFillColor(Color.parseColor("#4D000000"));
            binding.ivLiveStatus.setVisibility(View.GONE);
            binding.tvViewCount.setPaddingRelative(dpToPx(48f), dpToPx(2f), dpToPx(7f), dpToPx(2f));
            binding.tvStatus.setPaddingRelative(dpToPx(7f), dpToPx(2f), dpToPx(7f), dpToPx(2f));
            String watch_count =
                    detailResult == null || TextUtils.isEmpty(detailResult.seenCount)
                            || TextUtils.equals(detailResult.seenCount, "null") ?
                            0 + "" : detailResult.seenCount;
            binding.tvViewCount.setText(getString(LiveStringIds.live_detail_ended_view_count, watch_count));
            binding.tvViewCount.setFillColor(Color.parseColor("#66000000"));
            // The bottom layout is hidden only for ended sessions.
            binding.layoutBottom.setVisibility(View.GONE);
            binding.btnSubmit.setText(getString(LiveStringIds.live_detail_ended_submit));
            binding.btnSubmit.setEnabled(false);
            binding.btnSubmit.setFillColor(Color.parseColor("#FFCCCCCC"));
            // This listener only shows a fixed toast message.
            binding.btnSubmit.setOnClickListener((v) -> {
                ToastUtils.makeToast(this, "功能暂未开放").show();
            });
        } else {
            // This branch handles "notStart" and any status not matched above.
            binding.titleBar.getRightImageButton().setImageResource(LiveDrawableIds.live_icon_more_dark);
            binding.tvStatus.setText(getString(LiveStringIds.live_detail_status_not_start));
            binding.tvStatus.setFillColor(Color.parseColor("#FF0D94FF"));
            binding.ivLiveStatus.setVisibility(View.GONE);
            binding.tvViewCount.setPaddingRelative(dpToPx(48f), dpToPx(2f), dpToPx(7f), dpToPx(2f));
            binding.tvStatus.setPaddingRelative(dpToPx(7f), dpToPx(2f), dpToPx(7f), dpToPx(2f));
            String watch_count =
                    detailResult == null || TextUtils.isEmpty(detailResult.numberOfReservations)
                            || TextUtils.equals(detailResult.numberOfReservations, "null") ?
                            0 + "" : detailResult.numberOfReservations;
            binding.tvViewCount.setText(getString(LiveStringIds.live_detail_not_start_view_count, watch_count));
            binding.tvViewCount.setFillColor(Color.parseColor("#66000000"));
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.btnSubmit.setText(getString(LiveStringIds.live_detail_not_start_submit));
            // Not started is the only state in which the submit button is enabled.
            binding.btnSubmit.setEnabled(true);
            binding.btnSubmit.setFillColor(Color.parseColor("#FF0D94FF"));
            // Tags btnSubmit for click tracking through the shared HookOnClickListener singleton;
            // each redraw binds the same button again.
            HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
            hookOnClickListener.setLiveType("openLive");
            hookOnClickListener.bindViewName(binding.btnSubmit, "07200601");
            // Opens the prepare screen with the details shown at click time and orientation "v".
            // This screen then finishes, so it is not left underneath.
            binding.btnSubmit.setOnClickListener(v -> {
                Intent intent = new Intent(this, LivePrepareActivity.class);
                intent.putExtra("liveDetail", detailResult);
                intent.putExtra("orientation", "v");
                startActivity(intent);
                finish();
            });
        }

        // The shared part below runs for every status; a null or empty title shows as "".
        binding.tvTitle.setText(TextUtils.isEmpty(detailResult.title) ? "" : detailResult.title);
        // Both times use the pattern "yyyy-MM-dd HH:mm" behind a label string; the update-time
        // line formats createdTime.
        binding.tvStartTime.setText(getString(LiveStringIds.live_detail_start_time) +
                DateUtils.formatTime(detailResult.startTime, "yyyy-MM-dd HH:mm"));
        binding.tvUpdateTime.setText(getString(LiveStringIds.live_detail_update_time) +
                DateUtils.formatTime(detailResult.createdTime, "yyyy-MM-dd HH:mm"));
        // A non-empty overview is parsed into LiveOverview. Its text fills tvOverview, and the
        // view is hidden when that text is empty.
        if (!TextUtils.isEmpty(detailResult.overview)) {
            LiveOverview liveOverview = new LiveOverview(detailResult.overview);
            String coverUrl = detailResult.cover;
            binding.tvOverview.setText(TextUtils.isEmpty(liveOverview.text) ? "" : liveOverview.text);
            binding.tvOverview.setVisibility(TextUtils.isEmpty(liveOverview.text) ? View.GONE : View.VISIBLE);
            // Fall back to the cover embedded in the overview
            coverUrl = TextUtils.isEmpty(coverUrl) ? liveOverview.cover : coverUrl;
            ImageRequest imageRequest = ImageLoader.getInstance().load(coverUrl);
            imageRequest.applyDefaultOptions();
            imageRequest.setContext(this);
            imageRequest.into(binding.ivCover);
        } else {
            // With no overview, the top-level cover is loaded as it is and tvOverview is cleared
            // and hidden.
            binding.tvOverview.setText("");
            binding.tvOverview.setVisibility(View.GONE);
            ImageRequest imageRequest = ImageLoader.getInstance().load(detailResult.cover);
            imageRequest.applyDefaultOptions();
            imageRequest.setContext(this);
            imageRequest.into(binding.ivCover);
        }
    }

    @Override
    public void initView() {
        viewModel = getViewModel(LiveViewModel.class);
    }

    /**
     * Any RESULT_OK reloads the details, whatever the requestCode. Only 100 is used here, by edit
     * and replay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            hasResult = true;
            reloadDetail();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before updateView, which needs it non-null.
        detailResult = (LiveDetailResult) getIntent().getSerializableExtra("liveDetail");
        binding = LiveActivityDetailBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Must come after setContentView because it reaches binding views.
        setupListeners();
        updateView(detailResult);
    }

    /**
     * Deletes the current session through viewModel.requestUserCount using detailResult.id. The
     * request is bound to DESTROY, so it ends if the activity is destroyed. The dialog hooks map
     * onto the activity's loading indicator.
     */
    public final void deleteLive() {
        viewModel.requestUserCount(detailResult.id, bindUntilEvent(ActivityEvent.DESTROY),
                new RequestDialogObserver<LiveResp<Integer>>() {
                    @Override
                    public void hideLoading() {
                        dismissLoading();
                    }

                    @Override
                    public void showLoading() {
                        LiveDetailActivity.this.showLoading();
                    }


                    @Override
                    public void onNext(LiveResp<Integer> response) {
                        // Only resultCode 20000 counts as success and closes the screen; a null
                        // response or any other code shows the error toast and stays here.
                        if (response != null && response.resultCode == 20000) {
                            ToastUtils.makeToast(LiveDetailActivity.this, getString(
                                    LiveStringIds.live_detail_delete_live_success)).show();
                            finish();
                        } else {
                            ToastUtils.makeToast(LiveDetailActivity.this, getString(
                                    LiveStringIds.live_detail_delete_live_error)).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the same error toast as
                        // for a failed code is shown.
                        super.onError(e);
                        ToastUtils.makeToast(LiveDetailActivity.this, getString(
                                LiveStringIds.live_detail_delete_live_error)).show();
                    }
                });
    }

    /**
     * Re-fetches the session by detailResult.id, with "" as the first argument. Success needs code
     * 20000 and non-null data. Any failure keeps the old details and only shows a toast.
     */
    public final void reloadDetail() {
        viewModel.requestLiveDetailById("", detailResult.id, LiveDetailActivity.this.bindUntilEvent(ActivityEvent.DESTROY),
                new RequestDialogObserver<LiveResp<LiveDetailResult>>() {
                    @Override
                    public void hideLoading() {
                        dismissLoading();
                    }

                    @Override
                    public void showLoading() {
                        LiveDetailActivity.this.showLoading();
                    }


                    @Override
                    public void onNext(LiveResp<LiveDetailResult> response) {
                        if (response != null && response.resultCode == 20000
                                && response.data != null) {
                            // The field is replaced before the redraw, so later share, edit and
                            // delete actions use the fresh data.
                            detailResult = response.data;
                            updateView(detailResult);
                        } else {
                            ToastUtils.makeToast(LiveDetailActivity.this, getString(
                                    LiveStringIds.live_prepare_get_live_detail_error)).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.makeToast(LiveDetailActivity.this, getString(
                                LiveStringIds.live_prepare_get_live_detail_error)).show();
                    }
                });
    }

    public final void setupListeners() {
        // Rounds the cover and overview containers to 8 dp.
        ViewUtils.setCornerRadius(binding.layoutCover, dpToPx(8f));
        ViewUtils.setCornerRadius(binding.tvOverview, dpToPx(8f));
        binding.titleBar.setListener((actionItem, buttonType, confirmMsg) -> {
            // 4: right button, 2: left (back) button
            if (buttonType == 4) {
                // Taps on the right button within 300 ms of the last one are ignored.
                if (ClickUtils.isFastClick(300L)) return;
                // A null detail counts as "notStart". A non-null detail with an empty status
                // passes through as empty, which is not "ongoing" and so opens the more menu with
                // "".
                String status = detailResult != null ? detailResult.status : "notStart";
                boolean isOngoing = TextUtils.equals(status, "ongoing");
                if (isOngoing) {
                    share();
                } else {
                    showMoreDialog(status);
                }
            } else if (buttonType == 2) {
                // RESULT_OK is reported only if some started screen returned RESULT_OK; otherwise
                // the screen just finishes.
                if (hasResult) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /**
     * Shows the more menu for the given status and dispatches on the chosen type string; unknown
     * types do nothing. Edit and replay both start LiveCreateActivity for request code 100 with
     * the current details and differ only in mode, 2 or 3. A RESULT_OK from either reloads through
     * onActivityResult.
     */
    public final void showMoreDialog(String status) {
        LivePopDialogs.getInstance()
                .showMoreDialog(this, getSupportFragmentManager(), status,
                        (type) -> {
                            if (TextUtils.equals("share", type)) {
                                share();
                            } else if (TextUtils.equals("edit", type)) {
                                Intent intent = new Intent(this, LiveCreateActivity.class);
                                intent.putExtra("liveDetail", detailResult);
                                intent.putExtra("mode", 2);
                                startActivityForResult(intent, 100);
                            } else if (TextUtils.equals("delete", type)) {
                                LivePopDialogs.getInstance().showGrayCloseDialog(this, false, getSupportFragmentManager(),
                                        getString(LiveStringIds.live_detail_delete_dialog_title),
                                        getString(LiveStringIds.live_detail_delete_dialog_left),
                                        getString(LiveStringIds.live_detail_delete_dialog_right),
                                        (dialog, isDelete) -> {
                                            // The confirm dialog closes on either choice; only a
                                            // true isDelete starts deleteLive.
                                            dialog.dismiss();
                                            if (isDelete) {
                                                deleteLive();
                                            }
                                        });
                            } else if (TextUtils.equals("replay", type)) {
                                // Replay also records a tracking view on the title bar before
                                // opening the create screen.
                                HookOnClickListener.getInstance().trackView(binding.titleBar, "072008");
                                Intent intent = new Intent(this, LiveCreateActivity.class);
                                intent.putExtra("liveDetail", detailResult);
                                intent.putExtra("mode", 3);
                                startActivityForResult(intent, 100);
                            }
                        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}

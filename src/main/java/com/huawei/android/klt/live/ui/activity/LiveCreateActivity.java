/*
 * Hosts the form for creating, re-creating or editing a scheduled live session, driven by the
 * integer mode extra: modes 1 and 3 submit through the view model's createLive, and any other mode
 * through updateLive. The optional LiveDetailResult extra pre-fills the title, times, scope,
 * lecturer, cover and introduction. The cover URL and introduction are kept in fields rather than
 * views; the introduction comes back from LiveAddIntroduceActivity, and the cover comes from a
 * picker result that is uploaded before its static URL is stored. Start and end times exist only
 * as formatted text in their TextViews, which is parsed back and validated on submit.
 */
package com.huawei.android.klt.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.client.RequestDialogObserver;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.host.module.main.common.account.UserSession;
import com.app.android.klt.core.upload.UploadManager;
import app.client.mobile.modules.common.bridge.upload.UploadListener;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.core.util.DateUtils;
import app.host.module.main.base.util.KeyboardUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import live.common.LiveHelper;
import live.playback.ui.LivePopDialogs;
import com.huawei.android.klt.analytics.EventTracker;
import app.ui.dialog.DateSelectDialog;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.host.module.main.widget.filter.SpaceFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.app.upload.UploadResult;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.core.mvvm.BaseMvvmActivity;
import com.huawei.android.klt.live.data.LiveResp;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.bean.LiveOverview;
import com.huawei.android.klt.live.databinding.LiveActivityCreateBinding;
import com.huawei.android.klt.live.viewmodel.LiveViewModel;
import com.huawei.android.klt.widget.dialog.KltBottomMenuDialog;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.host.route.core.kit.picker.PhotoPickerLauncher;

public class LiveCreateActivity extends BaseMvvmActivity {
    private LiveActivityCreateBinding binding;
    /**
     * Built on the first scope tap and reused afterwards, so its listener keeps the view passed on
     * that first tap.
     */
    private KltBottomMenuDialog scopeMenuDialog;
    /**
     * Both pickers are created in initViews and only get listeners in bindDatePickers, so they
     * must exist before initListeners runs.
     */
    private DateSelectDialog startDatePicker;
    private DateSelectDialog endDatePicker;

    /**
     * Null when the screen is opened without a detail extra; title, lecturer, scope, department
     * and times then fall back to session, school or default values.
     */
    private LiveDetailResult liveDetail;
    /**
     * Watch scope sent with create and update requests; the menu sets 0 for its second entry and 1
     * otherwise, and a value of 3 taken from the detail locks the menu.
     */
    private int scope = 1;
    /**
     * Sent with both create and update requests; it is filled once in readIntentExtras and never
     * changed afterwards.
     */
    private String departmentId = "";
    private String schoolName = "";
    private LiveViewModel viewModel;
    /**
     * URL of the cover image; when empty or null, the add-cover prompt is shown and both submit
     * paths stop with a toast.
     */
    private String cover;
    /**
     * Carried to and from LiveAddIntroduceActivity and sent as is with create and update requests.
     */
    private String introduction;
    /**
     * Read from the mode extra with a default of 1; it decides the title bar text, the default
     * times and whether submit creates or updates.
     */
    private int mode = 1;

    @Override
    public void initView() {
        // Both createLive and updateLive go through this view model, so it must be set before any
        // submit tap.
        viewModel = getViewModel(LiveViewModel.class);
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation and initViews, because those read mode, cover, introduction, scope
        // and liveDetail.
        readIntentExtras();
        binding = LiveActivityCreateBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // initViews creates the date pickers that initListeners then attaches listeners to;
        // swapping these two calls would reach null pickers.
        initViews();
        initListeners();
    }

    private void readIntentExtras() {
        mode = getIntent().getIntExtra("mode", 1);
        liveDetail = (LiveDetailResult) getIntent().getSerializableExtra("liveDetail");
        // The overview string carries both the introduction text and the cover URL; they are read
        // only when it is non-empty, otherwise both stay null.
        if (liveDetail != null && !TextUtils.isEmpty(liveDetail.overview)) {
            LiveOverview liveOverview = new LiveOverview(liveDetail.overview);
            introduction = liveOverview.text;
            cover = liveOverview.cover;
        }
        if (liveDetail != null) {
            scope = liveDetail.scope;
            departmentId = liveDetail.departmentId;
            // When editing, the department id comes from the detail, but the displayed name is
            // taken from the current user's group, or the school when there is no group id, not
            // from the detail.
            schoolName = !TextUtils.isEmpty(SchoolManager.getInstance().getUserGroupId())
                    ? SchoolManager.getInstance().getUserGroupName()
                    : SchoolManager.getInstance().getSchoolNameCn();
        } else {
            // For a new session a non-empty user group id wins over the school: the id and the
            // name both come from the group, otherwise both from the school.
            if (!TextUtils.isEmpty(SchoolManager.getInstance().getUserGroupId())) {
                departmentId = SchoolManager.getInstance().getUserGroupId();
                schoolName = SchoolManager.getInstance().getUserGroupName();
            } else {
                departmentId = SchoolManager.getInstance().getSchoolId();
                schoolName = SchoolManager.getInstance().getSchoolNameCn();
            }
        }
    }

    private void initViews() {
        ViewUtils.setCornerRadius(binding.layoutTitle, dpToPx(8f));
        ViewUtils.setCornerRadius(binding.layoutTime, dpToPx(8f));
        ViewUtils.setCornerRadius(binding.layoutSettings, dpToPx(8f));
        ViewUtils.setCornerRadius(binding.ivCover, dpToPx(8f));

        // Sets the add and change cover labels to match whether a cover came from the detail.
        updateCoverVisibility();
        binding.titleBar.getCenterTextView().setText(getTitleForMode(mode));
        if (!TextUtils.isEmpty(cover)) {
            ImageRequest request = ImageLoader.getInstance().load(cover);
            request.centerCrop();
            request.setPlaceholder(LiveDrawableIds.common_placeholder);
            request.setContext(this);
            request.into(binding.ivCover);
        }
        binding.etTitle.setText((liveDetail != null && !TextUtils.isEmpty(liveDetail.title)) ? liveDetail.title : "");
        // Titles are capped at 20 characters and filtered of emoji, special characters and spaces
        // while typing.
        binding.etTitle.setFilters(new InputFilter[]{new MaxLengthFilter(20), new EmojiFilter(), new SpecialCharFilter(),
            new SpaceFilter()});
        updateDateDisplay();
        binding.tvScope.setText(LiveHelper.getInstance().getWatchScopeText(this, scope));
        showLecturerName();
        binding.tvIntroduction.setText(TextUtils.isEmpty(introduction)
            ? getString(LiveStringIds.live_create_introduce_edit)
            : getString(LiveStringIds.live_create_introduce_view));
        binding.tvDepartment.setText(!TextUtils.isEmpty(schoolName) ? schoolName : "");
        binding.layoutSettings.setVisibility(View.VISIBLE);
        // The two pickers differ only by their title string; which field they write to is decided
        // in bindDatePickers.
        startDatePicker = new DateSelectDialog(this, getString(LiveStringIds.live_date_dialog_title));
        endDatePicker = new DateSelectDialog(this, getString(LiveStringIds.live_date_dialog_title_end));
        // The fast-click guard keeps a double tap from opening the agreement twice.
        binding.tvRegulation.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            LiveHelper.showAgreement(this);
        });
    }

    /**
     * Mode 3 starts with both times showing hints. Mode 1 proposes a start five minutes from now
     * with a two-hour slot, so opening at 10:00 shows 10:05 and 12:05. Mode 2 shows the stored
     * times, or the hints when the detail has no start time.
     */
    private void updateDateDisplay() {
        if (mode == 3) {
            // 重新发起
            binding.tvStartTime.setText(LiveStringIds.live_create_hint_select_date);
            binding.tvEndTime.setText(LiveStringIds.live_create_hint_select_date_end);
            // Hints are drawn in the light color so they read as placeholders; validateDateRange
            // recognises them by comparing against the same strings.
            setStartDateTextColor(true);
            setEndDateTextColor(true);
        } else if (mode == 1) {
            binding.tvStartTime.setText(
                DateUtils.formatMillis(System.currentTimeMillis() + 5 * 60 * 1000L, "yyyy-MM-dd HH:mm"));
            binding.tvEndTime.setText(DateUtils
                .formatMillis(System.currentTimeMillis() + 5 * 60 * 1000L + 2 * 60 * 60 * 1000L, "yyyy-MM-dd HH:mm"));
            setStartDateTextColor(false);
            setEndDateTextColor(false);
        } else if (mode == 2) {
            if (liveDetail == null || TextUtils.isEmpty(liveDetail.startTime)) {
                binding.tvStartTime.setText(LiveStringIds.live_create_hint_select_date);
                binding.tvEndTime.setText(LiveStringIds.live_create_hint_select_date_end);
                setStartDateTextColor(true);
                setEndDateTextColor(true);
            } else {
                // Stored times are reformatted into the yyyy-MM-dd HH:mm pattern that
                // validateDateRange parses on submit.
                binding.tvStartTime.setText(DateUtils.formatStoredDate(liveDetail.startTime, "yyyy-MM-dd HH:mm"));
                binding.tvEndTime.setText(DateUtils.formatStoredDate(liveDetail.endTime, "yyyy-MM-dd HH:mm"));
                setStartDateTextColor(false);
                setEndDateTextColor(false);
            }
        } else {
            LogTool.info("others");
        }
    }

    private void showLecturerName() {
        // With a detail its lecturer is shown even if empty; without one, the session nickname is
        // used, or the user name when the nickname is empty.
        binding.tvLecturer.setText(liveDetail != null ? liveDetail.lecturer
            : (!TextUtils.isEmpty(UserSession.getInstance().getNickName()) ? UserSession.getInstance().getNickName()
                : UserSession.getInstance().getUserName()));
    }

    /**
     * Unknown modes get an empty title bar rather than a default text.
     */
    private String getTitleForMode(int mode) {
        if (mode == 1) {
            return getString(LiveStringIds.live_create_title_create);
        } else if (mode == 2) {
            return getString(LiveStringIds.live_create_title_edit);
        } else if (mode == 3) {
            return getString(LiveStringIds.live_create_title_again);
        }
        return "";
    }

    private void initListeners() {
        binding.ivCover.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Hides the soft keyboard first and opens the picker dialog 100 ms later via
            // postDelayed; picked images are handled in onActivityResult under result code 1004.
            KeyboardUtils.hideKeyboard(LiveCreateActivity.this, this.getWindow().peekDecorView());
            binding.ivCover.postDelayed(
                () -> LivePopDialogs.getInstance().showPickDialog(this, getSupportFragmentManager()), 100);
        });
        this.binding.btnSubmit.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Modes 1 and 3 both create a new session; every other mode, including unknown ones,
            // updates the existing session by id.
            if (mode == 1 || mode == 3) {
                submitCreate();
            } else {
                submitUpdate();
            }
        });
        bindDateClickListeners();
        binding.tvIntroduction.setOnClickListener(view -> {
            // Passes the current introduction so the editor can start from it; request code 100
            // routes the reply in onActivityResult.
            Intent intent = new Intent(this, LiveAddIntroduceActivity.class);
            intent.putExtra("introduction", introduction);
            startActivityForResult(intent, 100);
        });
        binding.tvScope.setOnClickListener(this::showScopeMenu);
        // Ticking the regulation box enables the submit button at full opacity; unticking disables
        // it at 40% opacity.
        binding.cbRegulation.setOnCheckedChangeListener((button, checked) -> {
            updateSubmitEnabled(checked);
        });
        bindDatePickers();
    }

    private void bindDateClickListeners() {
        binding.tvStartTime.setOnClickListener(view -> {
            if (startDatePicker != null) {
                // Each picker always opens at the current time, not at the value already shown.
                // Formatting now as yyyy-MM-dd-HH-mm-ss and splitting on the dashes gives six
                // parts: year, month, day, hour, minute and second, and the seconds are dropped.
                String[] s = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss").split("-");
                startDatePicker.showDialog(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]),
                    Integer.parseInt(s[3]), Integer.parseInt(s[4]));
            }
        });
        binding.tvEndTime.setOnClickListener(view -> {
            if (endDatePicker != null) {
                String[] s = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss").split("-");
                endDatePicker.showDialog(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]),
                    Integer.parseInt(s[3]), Integer.parseInt(s[4]));
            }
        });
    }

    private void bindDatePickers() {
        startDatePicker.setListener(new DateSelectDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day, int hour, int minute) {
                // Pads single-digit fields with a leading zero, so month 3, day 5, 9:07 becomes
                // yyyy-03-05 09:07, the pattern that parseToMillis and toDate expect later.
                binding.tvStartTime.setText(year + "-" + (month < 10 ? "0" + month : month) + "-"
                    + (day < 10 ? ("0" + day) : day)
                    + " " + (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
                setStartDateTextColor(false);
                // The end is filled only while it is empty or still shows its hint: it becomes
                // start plus two hours, e.g. a 14:30 start gives 16:30. An end chosen earlier is
                // left untouched even if it now precedes the start, and validateDateRange rejects
                // that on submit.
                if (TextUtils.isEmpty(binding.tvEndTime.getText().toString())
                    || getString(LiveStringIds.live_create_hint_select_date_end)
                        .equals(binding.tvEndTime.getText().toString())) {
                    long startMillis =
                        DateUtils.parseToMillis(binding.tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    binding.tvEndTime.setText(
                        DateUtils.formatMillis(startMillis + 2 * 60 * 60 * 1000L, "yyyy-MM-dd HH:mm"));
                    setEndDateTextColor(false);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        endDatePicker.setListener(new DateSelectDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day, int hour, int minute) {
                // Choosing an end never adjusts the start; the order of the two is checked only on
                // submit.
                binding.tvEndTime.setText(year + "-" + (month < 10 ? "0" + month : month) + "-"
                    + (day < 10 ? ("0" + day) : day) + " " + (hour < 10 ? ("0" + hour) : hour) + ":"
                    + (minute < 10 ? ("0" + minute) : minute));
                setEndDateTextColor(false);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void setStartDateTextColor(boolean addHint) {
        // Light gray marks placeholder text, darker gray a real value.
        binding.tvStartTime.setTextColor(Color.parseColor(addHint ? "#FFCCCCCC" : "#FF666666"));
    }

    private void setEndDateTextColor(boolean addHint) {
        this.binding.tvEndTime.setTextColor(Color.parseColor(addHint ? "#FFCCCCCC" : "#FF666666"));
    }

    private void showScopeMenu(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Scope 3 returns before tracking or showing anything, so that scope cannot be changed
        // from this screen.
        if (scope == 3) {
            return;
        }
        EventTracker.getInstance().trackClick("072111", view);
        if (scopeMenuDialog == null) {
            List<String> scopes = new ArrayList<>();
            scopes.add(getString(LiveStringIds.live_create_watch_scope_all));
            scopes.add(getString(LiveStringIds.live_create_watch_scope_school));
            // Entry order matters: position 0 is the all-users string and position 1 the school
            // string.
            scopeMenuDialog = new KltBottomMenuDialog(scopes);
            scopeMenuDialog.setMenuListener(new KltBottomMenuDialog.MenuListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // Position 1 maps to scope 0 and any other position to scope 1; the label
                    // simply shows the tapped item's text.
                    if (position == 1) {
                        EventTracker.getInstance().trackClick("07211102", view);
                        scope = 0;
                    } else {
                        EventTracker.getInstance().trackClick("07211101", view);
                        scope = 1;
                    }
                    binding.tvScope.setText(item);
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        scopeMenuDialog.show(getSupportFragmentManager(), "scope");
    }

    /**
     * Shows the add prompt while no cover is set and the change label once one is, so it must be
     * called again after every change to cover.
     */
    private void updateCoverVisibility() {
        if (!TextUtils.isEmpty(cover)) {
            binding.ivAddCover.setVisibility(View.GONE);
            binding.tvAddCover.setVisibility(View.GONE);
            binding.tvChangeCover.setVisibility(View.VISIBLE);
        } else {
            binding.ivAddCover.setVisibility(View.VISIBLE);
            binding.tvAddCover.setVisibility(View.VISIBLE);
            binding.tvChangeCover.setVisibility(View.GONE);
        }
    }

    /**
     * Disabled means both not clickable and drawn at 40% opacity.
     */
    private void updateSubmitEnabled(boolean add) {
        if (add) {
            binding.btnSubmit.setEnabled(true);
            binding.btnSubmit.setAlpha(1.0f);
        } else {
            binding.btnSubmit.setEnabled(false);
            binding.btnSubmit.setAlpha(0.4f);
        }
    }

    /**
     * Checks run in order: regulation box, title, dates, cover, and the first failure shows its
     * toast and stops. Without a detail, the id sent is an empty string.
     */
    private void submitUpdate() {
        if (!binding.cbRegulation.isChecked()) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_check_regulation)).show();
            return;
        }
        String liveId = this.liveDetail != null ? liveDetail.id : "";
        String title = binding.etTitle.getText().toString();
        String start = binding.tvStartTime.getText().toString();
        String end = binding.tvEndTime.getText().toString();
        String lecturer = binding.tvLecturer.getText().toString();

        if (TextUtils.isEmpty(title)) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_enter_title)).show();
            return;
        }
        if (!validateDateRange(start, end)) {
            return;
        }
        if (TextUtils.isEmpty(cover)) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_select_cover)).show();
            return;
        }
        if (this.mode == 1) {
            if (!binding.cbRegulation.isChecked()) {
                ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_check_regulation)).show();
                return;
            }
        }
        // Times are converted from the displayed yyyy-MM-dd HH:mm text to ISO format just before
        // sending.
        updateLive(liveId, title, DateUtils.toIsoFormat(DateUtils.toDate(start, "yyyy-MM-dd HH:mm")),
            DateUtils.toIsoFormat(DateUtils.toDate(end, "yyyy-MM-dd HH:mm")), lecturer);
    }

    /**
     * Returns true only if both times are set and not hints, the start is between 240 seconds and
     * 100 days from now, and the end is at or after the start and no more than 72 hours later;
     * every rejection shows its own toast.
     */
    private boolean validateDateRange(String start, String end) {
        if (TextUtils.isEmpty(start) || getString(LiveStringIds.live_create_hint_select_date).equals(start)) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_select_date)).show();
            return false;
        }
        if (TextUtils.isEmpty(end) || getString(LiveStringIds.live_create_hint_select_date_end).equals(end)) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_select_date_end)).show();
            return false;
        }
        // The text holds only minutes, so at 10:00:30 a 10:04 start is rejected, because 10:04:00
        // is before 10:04:30, while 10:05 passes.
        if (DateUtils.parseToMillis(start, "yyyy-MM-dd HH:mm") < System.currentTimeMillis() + 240 * 1000) {
            // 开始时间不得早于当前时间5分钟
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_below_5_min)).show();
            return false;
        }
        // 100 days is 8,640,000,000 ms, which needs the long literal to stay out of int overflow.
        if (DateUtils.parseToMillis(start, "yyyy-MM-dd HH:mm")
            > System.currentTimeMillis() + 100 * 24 * 60 * 60 * 1000L) {
            // 开始时间晚于当前时间100天
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_out_100_day)).show();
            return false;
        }
        // Equal start and end pass this check; only an end strictly before the start fails.
        if (DateUtils.parseToMillis(end, "yyyy-MM-dd HH:mm") < DateUtils.parseToMillis(start, "yyyy-MM-dd HH:mm")) {
            // 结束时间应晚于开始时间
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_endtime_less)).show();
            return false;
        }
        // The span limit is 259,200,000 ms, which still fits in an int; a span of exactly 72 hours
        // passes because the comparison is strict.
        if (DateUtils.parseToMillis(end, "yyyy-MM-dd HH:mm") - DateUtils.parseToMillis(start, "yyyy-MM-dd HH:mm")
            > 3 * 24 * 60 * 60 * 1000) {
            // 结束时间晚于开始时间72小时
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_endtime_72)).show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: regulation box, dates, title, cover; the dates are validated while
     * still in display form and only then converted.
     */
    private void submitCreate() {
        String title = binding.etTitle.getText().toString();
        String start = binding.tvStartTime.getText().toString();
        String end = binding.tvEndTime.getText().toString();

        if (mode != 3 && !binding.cbRegulation.isChecked()) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_check_regulation)).show();
            return;
        } else if (mode == 3 && !binding.cbRegulation.isChecked()) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_check_regulation)).show();
            return;
        }
        if (!validateDateRange(start, end)) {
            return;
        }
        // start and end are reassigned to ISO strings only after validation, since
        // validateDateRange needs the displayed pattern.
        start = DateUtils.toIsoFormat(DateUtils.toDate(start, "yyyy-MM-dd HH:mm"));
        end = DateUtils.toIsoFormat(DateUtils.toDate(end, "yyyy-MM-dd HH:mm"));
        String lecturer = binding.tvLecturer.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_enter_title)).show();
            return;
        }
        if (TextUtils.isEmpty(cover)) {
            ToastUtils.makeToast(this, getString(LiveStringIds.live_create_hint_select_cover)).show();
            return;
        }
        createLive(title, start, end, lecturer);
    }

    private void createLive(String title, String start, String end, String lecturer) {
        // Department, cover, introduction and scope come from fields, the rest from the form. The
        // call is bound to DESTROY so its result is dropped once the activity is destroyed, and
        // the observer drives the loading dialog.
        viewModel.requestLiveDetail(departmentId, cover, true, introduction, start, end, title, lecturer,
            scope, this.bindUntilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LiveResp<LiveDetailResult>>() {
                @Override
                public void hideLoading() {
                    dismissLoading();
                }

                @Override
                public void showLoading() {
                    LiveCreateActivity.this.showLoading();
                }

                @Override
                public void onNext(LiveResp<LiveDetailResult> resp) {
                    // Only resultCode 20000 counts as success and closes the screen with
                    // RESULT_OK; otherwise the server's details text is shown, or a generic
                    // failure message when it is empty.
                    if (resp != null && resp.resultCode == 20000) {
                        ToastUtils.makeToast(LiveCreateActivity.this,
                            LiveCreateActivity.this.getString(LiveStringIds.live_create_live_create_success))
                            .show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.makeToast(LiveCreateActivity.this,
                            TextUtils.isEmpty(resp.details) ? LiveCreateActivity.this
                                .getString(LiveStringIds.live_create_live_create_failure) : resp.details)
                            .show();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Calls super first, then shows the same generic failure toast whatever the
                    // error.
                    super.onError(throwable);
                    ToastUtils.makeToast(LiveCreateActivity.this,
                        LiveCreateActivity.this.getString(LiveStringIds.live_create_live_create_failure)).show();
                }
            });
    }

    private void updateLive(String liveId, String title, String start, String end, String lecturer) {
        // Mirrors createLive but also sends the session id, and its toasts use the update success
        // and failure strings.
        viewModel.requestLiveDetailExt(liveId, departmentId, cover, true, introduction, start, end, title, lecturer, scope,
            bindUntilEvent(ActivityEvent.DESTROY), new RequestDialogObserver<LiveResp<LiveDetailResult>>() {
                @Override
                public void hideLoading() {
                    dismissLoading();
                }

                @Override
                public void showLoading() {
                    LiveCreateActivity.this.showLoading();
                }

                @Override
                public void onNext(LiveResp<LiveDetailResult> resp) {
                    // Same rule as on create: only resultCode 20000 finishes the screen with
                    // RESULT_OK.
                    if (resp != null && resp.resultCode == 20000) {
                        ToastUtils.makeToast(LiveCreateActivity.this,
                            LiveCreateActivity.this.getString(LiveStringIds.live_create_live_update_success)).show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.makeToast(LiveCreateActivity.this,
                            TextUtils.isEmpty(resp.details) ? LiveCreateActivity.this
                                .getString(LiveStringIds.live_create_live_update_failure) : resp.details)
                            .show();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.makeToast(LiveCreateActivity.this,
                        LiveCreateActivity.this.getString(LiveStringIds.live_create_live_update_failure)).show();
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 serves both the introduction editor and the cover picker, so the result
        // code tells them apart: RESULT_OK with data carries the introduction, while 1004 carries
        // picked images.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            // A null or empty returned introduction switches the label back to the edit prompt.
            introduction = data.getStringExtra("introduction");
            binding.tvIntroduction.setText(TextUtils.isEmpty(introduction)
                ? getString(LiveStringIds.live_create_introduce_edit)
                : getString(LiveStringIds.live_create_introduce_view));
        } else if (resultCode == PhotoPickerLauncher.RESULT_CODE) {
            handlePickResult(requestCode, data);
        } else {
            LogTool.info("others");
        }
    }

    private void handlePickResult(int requestCode, @Nullable Intent data) {
        // Result code 1004 under any request code other than 100, or with no data, is treated as a
        // failed pick.
        if (requestCode != 100 || data == null) {
            ToastUtils.makeToast(LiveCreateActivity.this,
                LiveCreateActivity.this.getString(LiveStringIds.live_prepare_live_pick_pic_error)).show();
            return;
        }

        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // Only the first picked item is used; an empty or missing list, or a null first entry,
        // shows the pick error.
        if (items == null || items.size() <= 0 || items.get(0) == null) {
            ToastUtils.makeToast(LiveCreateActivity.this,
                LiveCreateActivity.this.getString(LiveStringIds.live_prepare_live_pick_pic_error)).show();
        } else {
            // A path ending in .jpg or .jpeg, in any case, yields image/jpeg; any other path,
            // including an empty one, is sent as image/png.
            String lowerPath = TextUtils.isEmpty(items.get(0).path) ? "" : items.get(0).path.toLowerCase(Locale.ROOT);
            String mimeType = lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") ? "image/jpeg" : "image/png";
            uploadCover(items.get(0).path, mimeType);
        }
    }

    private void uploadCover(String localPath, String mimeType) {
        // The loading dialog stays up until a callback runs; if the activity is no longer valid,
        // both callbacks return without dismissing it or touching views.
        showLoading();
        UploadManager.getInstance().upload(this, localPath, mimeType, new UploadListener() {
            @Override
            public void onError(int errCode, String errorMsg) {
                if (NavigationBarUtils.isActivityInvalid(LiveCreateActivity.this)) {
                    return;
                }
                dismissLoading();
                ToastUtils.makeToast(LiveCreateActivity.this,
                    LiveCreateActivity.this.getString(LiveStringIds.live_prepare_live_pick_pic_error)).show();
            }

            @Override
            public void onSuccess(UploadResult uploadResult) {
                if (NavigationBarUtils.isActivityInvalid(LiveCreateActivity.this)) {
                    return;
                }
                dismissLoading();
                // A null result clears cover to empty, which brings back the add prompt and makes
                // the next submit stop at the cover check.
                cover = uploadResult != null ? uploadResult.getStaticUrl() : "";
                ImageRequest request = ImageLoader.getInstance().load(cover);
                request.setPlaceholder(LiveDrawableIds.common_placeholder);
                request.setContext(LiveCreateActivity.this);
                request.centerCrop();
                // The new cover is drawn center-cropped with the placeholder shown while it loads,
                // as in initViews.
                request.into(binding.ivCover);
                updateCoverVisibility();
            }

            @Override
            public void onProgress(long progress, long total) {
            }
        });
    }
}

/*
 * Shows the lecturer of the current live session and opens that lecturer's user card when tapped.
 * bindListeners observes introduceDetail on LiveIntroduceViewModel, with the activity as owner.
 * Each change is stored in introduceBean and, when non-null, passed to updateView. For an
 * "ongoing" session, updateView shows the live lecturer and feeds the tracker; otherwise it shows
 * originLecturer and clears the tracker. onClick reads the stored bean, so taps do nothing until a
 * bean with data and a status has arrived.
 */
package com.huawei.android.klt.live.ui.livewidget.buttons;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.report.web.ComplaintReporter;
import com.platform.android.shared.live.R;
import com.platform.android.shared.live.util.AttributeUtils;
import common.global.app.base.live.controls.ControllerBinder;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.live.databinding.LiveLoginManBtnLayoutBinding;
import com.huawei.android.klt.live.player.BaseLinearLayout;
import com.huawei.android.klt.live.player.activity.LiveBaseActivity;
import com.huawei.android.klt.live.ui.activity.LiveMainActivity;
import com.huawei.android.klt.live.viewmodel.LiveIntroduceViewModel;

public class LiveLoginManButton extends BaseLinearLayout implements View.OnClickListener {

    public static final String TAG = LiveLoginManButton.class.getSimpleName();

    public LiveLoginManBtnLayoutBinding binding;

    /**
     * Read in initTypedArray from the layout attributes. True selects size 14 text with no
     * background; false selects size 13 with the top-bar background and truncation.
     */
    public boolean styleFlag;
    public LiveIntroduceDetailBean introduceBean;

    public LiveLoginManButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.live_login_man_btn_layout;
    }

    @Override
    public void bindView(View contentView) {
        binding = LiveLoginManBtnLayoutBinding.bind(contentView);
    }

    @Override
    public void bindListeners() {
        setOnClickListener(this);
        ((LiveMainActivity) getContext()).getViewModel(LiveIntroduceViewModel.class).introduceDetail.observe((LiveMainActivity) getContext(), new Observer<LiveIntroduceDetailBean>() {
            @Override
            public void onChanged(LiveIntroduceDetailBean introduceBean) {
                // Stored before the null check, so a null update also clears the bean that onClick
                // reads.
                LiveLoginManButton.this.introduceBean = introduceBean;
                if (introduceBean != null) {
                    LogTool.debug(TAG, "onChanged++++: " + introduceBean.getResultCode());
                    updateView(introduceBean);
                }
            }

        });
    }

    @Override
    public void initTypedArray(Context context, AttributeSet attrs) {
        styleFlag = AttributeUtils.getStyleFlag(context, attrs);
        LogTool.debug(TAG, "initTypedArray: " + styleFlag);
    }

    public void updateLecturer(boolean styleFlag, LiveIntroduceDetailBean introduceBean) {
        if (introduceBean == null) return;
        // status is matched ignoring case, so "ONGOING" also counts as live. A null status takes
        // the else branch and shows originLecturer.
        if (introduceBean.getData().status != null && introduceBean.getData().status.equalsIgnoreCase("ongoing")) {
            if (styleFlag) {
                binding.lecturerText.setTextSize(14);
                binding.backgroundView.setBackgroundResource(0);
                // In the styled mode a null lecturer leaves the previous text in place, while the
                // unstyled branch sets null and so clears it.
                if (introduceBean.data.lecturer != null) {
                    binding.lecturerText.setText(introduceBean.data.lecturer);
                }
            } else {
                binding.lecturerText.setTextSize(13);
                binding.backgroundView.setBackgroundResource(R.drawable.live_shape_activity_top_bar_bg);
                // Names over 20 characters are cut to the first 19 plus "...", so a 25-character
                // name shows as 22 characters. A name of exactly 20 characters is kept whole.
                if (introduceBean.data.lecturer != null && introduceBean.data.lecturer.length() > 20) {
                    binding.lecturerText.setText(introduceBean.data.lecturer.substring(0, 19) + "...");
                } else {
                    binding.lecturerText.setText(introduceBean.data.lecturer);
                }
            }
        } else {
            if (styleFlag) {
                binding.lecturerText.setTextSize(14);
                binding.backgroundView.setBackgroundResource(0);
                if (introduceBean.data.originLecturer != null) {
                    binding.lecturerText.setText(introduceBean.data.originLecturer);
                }
            } else {
                binding.lecturerText.setTextSize(13);
                binding.backgroundView.setBackgroundResource(R.drawable.live_shape_activity_top_bar_bg);
                if (introduceBean.data.originLecturer != null && introduceBean.data.originLecturer.length() > 20) {
                    binding.lecturerText.setText(introduceBean.data.originLecturer.substring(0, 19) + "...");
                } else {
                    binding.lecturerText.setText(introduceBean.data.originLecturer);
                }
            }
        }
    }

    public void trackView(String appraiser, String tutorId) {
        binding.tracker.setUser(tutorId, appraiser, System.currentTimeMillis());
    }

    public void updateView(LiveIntroduceDetailBean data) {
        if (data.getData() == null) return;
        if (data.getData().status != null && data.getData().status.equalsIgnoreCase("ongoing")) {
            if (!TextUtils.isEmpty(data.data.lecturer)) {
                binding.lecturerText.setVisibility(VISIBLE);
            } else {
                binding.lecturerText.setVisibility(GONE);
            }
            binding.lecturerText.setText(data.data.lecturer);
            String avatarUrl;
            // The first record, when any exists, supplies the avatar and creator id ahead of the
            // bean's own avatarUrl and createdBy. The record's numeric createdBy is turned into a
            // string.
            if (data.data != null && data.data.records != null && data.data.records.size() > 0) {
                avatarUrl = data.data.records.get(0).avatarUrl;
            } else {
                avatarUrl = data.data.avatarUrl;
            }
            String createdBy = data.data.records != null && data.data.records.size() > 0 ? Long.toString(data.data.records.get(0).createdBy) : data.data.createdBy;
            // The avatar URL goes in the appraiser position and the creator id in tutorId. The
            // tracker receives the id first, then the URL, with the current time in milliseconds.
            trackView(avatarUrl, createdBy);
        } else {
            if (!TextUtils.isEmpty(data.data.originLecturer)) {
                binding.lecturerText.setVisibility(VISIBLE);
            } else {
                binding.lecturerText.setVisibility(GONE);
            }
            binding.lecturerText.setText(data.data.originLecturer);
            binding.tracker.clear();
        }
    }

    /**
     * Same avatar choice as updateView: the first record's avatarUrl if any record exists,
     * otherwise the bean's own.
     */
    public final String getAvatarUrl(LiveIntroduceDetailBean data) {
        if (data.data != null && data.data.records != null && data.data.records.size() > 0) {
            return data.data.records.get(0).avatarUrl;
        }
        return data.data.avatarUrl;
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, before the bean checks.
        ControllerBinder.prepare();
        if (introduceBean == null || introduceBean.getData() == null || introduceBean.getData().status == null) {
            return;
        }
        if (introduceBean.getData().status.equalsIgnoreCase("ongoing")) {
            if (getContext() instanceof LiveBaseActivity) {
                // An empty lecturerId falls back to createdBy, so the card still opens for
                // sessions without a lecturer id.
                String userId = (TextUtils.isEmpty(introduceBean.getData().lecturerId) ? introduceBean.getData().createdBy : introduceBean.getData().lecturerId);
                String userName = introduceBean.getData().lecturer;
                String userImg = getAvatarUrl(introduceBean);
                ((LiveBaseActivity) getContext()).showUserCard(userId, userName, false, userImg, 0, (v1) -> {
                    ComplaintReporter.reportAnchor(getContext(), ComplaintReporter.getLiveBusinessKey(String.valueOf(introduceBean.getData().tenantId))
                            , userId, userImg, userName, introduceBean.getData().id, introduceBean.getData().title);
                });
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }
}

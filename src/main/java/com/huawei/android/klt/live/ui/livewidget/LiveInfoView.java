/*
 * A profile header for a live session, built on a constraint layout, that shows follow, fan and
 * like counters, a follow button, a position and department line, a description, a live timer and
 * an enter-button container. bindView stores the view binding, and every other method writes
 * through it, so none of them may run before bindView. Callers fill the header through
 * bindUserCounts and bindMemberDetail. The follow button forwards debounced taps to the listener
 * registered with setOnFocusListener.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.host.module.main.common.account.UserSession;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import app.resources.LiveDrawableIds;
import app.resources.LayoutIds;
import app.resources.LiveStringIds;
import app.format.FormatUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.live.databinding.LivePersonInfoBinding;
import com.huawei.android.klt.live.player.BaseConstraintLayout;
import com.huawei.android.klt.me.bean.MeTabCountBean;
import com.huawei.android.klt.me.bean.UserMemberDetailBean;

public class LiveInfoView extends BaseConstraintLayout {
    /**
     * Null until bindView runs; the setters and getBinding read it without a null check.
     */
    public LivePersonInfoBinding binding;

    /**
     * Read when the follow button is tapped, not when the click handler is attached, so the
     * listener can be registered before or after bindUserCounts.
     */
    public OnFollowClickListener focusListener;

    public LiveInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    public int getLayout() {
        return LayoutIds.live_person_info;
    }

    @Override
    public void bindView(View root) {
        binding = LivePersonInfoBinding.bind(root);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void bindUserCounts(MeTabCountBean baseResponse, String userId) {
        // baseResponse and its data are dereferenced directly, so neither may be null.
        binding.tvFocusCount.setText(FormatUtils.formatCount(baseResponse.data.focusCount));
        binding.tvFansCount.setText(FormatUtils.formatCount(baseResponse.data.fansCount));
        // The like counter always shows the formatted zero, whatever the response holds.
        binding.tvLikeCount.setText(FormatUtils.formatCount(0));
        // getUserId() is dereferenced, so the session must hold a non-null user id.
        if (UserSession.getInstance().getUserId().equals(userId)) {
            // Own profile: no follow button, the enter button wraps its content
            binding.tvFollow.setVisibility(View.GONE);
            LayoutParams clp = (LayoutParams) binding.enterContainer.getLayoutParams();
            // The fixed 120dp width is converted to pixels for the current screen density.
            clp.width = DensityUtils.dp2px(120.0F);
            clp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.enterContainer.setLayoutParams(clp);
        } else {
            // Only a focusType of exactly "0" counts as not followed; any other value, including
            // null, shows the followed style. For example, "0" gives setFollowTextStatus(false)
            // and the live_follow text.
            setFollowTextStatus(!"0".equals(baseResponse.data.focusType));
            binding.tvFollow.setOnClickListener(v -> {
                // Taps that arrive too soon after a previous one are dropped.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Without a registered listener, taps do nothing.
                if (focusListener != null) {
                    focusListener.onFollowClick();
                }
            });
        }
    }

    public interface OnFollowClickListener {
        void onFollowClick();
    }


    public void setOnFocusListener(OnFollowClickListener focusClickListener) {
        this.focusListener = focusClickListener;
    }

    public void bindMemberDetail(UserMemberDetailBean memberBean) {
        // A missing member falls back to the school-only display from resetInfo.
        if (memberBean == null) {
            resetInfo();
            return;
        }
        String positionName = FormatUtils.getPositionName(memberBean);
        String departmentName = FormatUtils.getDepartmentName(memberBean);
        // Exactly one of four branches runs, chosen by which of the two names is empty.
        if (!TextUtils.isEmpty(positionName) && !TextUtils.isEmpty(departmentName)) {
            binding.tvPosition.setText(positionName);
            binding.tvDepartment.setText(departmentName);
            binding.viewDivider.setVisibility(View.VISIBLE);
            binding.tvPosition.setVisibility(View.VISIBLE);
            binding.tvDepartment.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(positionName) && TextUtils.isEmpty(departmentName)) {
            binding.tvPosition.setText(positionName);
            binding.tvDepartment.setText(memberBean.school != null ? memberBean.school.name : "");
            binding.tvPosition.setVisibility(View.VISIBLE);
            binding.tvDepartment.setVisibility(View.VISIBLE);
            binding.viewDivider.setVisibility(View.VISIBLE);

        } else if (TextUtils.isEmpty(positionName) && !TextUtils.isEmpty(departmentName)) {
            binding.tvDepartment.setText(departmentName);
            binding.tvDepartment.setVisibility(View.VISIBLE);
            binding.viewDivider.setVisibility(View.GONE);
            binding.tvPosition.setVisibility(View.GONE);

        } else if (TextUtils.isEmpty(positionName) && TextUtils.isEmpty(departmentName)) {
            binding.tvPosition.setVisibility(View.GONE);
            binding.tvDepartment.setText(memberBean.school != null ? memberBean.school.name : "");
            binding.tvDepartment.setVisibility(View.VISIBLE);
            binding.viewDivider.setVisibility(View.GONE);
        }
    }

    /**
     * tvDepartment's visibility is left as it was; only its text changes, to the school name from
     * SchoolManager.
     */
    public void resetInfo() {
        binding.tvPosition.setVisibility(View.GONE);
        binding.tvDepartment.setText(SchoolManager.getInstance().getSchoolNameCn());
        binding.viewDivider.setVisibility(View.GONE);
    }

    public void updateTimeInfo(String baseTime, String memberSessionId) {
        // The current wall-clock time is passed as the reference point for the timer.
        binding.tvLiveTime.updateTime(memberSessionId, baseTime, System.currentTimeMillis());
    }


    public void setLiveStatus(int liveStatus) {

    }

    /**
     * status is a View visibility constant. It overrides the per-view choices made by
     * bindMemberDetail for all three views.
     */
    public void setScopePublicStatus(int status) {
        binding.tvPosition.setVisibility(status);
        binding.tvDepartment.setVisibility(status);
        binding.viewDivider.setVisibility(status);
    }

    public void setDescriptionText(String description) {
        // A null description is shown as an empty string.
        binding.tvDescription.setText(TextUtils.isEmpty(description) ? "" : description);
    }


    public void setEnterStatus(int status) {
        binding.enterContainer.setVisibility(status);
    }

    public void setLiveInfoFans(int fans) {
        binding.tvFansCount.setText(FormatUtils.formatCount(fans));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setFollowTextStatus(boolean isFollowed) {
        // true selects the live_follow_tow text and its background; false selects live_follow.
        if (isFollowed) {
            binding.tvFollow.setBackground(getResources().getDrawable(LiveDrawableIds.live_shape_follow_tow_bottom_bg));
            binding.tvFollow.setText(getResources().getString(LiveStringIds.live_follow_tow));
        } else {
            binding.tvFollow.setBackground(getResources().getDrawable(LiveDrawableIds.live_shape_follow_bottom_bg));
            binding.tvFollow.setText(getResources().getString(LiveStringIds.live_follow));
        }
    }

    public LivePersonInfoBinding getBinding() {
        return binding;
    }

    public void setOrientationLayout(int orientation) {
        LayoutParams params = (LayoutParams) binding.enterContainer.getLayoutParams();
        // Landscape drops the horizontal margins. Portrait keeps 48dp on each side. Both use 16dp
        // top and 24dp bottom.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(0, DensityUtils.dp2px(16.0F), 0, DensityUtils.dp2px(24.0F));
        } else {
            params.setMargins(DensityUtils.dp2px(48.0F), DensityUtils.dp2px(16.0F), DensityUtils.dp2px(48.0F), DensityUtils.dp2px(24.0F));
        }
        binding.enterContainer.setLayoutParams(params);
    }
}

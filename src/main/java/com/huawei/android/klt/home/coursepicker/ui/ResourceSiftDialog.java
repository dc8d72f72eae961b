/*
 * Shows a bottom sheet of resource-type checkboxes and reports the chosen index to an
 * OnSiftSelectedListener. setTeamMode must be called before the view is created, because
 * initCheckState reads isTeamMode once to choose the team or personal layout and the starting
 * index. A checkbox that turns on recolours itself, stores its index in selectedIndex and notifies
 * the listener: 0 for all, 1 for course or team course, 2 for link or team link, 3 for other.
 * Reset clears the personal boxes and reports 0, while done and the mask only dismiss the sheet.
 */
package com.huawei.android.klt.home.coursepicker.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.klt.base.utils.ClickUtils;
import app.analytics.events.DrawableIds;
import host.resource.StyleRes;

import com.huawei.android.klt.core.mvvm.KltViewModelFactory;
import com.huawei.android.klt.home.coursepicker.viewmodel.CoursePickerViewModel;
import com.huawei.android.klt.home.databinding.CenterDialogSiftingBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

/**
 * 资源筛选底部弹窗
 */
public class ResourceSiftDialog extends BaseBottomDialog {

    public OnSiftSelectedListener siftListener;
    /**
     * Index of the last checked type; initCheckState starts it at 2 in team mode and 1 otherwise.
     */
    public int selectedIndex = 0;
    public CenterDialogSiftingBinding binding;
    public ViewModelProvider viewModelProvider;
    public boolean isTeamMode = false;

    @Override
    public int getDialogHeight() {
        // Fixed height of 208 dp, converted to pixels.
        return dpToPx(208.0F);
    }

    @Override
    public int getThemeRes() {
        return StyleRes.HostDefaultBottomDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = CenterDialogSiftingBinding.inflate(inflater);

        viewModelProvider = new ViewModelProvider(this, new KltViewModelFactory());
        CoursePickerViewModel userViewModel = null;
        if (viewModelProvider != null) {
            userViewModel = viewModelProvider.get(CoursePickerViewModel.class);
        }
        // Runs after binding is assigned, since initCheckState returns early when binding is null.
        initCheckState();
        return binding.getRoot();
    }

    public final void initCheckState() {
        if (binding == null) {
            return;
        }
        // The starting boxes are checked before any listener is attached, so they neither fire
        // onSelected nor recolour their text. The listener hears of a type only after a later tap.
        if (isTeamMode) {
            selectedIndex = 2;
            binding.cbTeamLink.setChecked(true);
            binding.layoutPersonal.setVisibility(View.GONE);
            binding.layoutTeam.setVisibility(View.VISIBLE);
            binding.btnDone.setBackgroundResource(DrawableIds.common_team_ok_btn_bg);
        } else {
            selectedIndex = 1;
            binding.cbCourse.setChecked(true);
            binding.layoutPersonal.setVisibility(View.VISIBLE);
            binding.layoutTeam.setVisibility(View.GONE);
        }

        // Every box listener recolours on each change but reports only when its box turns on, so a
        // deselect is never reported.
        binding.cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckedColor(isChecked, buttonView);
            if (!isChecked) {
                return;
            }
            selectedIndex = 0;
            if (siftListener != null) {
                siftListener.onSelected(0);
            }
        });
        binding.cbCourse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckedColor(isChecked, buttonView);
            if (!isChecked) {
                return;
            }
            selectedIndex = 1;
            if (siftListener != null) {
                siftListener.onSelected(1);
            }
        });
        // The team course box reports index 1, the same as the personal course box.
        binding.cbTeamCourse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckedColor(isChecked, buttonView);
            if (!isChecked) {
                return;
            }
            selectedIndex = 1;
            if (siftListener != null) {
                siftListener.onSelected(1);
            }
        });
        initClickListeners();
    }

    /**
     * setChecked(false) fires a change listener only for a box that was checked, so the explicit
     * recolour calls also cover boxes that were already off. Index 0 is then reported even though
     * no box is checked.
     */
    public final void resetSelection() {
        binding.cbAll.setChecked(false);
        binding.cbCourse.setChecked(false);
        binding.cbLink.setChecked(false);
        binding.cbOther.setChecked(false);
        updateCheckedColor(false, binding.cbAll);
        updateCheckedColor(false, binding.cbCourse);
        updateCheckedColor(false, binding.cbLink);
        updateCheckedColor(false, binding.cbOther);
        selectedIndex = 0;
        if (siftListener != null) {
            siftListener.onSelected(0);
        }
    }

    public void setOnSiftListener(OnSiftSelectedListener listener) {
        this.siftListener = listener;
    }

    public final void initClickListeners() {
        binding.cbLink.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckedColor(isChecked, buttonView);
            if (!isChecked) {
                return;
            }
            selectedIndex = 2;
            if (siftListener != null) {
                siftListener.onSelected(2);
            }
        });
        binding.cbTeamLink.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckedColor(isChecked, buttonView);
            if (!isChecked) {
                return;
            }
            selectedIndex = 2;
            if (siftListener != null) {
                siftListener.onSelected(2);
            }
        });
        binding.cbOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateCheckedColor(isChecked, buttonView);
            if (!isChecked) {
                return;
            }
            selectedIndex = 3;
            if (siftListener != null) {
                siftListener.onSelected(3);
            }
        });

        // 重置
        binding.btnReset.setOnClickListener(view -> {
            // A fast repeated tap is ignored, so reset and dismiss run only once.
            if (ClickUtils.isFastClick()) {
                return;
            }
            resetSelection();
            dismiss();
        });
        // 完成
        binding.btnDone.setOnClickListener(view -> {
            // Done only dismisses, because the choice was already reported when its box was
            // checked.
            dismiss();
        });

        binding.viewMask.setOnClickListener(view -> {
            dismiss();
        });

    }

    public void setTeamMode(boolean teamModes) {
        this.isTeamMode = teamModes;
    }

    public interface OnSiftSelectedListener {
        void onSelected(int position);
    }

    /**
     * Grey text when unchecked and the accent colour when checked; every box listener calls this,
     * so the colour follows the check state.
     */
    public final void updateCheckedColor(boolean isChecked, CompoundButton checkGroup) {
        if (!isChecked) {
            checkGroup.setTextColor(Color.parseColor("#FF666666"));
            return;
        }
        checkGroup.setTextColor(Color.parseColor("#FF25A4C0"));
    }
}

/*
 * Bottom-sheet dialog whose content is an inflated binding. On the first show it measures that
 * content and sets the measured height as the sheet's peek height.
 */
package com.huawei.android.klt.center.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.resource.drawable.Ids;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.android.klt.center.databinding.CenterAbilityInfoDialogBinding;

public class AbilityInfoDialog extends BottomSheetDialog {

    public CenterAbilityInfoDialogBinding binding;

    public int peekHeight;

    @Override
    public void show() {
        super.show();
        // 初始化高度
        if (peekHeight == 0) {
            // A peekHeight of 0 means not yet measured; later shows skip this and keep the value
            // already set on the behavior.
            View view = binding.getRoot();
            // Zero specs are UNSPECIFIED measure specs, so the content reports its natural height
            // without parent limits.
            view.measure(0, 0);
            peekHeight = view.getMeasuredHeight();
            FrameLayout frameLayout = findViewById(Ids.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setPeekHeight(peekHeight);
        }
    }

    /**
     * Protected, so only subclasses or classes in this package create it; the binding exists
     * before setContentView and before any show().
     */
    protected AbilityInfoDialog(Context context) {
        super(context);
        binding = CenterAbilityInfoDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}

/*
 * Bottom sheet with three actions: pick one image from the album, take one with the camera, or
 * cancel. Both picker paths ask for a square crop sized to the screen. They return the result to
 * the hosting activity under the same request code, 100. Every action closes the sheet.
 */
package com.huawei.android.klt.me.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.shared.lib.feature.ui.HostStyles;
import app.host.route.core.kit.picker.PhotoPickerLauncher;
import app.resource.util.ScreenUtils;

import com.huawei.android.klt.me.databinding.MeDialogImageCameraBinding;
import com.huawei.android.klt.widget.dialog.BaseBottomDialog;

public class ImageCameraBottomDialog extends BaseBottomDialog {
    public MeDialogImageCameraBinding binding;

    /**
     * Screen width is read once, when the listeners are set, so both buttons use the same numbers.
     */
    public final void initClickListeners() {
        final int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // cropped output is capped at 600 px
        final int min = Math.min(screenWidth, 600);
        this.binding.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Aspect X and Y are both the screen width, a 1:1 ratio, and the output is min by
                // min. The album path hides its camera entry. The sheet dismisses right after
                // launching.
                PhotoPickerLauncher.builder().setMultiSelect(false).setCrop(true).setScale(true).setShowCamera(false).setAspectX(screenWidth).setAspectY(screenWidth).setOutputX(min).setOutputY(min).setMaxCount(1).startAlbum(ImageCameraBottomDialog.this.getActivity(), 100);
                ImageCameraBottomDialog.this.dismiss();
            }
        });
        this.binding.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPickerLauncher.builder().setMultiSelect(false).setCrop(true).setScale(true).setShowCamera(true).setMaxCount(1).setAspectX(screenWidth).setAspectY(screenWidth).setOutputX(min).setOutputY(min).startCamera(ImageCameraBottomDialog.this.getActivity(), 100);
                ImageCameraBottomDialog.this.dismiss();
            }
        });
        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCameraBottomDialog.this.dismiss();
            }
        });
    }

    @Override
    public int getThemeRes() {
        return HostStyles.HostDefaultBottomDialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initClickListeners runs, because that method reads its
        // buttons.
        this.binding = MeDialogImageCameraBinding.inflate(inflater);
        initClickListeners();
        return this.binding.getRoot();
    }
}

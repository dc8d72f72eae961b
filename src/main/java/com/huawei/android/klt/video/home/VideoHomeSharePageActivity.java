/*
 * Shows a static share page built from view binding, where the title bar's left button and the
 * back button both close the activity.
 */
package com.huawei.android.klt.video.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.video.databinding.VideoActivityHomeSharePageBinding;

public class VideoHomeSharePageActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoActivityHomeSharePageBinding binding = VideoActivityHomeSharePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both listeners call finish, so either control returns to the previous screen.
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> {
            finish();
        });
        binding.btnBack.setOnClickListener(v -> {
            finish();
        });
    }
}

/*
 * Shows the creation center screen and links its small-video row to the video management page.
 * onCreate inflates the binding and sets its root as the content view before initViews runs,
 * because the listeners that initViews sets read the binding's fields.
 */
package com.huawei.android.klt.me.creation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import host.route.base.router.Router;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.me.databinding.MeActivityCreationCenterBinding;

public class CreationCenterActivity extends BaseActivity {
    public MeActivityCreationCenterBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeActivityCreationCenterBinding.inflate (getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    public final void initViews() {
        // The title bar's left button acts like the system back key.
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());
        binding.layoutSmallVideo.setOnClickListener(v -> {
            // A routing failure is caught and logged under this class's simple name, so tapping
            // the row does not crash the screen.
            try {
                Router.getInstance().open(this, "ui://klt.video/SmallVideoManageWebViewActivity?");
            } catch (Exception e) {
                LogTool.error(CreationCenterActivity.class.getSimpleName(), e.getMessage());
            }
        });
    }
}

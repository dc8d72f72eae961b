package com.huawei.android.klt.widget.tool.screenshot;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import app.host.module.main.base.util.KeyboardUtils;
import app.resource.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Headless host that asks for capture consent and then starts the service with the activity's
 * screen geometry.
 */
public class GlobalScreenShotFragment extends Fragment {
    // 录屏所用的管理类
    public MediaProjectionManager projectionManager;

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    public void requestScreenCapture() {
        // 请求录屏
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }

    /**
     * The service finds the activity again by this string, so it has to use the same toString
     * format that findActivity expects.
     */
    public final void startScreenShotService(int resultCode, Intent data) {
        Intent screenShotService = new Intent(getContext(), GlobalScreenShotService.class);
        screenShotService.setAction("action_screenshot");
        screenShotService.putExtra("param_result_code", resultCode);
        screenShotService.putExtra("param_result_data", data);
        screenShotService.putExtra("param_curr_activity", getActivity().toString());

        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(getActivity());
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Status and navigation bar heights let the service keep the system-bar strips from the
        // projection output.
        int statusHeight = KeyboardUtils.getStatusBarHeight(getActivity());
        int navHeight = KeyboardUtils.getNavigationBarHeight(getActivity());

        screenShotService.putExtra("param_curr_activity_width", width);
        screenShotService.putExtra("param_curr_activity_height", height);
        screenShotService.putExtra("param_curr_activity_status_h", statusHeight);
        screenShotService.putExtra("param_curr_activity_nav_h", navHeight);
        screenShotService.putExtra("param_curr_activity_density_dpi", metrics.densityDpi);

        getContext().startService(screenShotService);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 录屏开始录制
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startScreenShotService(resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate. requestScreenCapture must not run before this.
        projectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GlobalScreenShotUtil.onRequestPermissionsResult(this, permissions, grantResults);
    }
}

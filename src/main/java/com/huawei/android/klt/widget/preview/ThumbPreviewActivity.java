/*
 * Shows a full-screen, swipeable pager of images, with a label giving the current page out of the
 * total. The image URLs, start index and display flags all come from the launching Intent.
 * onCreate inflates the layout, registers this activity as the pager's page listener, then reads
 * the extras and installs a ThumbPreviewAdapter. An absent or empty URL array finishes the
 * activity instead.
 */
package com.huawei.android.klt.widget.preview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import com.huawei.android.klt.widget.takephoto.view.ViewPagerFixed;

/**
 * 相册预览界面
 */
public class ThumbPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public TextView currentIndexView;
    public ViewPagerFixed viewPager;
    public String[] imageUrls;
    /**
     * These defaults match the Intent extra defaults read in loadImages.
     */
    public boolean showMark = false;
    public boolean isGifStatic = true;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Because the adapter's getItemPosition returns POSITION_NONE, this forces every page to
        // be rebuilt after a rotation or other configuration change.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview follows the orientation of the activity beneath it in the stack.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        setContentView(LayoutRes.host_thumb_preview_activity);
        initViews();
        loadImages();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are 0-based while the label is 1-based, so position 2 of 5 images fills the format
        // with 3 and 5.
        currentIndexView.setText(String.format(getResources().getString(
                HostStringRes.host_thumb_preview_current_index), position + 1, imageUrls.length));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void initViews() {
        currentIndexView = findViewById(IdRes.tv_current_index);
        viewPager = findViewById(IdRes.viewpager);
        viewPager.addOnPageChangeListener(this);
    }

    public final int getSelectedIndex() {
        Intent intent = getIntent();
        // Clamps the requested start index into the array: with 4 images, -1 becomes 0 and 7
        // becomes 3. imageUrls must already be set and non-empty when this runs.
        int selectedIndex = intent.getIntExtra("selected_index", 0);
        if (selectedIndex < 0) {
            selectedIndex = 0;
        } else {
            if (selectedIndex >= imageUrls.length) {
                selectedIndex = imageUrls.length - 1;
            }
        }
        return selectedIndex;
    }

    public final void loadImages() {
        Intent intent = getIntent();
        //图片地址数组
        imageUrls = intent.getStringArrayExtra("image_urls");
        // Returning here skips setting the adapter, so the pager stays empty while the activity
        // closes.
        if (imageUrls == null || imageUrls.length <= 0) {
            LogTool.warn("Error parameter of preview image.");
            this.finish();
            return;
        }
        showMark = intent.getBooleanExtra("show_mark", false);
        isGifStatic = intent.getBooleanExtra("is_gif_static", true);
        //显示图片的adapter
        ThumbPreviewAdapter adapter = new ThumbPreviewAdapter(this, imageUrls, showMark, isGifStatic);
        viewPager.setAdapter(adapter);
        //初始显示的index
        int selectedIndex = getSelectedIndex();
        viewPager.setCurrentItem(selectedIndex);
        currentIndexView.setText(String.format(getResources().getString(
                HostStringRes.host_thumb_preview_current_index), selectedIndex + 1, imageUrls.length));
    }
}

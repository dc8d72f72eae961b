/*
 * Runs a full-screen picker where the user browses media by folder and picks up to a configured
 * number of items, then returns them to the caller. Startup runs in a fixed order: read the shared
 * PickerConfig and any saved selection, bind the views, then check storage permission before
 * loading. The folder collection loads first, and its callback selects a folder on the main
 * thread. The media collection then loads that folder's items, and its callback fills the grid.
 * Selection lives in one SelectionModel shared with the grid adapter, and every selection change
 * updates the done button, the preview link and the grid. The result goes back under result code
 * 65112, either directly or through the preview screen.
 */
package com.huawei.android.klt.video.widget.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.CursorAdapter;

import klt.host.permission.PermissionHelper;
import com.huawei.android.klt.analytics.EventTracker;
import app.host.resources.ColorRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import app.shared.lib.core.video.widget.picker.model.PickerConfig;
import host.shared.core.base.video.picker.internal.model.SelectionModel;
import app.shared.lib.core.video.widget.picker.popup.FolderPopup;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.video.widget.imagepicker.adapter.VideoImageGridAdapter;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoFolderCollection;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoFolderMediaCollection;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoImagePickerMode;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoMediaFolder;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.loading.KltLoadingView;
import com.huawei.android.klt.widget.premissions.AfterPermissionGranted;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 图片选择综合页
 */
public class VideoImagePickerActivity extends BaseActivity implements View.OnClickListener, CommonTitleBar.OnTitleBarListener,
    AdapterView.OnItemClickListener, VideoFolderCollection.FolderCallbacks, VideoFolderMediaCollection.MediaCallbacks {
    /**
     * Upper limit on selected items; the default 9 holds only when PickerConfig.getInstance()
     * returns null, since initData otherwise copies maxCount over it.
     */
    public int maxSelectCount = 9;
    public boolean showFullImageOption = false;
    public GridView gridView;
    public TextView currentFolderView;
    public RelativeLayout folderSelectLayout;
    public CheckBox fullImageCheckBox;
    public TextView previewView;
    public VideoMediaFolder currentFolder;
    public VideoImageGridAdapter gridAdapter;
    public FolderPopup folderPopup;
    public boolean editImageEnabled;
    public PickerConfig pickerConfig;
    public ShapeTextView doneButton;

    public KltTitleBar titleBar;
    public TextView videoTitleView;
    public TextView pictureTitleView;
    public View videoTitleLine;
    public View pictureTitleLine;
    public RelativeLayout videoTitleLayout;
    public RelativeLayout pictureTitleLayout;
    public RelativeLayout loadingLayout;
    public String doneLabel;
    /**
     * Built at field init so it exists before onCreate; the same instance is handed to the grid
     * adapter and read by every count check below.
     */
    public SelectionModel selectionManager = new SelectionModel(this);
    /**
     * One-shot flag set when the preview screen returns with RESULT_BACK; the next onFolderLoaded
     * call clears it and drops that cursor instead of rebinding.
     */
    public boolean skipCursorLoad;
    // 媒体资源数据提供管理器
    public VideoFolderMediaCollection mediaCollection = new VideoFolderMediaCollection();
    // 文件夹数据管理器
    public VideoFolderCollection folderCollection = new VideoFolderCollection();

    /**
     * Set when the user picks a folder in the popup, so the next media load scrolls the grid back
     * to the first item once.
     */
    public boolean needScrollToTop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.video_image_picker_activity);
        // Data must be read before views are bound, because initViews reads showFullImageOption,
        // doneLabel and pickerConfig that initData fills.
        initData(savedInstanceState);
        initViews();
        checkPermissionAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PermissionHelper.dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPageEnd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "selectMediaItems" key that initData reads back when the activity
        // is recreated.
        if (outState != null && selectionManager != null) {
            outState.putParcelableArrayList("selectMediaItems", selectionManager.getSelectedItems());
        }
        folderCollection.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions together with this activity, which is where
        // methods marked with @AfterPermissionGranted, such as loadMedia, are looked up.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        PermissionHelper.dismissPopup();
    }

    public final void initData(Bundle savedInstanceState) {
        selectionManager.onCreate(savedInstanceState);
        pickerConfig = PickerConfig.getInstance();
        if (pickerConfig != null) {
            // An empty doneText is replaced by the default string and written back into the shared
            // config, so later readers of the config see the same label.
            pickerConfig.doneText = TextUtils.isEmpty(pickerConfig.doneText) ? getResources().getString(
                StringRes.video_selected_picture_done) : pickerConfig.doneText;
            maxSelectCount = pickerConfig.maxCount;
            doneLabel = pickerConfig.doneText;
            showFullImageOption = pickerConfig.showFullImage;
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("selectMediaItems")) {
            ArrayList selectItems = savedInstanceState.getParcelableArrayList("selectMediaItems");
            if (selectItems != null) {
                selectionManager.restoreItems(selectItems);
            }
        }
        folderCollection.init(this, this);
        // Restores the folder collection's saved state, which holds the current index that
        // onFolderLoaded uses to pick a folder again.
        folderCollection.restoreState(savedInstanceState);
        mediaCollection.init(this, this);

        editImageEnabled = pickerConfig.editImage;
    }

    public final void initViews() {
        gridView = findViewById(IdRes.gv_image_data);

        currentFolderView = findViewById(IdRes.tv_current_folder);
        folderSelectLayout = findViewById(IdRes.ll_select_folder_layout);
        fullImageCheckBox = findViewById(IdRes.cb_full_image);
        previewView = findViewById(IdRes.tv_preview);
        gridAdapter = new VideoImageGridAdapter(this, null, selectionManager);
        // Any selection change made inside the adapter comes back here, so the done button,
        // preview link and select icons stay in step with the count.
        gridAdapter.setOnDataChangedListener(() -> updateSelectionState());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        previewView.setOnClickListener(this);
        folderSelectLayout.setOnClickListener(this);
        // Must come before the doneButton and title view calls below, because initTitleBar is what
        // looks those views up.
        initTitleBar();
        videoTitleLayout = findViewById(IdRes.layoutTitleVideo);
        videoTitleLayout.setOnClickListener(this);
        pictureTitleLayout = findViewById(IdRes.layoutTitlePicture);
        pictureTitleLayout.setOnClickListener(this);
        loadingLayout = findViewById(IdRes.rl_loading);
        KltLoadingView klt_loading_view = findViewById(IdRes.lv_loading);
        klt_loading_view.setLoadingStyle(10);
        klt_loading_view.setTextViewVisible(View.VISIBLE);
        klt_loading_view.setText(getResources().getString(StringRes.host_hint_loading));
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout when the full-image
        // option is off.
        fullImageCheckBox.setVisibility(showFullImageOption ? View.VISIBLE : View.INVISIBLE);
        doneButton.setTextColor(getResources().getColorStateList(ColorRes.video_image_picker_done_text_selector));
        doneButton.setText(doneLabel);
        doneButton.setOnClickListener(this);
        // A folder picked in the popup sets the new current folder and index in the collection,
        // marks it in the popup list, and starts a media load for it.
        folderPopup = new FolderPopup(this, (folder, index) -> {
            needScrollToTop = true;
            currentFolder = folder;
            folderCollection.setCurrentIndex(index);
            folderPopup.getAdapter().setSelectedIndex(index);
            selectFolder(folder);
        });

        // With both modes enabled the picture tab starts as the active one and the video tab is
        // dimmed; otherwise only the video tab shows and the picture tab is hidden.
        if (pickerConfig.isBothModesEnabled()) {
            pictureTitleView.setTextColor(getResources().getColor(ColorRes.host_white));
            videoTitleView.setTextColor(getResources().getColor(ColorRes.video_40fff));
            pictureTitleLine.setVisibility(View.VISIBLE);
            pictureTitleLayout.setVisibility(View.VISIBLE);
            videoTitleLine.setVisibility(View.GONE);
        } else {
            videoTitleView.setTextColor(getResources().getColor(ColorRes.host_white));
            pictureTitleView.setTextColor(getResources().getColor(ColorRes.video_40fff));
            videoTitleLine.setVisibility(View.VISIBLE);
            pictureTitleLayout.setVisibility(View.GONE);
            pictureTitleLine.setVisibility(View.GONE);
        }
    }

    public final void initTitleBar() {
        titleBar = findViewById(IdRes.titlebar);
        // Stretches the title bar's center custom view to full width at 48dp height with no side
        // margins, so the custom tab row fills the bar.
        View rl_center = titleBar.getCenterCustomView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_center.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = dpToPx(48.0F);
        layoutParams.setMarginEnd(0);
        layoutParams.setMarginStart(0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        doneButton = findViewById(IdRes.tvTitleSelect);
        videoTitleView = findViewById(IdRes.tvTitleVideo);
        videoTitleLine = findViewById(IdRes.videoTitleLine);
        pictureTitleLine = findViewById(IdRes.pictureTitleLine);
        pictureTitleView = findViewById(IdRes.tvTitlePicture);
        findViewById(IdRes.ivBack).setOnClickListener(v -> finish());
    }

    @AfterPermissionGranted(65116)
    public void loadMedia() {
        folderCollection.load();
    }

    public final void updateDoneButton() {
        // With nothing selected the plain label shows; otherwise the format string gets label,
        // count and limit in that order, for example "Done", 2 and 9.
        doneButton.setText(selectionManager.getCount() <= 0 ? doneLabel : String.format(Locale.getDefault(),
            getResources().getString(StringRes.host_image_picker_done_index), doneLabel, selectionManager.getCount(),
            maxSelectCount));
        // The button is disabled and given the lighter fill color while the count is zero, so an
        // empty result cannot be sent from it.
        doneButton.setEnabled(selectionManager.getCount() > 0);
        doneButton.setFillColor(
            selectionManager.getCount() <= 0 ? getResources().getColor(ColorRes.video_400D94FF) : getResources().getColor(
                ColorRes.video_0D94FF));
    }

    public final void selectFolder(VideoMediaFolder folder) {
        mediaCollection.setFolder(folder);
        // A null folder still starts a media load but shows an empty folder name.
        currentFolderView.setText(folder != null ? folder.name : "");
        previewView.setEnabled(selectionManager.getCount() > 0);
        updateSelectionState();
    }

    public final void updateSelectionState() {
        // Guards calls made before initViews has built the adapter, such as an early data-changed
        // callback.
        if (gridAdapter == null || selectionManager == null) return;
        updateDoneButton();
        // The adapter is told once the limit is reached; with a limit of 9 this turns true at the
        // ninth pick and stays true until the count drops below 9.
        gridAdapter.setShowSelectIcon(selectionManager.getCount() >= maxSelectCount);
        previewView.setEnabled(selectionManager.getCount() > 0);
        gridAdapter.notifyDataSetChanged();
    }

    public final void checkPermissionAndLoad() {
        // Both read and write storage permissions must be held; otherwise the helper shows its
        // request dialog, and choosing the button reported as 1 closes the page.
        if (EasyPermissions.hasPermissions(
            this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this.loadMedia();
        } else {
            PermissionHelper.requestStoragePermission(this, (dialog, which) -> {
                if (which == 1) {
                    // 无权限时关闭当前页面
                    finish();
                }
            });
        }
    }

    public final void showFolderPopup() {
        // The popup is anchored to the folder row and shown at the bottom of the window.
        folderPopup.showAtLocation(folderSelectLayout, Gravity.BOTTOM, 0, 0);
    }

    public final void openPreview() {
        Intent previewIntent = new Intent(this, VideoSelectedPreviewActivity.class);
        previewIntent.putParcelableArrayListExtra("selectedResult", selectionManager.getSelectedItems());
        // The preview gets the current selection, the full-image flag and the edit flag; request
        // code 65111 is matched in onActivityResult.
        previewIntent.putExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
        previewIntent.putExtra("isEnableEditImg", editImageEnabled);
        startActivityForResult(previewIntent, 65111);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid item taps only log here; selection changes reach this activity through the
        // adapter's data-changed listener.
        LogTool.log("VideoImagePickerActivity", "onItemClick");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.ll_select_folder_layout) {
            showFolderPopup();
        } else if (v.getId() == IdRes.tv_preview) {
            openPreview();
        } else if (v.getId() == IdRes.layoutTitlePicture) {
            // Picture tab passes mode 2 and video tab passes mode 1; switchMode treats every value
            // other than 2 as video.
            switchMode(2);
        } else if (v.getId() == IdRes.layoutTitleVideo) {
            switchMode(1);
        } else if (v.getId() == IdRes.tvTitleSelect) {
            // The done button sends the selection and full-image flag straight back under result
            // code 65112, skipping the preview.
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedResult", selectionManager.getSelectedItems());
            intent.putExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
            setResult(65112, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65111) {
            // When the preview finishes with done, its own selection and flag are forwarded; if it
            // sent no data, an empty intent still goes back under 65112.
            if (resultCode == VideoSelectedPreviewActivity.RESULT_DONE) {
                Intent intent = new Intent();
                if (data != null) {
                    intent.putParcelableArrayListExtra("selectedResult",
                        data.getParcelableArrayListExtra("selectedResult"));
                    intent.putExtra("isSelectedOrigin", data.getBooleanExtra("isSelectedOrigin",
                        fullImageCheckBox.isChecked()));
                }
                setResult(65112, intent);
                finish();
            } else if (resultCode == VideoSelectedPreviewActivity.RESULT_BACK) {
                // Returning from the preview drops the next folder cursor once, so the current
                // folder and grid stay as they are; only the full-image checkbox is synced from
                // the preview.
                skipCursorLoad = true;
                if (data != null) {
                    boolean orig = data.getBooleanExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
                    fullImageCheckBox.setChecked(orig);
                }
            }
        } else if (requestCode == 65114) {
            // A result for request code 65114 runs the permission check again, which loads media
            // if the permissions are now held.
            checkPermissionAndLoad();
        }
    }

    @Override
    public void onMediaReset() {
        // Clearing the cursor lets the adapter release the old media cursor when the collection
        // resets.
        gridAdapter.swapCursor(null);
    }

    @Override
    public void onFolderReset() {
        CursorAdapter adapter = folderPopup.getAdapter();
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onFolderLoaded(Cursor data) {
        if (skipCursorLoad) {
            skipCursorLoad = false;
            return;
        }
        CursorAdapter adapter = folderPopup.getAdapter();
        if (adapter != null) {
            adapter.swapCursor(data);
        }
        // The folder choice is posted to the main thread and runs after this callback returns; the
        // cursor is checked again because it may have closed by then.
        new Handler(Looper.getMainLooper()).post(() -> {
            int index = folderCollection.getCurrentIndex();
            // The saved index must fit the cursor: with index 3 and only 2 folder rows nothing is
            // selected, and the grid stays as it was.
            if (data != null && !data.isClosed() && data.getCount() > index) {
                data.moveToPosition(index);
                currentFolder = VideoMediaFolder.valueOf(data);
                selectFolder(currentFolder);
            }
        });
    }

    @Override
    public void onMediaLoaded(Cursor data) {
        // The loading overlay stays up until the first media cursor arrives.
        loadingLayout.setVisibility(View.GONE);
        gridAdapter.swapCursor(data);

        if (needScrollToTop) {
            // setSelection jumps to the first item and smoothScrollToPosition then settles there,
            // after which the flag is cleared so later loads keep their scroll position.
            gridView.setSelection(0);
            gridView.smoothScrollToPosition(0);
            needScrollToTop = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up events for these keys are consumed, so they never reach the
        // focused view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
            // 拦截回车键和空格键事件
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // mode 为 2 时切换到图片，否则切换到视频
    public final void switchMode(int mode) {
        // Nothing happens until a folder has loaded, since the switch rewrites the current folder
        // in place.
        if (currentFolder == null) {
            return;
        }
        // The end event is sent before the mode changes, so it uses the old mode's page id, and
        // trackPageStart at the end uses the new one.
        trackPageEnd();
        if (mode == 2) {
            pictureTitleView.setTextColor(getResources().getColor(ColorRes.host_white));
            videoTitleView.setTextColor(getResources().getColor(ColorRes.video_40fff));
            pictureTitleLine.setVisibility(View.VISIBLE);
            videoTitleLine.setVisibility(View.GONE);
            pickerConfig.mode = VideoImagePickerMode.IMAGE;
            // The same folder object is changed in place and then reloaded; its id and name are
            // replaced with the fixed values for this mode.
            currentFolder.id = "-2";
            currentFolder.name = getString(StringRes.video_picker_all_image);
        } else {
            videoTitleView.setTextColor(getResources().getColor(ColorRes.host_white));
            pictureTitleView.setTextColor(getResources().getColor(ColorRes.video_40fff));
            videoTitleLine.setVisibility(View.VISIBLE);
            pictureTitleLine.setVisibility(View.GONE);
            pickerConfig.mode = VideoImagePickerMode.VIDEO;
            currentFolder.id = "-3";
            currentFolder.name = getString(StringRes.video_picker_all_video);
        }
        this.selectFolder(currentFolder);
        trackPageStart();
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Title bar action 2 closes the page, and action 3 returns the selection exactly as the
        // done button does; other actions are ignored.
        if (action == 2) {
            finish();
        } else if (action == 3) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedResult", selectionManager.getSelectedItems());
            intent.putExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
            setResult(65112, intent);
            finish();
        }
    }

    public final void trackPageStart() {
        // Only VIDEO and IMAGE modes send a page event, each with its own page id; any other mode
        // sends none.
        if (pickerConfig.mode == VideoImagePickerMode.VIDEO) {
            EventTracker.getInstance().onPageStart("1003", "VideoImagePickerActivity");
        } else if (pickerConfig.mode == VideoImagePickerMode.IMAGE) {
            EventTracker.getInstance().onPageStart("1004", "VideoImagePickerActivity");
        }
    }

    public final void trackPageEnd() {
        // Mirrors trackPageStart with the same ids, so each start is closed by an end with the
        // matching id as long as the mode has not changed in between.
        if (pickerConfig.mode == VideoImagePickerMode.VIDEO) {
            EventTracker.getInstance().onPageEnd("1003", "VideoImagePickerActivity", null);
        } else if (pickerConfig.mode == VideoImagePickerMode.IMAGE) {
            EventTracker.getInstance().onPageEnd("1004", "VideoImagePickerActivity", null);
        }
    }
}

/*
 * Shows the device's media in a grid, grouped by folder, lets the user pick items and returns them
 * to the caller. onCreate reads the shared PickerConfig and any saved selection, builds the views,
 * then loads folders only once storage permission is held. FolderCollection reports folders to
 * onFoldersLoaded, which reopens the saved folder index through showFolder; FolderMediaCollection
 * then delivers that folder's media to onMediaLoaded, which feeds the grid adapter.
 * SelectionManager is shared with the grid adapter and passed to both preview screens, and each
 * change runs updateSelectionState to refresh the done label and preview button.
 */
package com.huawei.android.klt.widget.imagepicker.ui;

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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.CursorAdapter;

import host.resource.HostColorRes;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import klt.host.permission.PermissionHelper;
import app.imagepicker.popup.FolderPopupWindow;
import app.imagepicker.state.PickerConfig;
import app.imagepicker.state.SelectionManager;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.imagepicker.adapter.ImageGridAdapter;
import com.huawei.android.klt.widget.imagepicker.model.FolderCollection;
import com.huawei.android.klt.widget.imagepicker.model.FolderMediaCollection;
import com.huawei.android.klt.widget.imagepicker.model.ImagePickerMode;
import com.huawei.android.klt.widget.imagepicker.model.MediaFolder;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.loading.KltLoadingView;
import com.huawei.android.klt.widget.premissions.AfterPermissionGranted;
import com.huawei.android.klt.widget.premissions.EasyPermissions;
import com.huawei.android.klt.widget.titilebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Main activity to display media data contained in device
 */
public class ImagePickerActivity extends BaseActivity implements
    View.OnClickListener, CommonTitleBar.OnTitleBarListener,
    AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks,
    FolderCollection.FolderCallbacks,
    FolderMediaCollection.MediaCallbacks {
    public TextView previewButton;
    public CheckBox originCheckBox;
    /**
     * Comes from PickerConfig.showFullImage and only decides whether the full-image checkbox is
     * visible; it must be set before initViews reads it.
     */
    public boolean showOrigin = false;
    public GridView gridView;
    public RelativeLayout folderLayout;
    public TextView currentFolderText;
    public ImageGridAdapter imageAdapter;
    public RelativeLayout loadingLayout;
    public FolderPopupWindow folderPopup;
    public MediaFolder currentFolder;
    /**
     * Built when the field is initialised, so it already exists when readArguments restores saved
     * state and when initViews hands it to the grid adapter.
     */
    public SelectionManager selectionManager = new SelectionManager(this);
    /**
     * Replaced by PickerConfig.maxCount when a config exists; it is the limit shown in the done
     * label and compared against in updateSelectionState.
     */
    public int maxCount = 9;
    public String doneText;
    public KltTitleBar titleBar;
    public FolderCollection folderCollection = new FolderCollection();
    public FolderMediaCollection folderMediaCollection = new FolderMediaCollection();
    public PickerConfig pickerConfig;
    /**
     * Set by the folder popup callback and cleared in onMediaLoaded, so only the first media load
     * after switching folders jumps the grid back to the top.
     */
    public boolean scrollToTop = false;
    public boolean enableEditImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_image_picker_activity);
        // readArguments must run before initViews, which reads showOrigin, doneText and
        // pickerConfig.mode; the permission check comes last because loading leads to callbacks
        // that use the views.
        readArguments(savedInstanceState);
        initViews();
        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PermissionHelper.dismissPopup();
    }

    /**
     * Loads at once when both storage permissions are already held; otherwise it asks through
     * PermissionHelper, whose dialog listener finishes the activity.
     */
    public final void checkPermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            loadMedia();
        } else {
            PermissionHelper.requestStoragePermission(this, (dialog, which) -> finish());
        }
    }

    public final void readArguments(Bundle savedInstanceState) {
        selectionManager.restoreState(savedInstanceState);

        pickerConfig = PickerConfig.getInstance();
        if (pickerConfig != null) {
            // A null or empty doneText is replaced with the default done string and written back
            // into the shared config, so anything reading the config later sees the same label.
            pickerConfig.doneText =
                TextUtils.isEmpty(pickerConfig.doneText) ? getResources().getString(HostStringRes.host_image_picker_done)
                    : pickerConfig.doneText;
            maxCount = pickerConfig.maxCount;
            doneText = pickerConfig.doneText;
            showOrigin = pickerConfig.showFullImage;
        }

        // A list saved under "selectMediaItems" replaces whatever restoreState set up; a missing
        // key or a null list leaves that selection as it is.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("selectMediaItems")) {
                ArrayList<MediaItem> selectedMediaItems = savedInstanceState.getParcelableArrayList("selectMediaItems");
                if (selectedMediaItems != null) {
                    selectionManager.replaceAll(selectedMediaItems);
                }
            }

        }

        // Both collections get this activity as context and callback target; folderCollection also
        // restores its selected folder index so onFoldersLoaded reopens the same folder after
        // recreation.
        folderCollection.init(this, this);
        folderCollection.restoreState(savedInstanceState);
        folderMediaCollection.init(this, this);

        enableEditImg = pickerConfig.previewEnabled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for Enter and Space without calling super, so these keys are consumed here
        // and never reach the views; every other key is dispatched normally.
        return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            || event.getKeyCode() == KeyEvent.KEYCODE_SPACE) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && selectionManager != null) {
            // Stored under the same key that readArguments reads back on recreation.
            outState.putParcelableArrayList("selectMediaItems", selectionManager.getSelectedList());
        }
        folderCollection.onSaveInstanceState(outState);
    }

    /**
     * 65217 is the request code also checked in onPermissionsDenied; the annotation ties this
     * method to that request being granted.
     */
    @AfterPermissionGranted(65217)
    public void loadMedia() {
        folderCollection.loadFolders();
    }

    @Override
    public void onFolderReset() {
        // folderPopup is created in initViews, so this callback relies on the views being built
        // before any folder callback arrives.
        CursorAdapter adapter = folderPopup.getAdapter();
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onFoldersLoaded(Cursor folders) {
        CursorAdapter adapter = folderPopup.getAdapter();
        if (adapter != null) {
            adapter.swapCursor(folders);
        }

        // The popup list gets the cursor first; choosing the current folder is posted to the main
        // looper and re-checks that the cursor is still open and has a row at the saved index.
        // With index 3 and only 2 folders, currentFolder stays unset and no media is loaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            int index = folderCollection.getCurrentSelection();
            if (folders != null && !folders.isClosed() && folders.getCount() > index) {
                folders.moveToPosition(index);
                currentFolder = MediaFolder.valueOf(folders);
                showFolder(currentFolder);
            }
        });
    }

    @Override
    public void onMediaReset() {
        imageAdapter.swapCursor(null);
    }

    @Override
    public void onMediaLoaded(Cursor media) {
        // The loading overlay is hidden on the first delivered cursor; nothing in this class shows
        // it again.
        loadingLayout.setVisibility(View.GONE);
        imageAdapter.swapCursor(media);
        // setSelection jumps at once and smoothScrollToPosition also targets row 0, then the flag
        // is cleared so later reloads of the same folder keep their position.
        if (scrollToTop) {
            gridView.setSelection(0);
            gridView.smoothScrollToPosition(0);
            scrollToTop = false;
        }
    }

    public final void showFolder(MediaFolder folder) {
        // Starts the media load for the folder; a null folder leaves both name labels empty
        // instead of failing.
        folderMediaCollection.load(folder);
        currentFolderText.setText(folder != null ? folder.name : "");
        titleBar.getCenterTextView().setText(folder != null ? folder.name : "");
        previewButton.setEnabled(selectionManager.getSelectedCount() > 0);
        updateSelectionState();
    }

    public final void updateSelectionState() {
        // Returns early when the adapter or selection manager is missing, so it is harmless if
        // called before initViews.
        if (imageAdapter == null || selectionManager == null) {
            return;
        }
        updateDoneText();
        // The flag becomes true once the selected count reaches maxCount; with maxCount 9,
        // selecting the ninth item turns it on.
        imageAdapter.setShowCheckbox(selectionManager.getSelectedCount() >= maxCount);
        previewButton.setEnabled(selectionManager.getSelectedCount() > 0);
        imageAdapter.notifyDataSetChanged();
    }

    public final void setTitleForMode() {
        // A null mode leaves the labels untouched; whichever label is set here is later
        // overwritten by the folder name in showFolder.
        ImagePickerMode mode = pickerConfig.mode;
        if (mode == null) {
            return;
        }
        switch (mode) {
            case IMAGE:
                titleBar.getCenterTextView().setText(getResources().getString(HostStringRes.host_image_picker_all_image));
                currentFolderText.setText(getResources().getString(HostStringRes.host_image_picker_all_image));
                break;
            case VIDEO:
                titleBar.getCenterTextView().setText(getResources().getString(HostStringRes.host_image_picker_all_video));
                currentFolderText.setText(getResources().getString(HostStringRes.host_image_picker_all_video));
                break;
            case ALL:
                titleBar.getCenterTextView().setText(getResources().getString(HostStringRes.host_image_picker_all));
                currentFolderText.setText(getResources().getString(HostStringRes.host_image_picker_all));
                break;
            default:
                break;
        }
    }

    public final void updateDoneText() {
        // With nothing selected the right text shows plain doneText; otherwise the done_index
        // format string is filled with doneText, the count and maxCount, for example ("Done", 3,
        // 9). It is enabled only when at least one item is selected, so an empty selection cannot
        // be confirmed.
        titleBar.getRightTextView().setText(selectionManager.getSelectedCount() <= 0 ? doneText : String.format(
            Locale.getDefault(), getResources().getString(HostStringRes.host_image_picker_done_index), doneText,
            selectionManager.getSelectedCount(), maxCount));
        titleBar.getRightTextView().setEnabled(selectionManager.getSelectedCount() > 0);
    }

    public final void initViews() {
        gridView = findViewById(IdRes.gv_image_data);
        folderLayout = findViewById(IdRes.ll_select_folder_layout);
        currentFolderText = findViewById(IdRes.tv_current_folder);
        originCheckBox = findViewById(IdRes.cb_full_image);
        previewButton = findViewById(IdRes.tv_preview);
        // The adapter starts with no cursor; data arrives in onMediaLoaded. Its data-changed
        // listener is updateSelectionState, so toggling an item in the grid refreshes the labels
        // and buttons.
        imageAdapter = new ImageGridAdapter(this, null, selectionManager);
        imageAdapter.setOnDataChangedListener(this::updateSelectionState);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
        folderLayout.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        titleBar = findViewById(IdRes.titlebar);
        // The color selector depends on the enabled state, which is set right after because
        // updateDoneText has not run yet.
        titleBar.getRightTextView().setTextColor(
            getResources().getColorStateList(HostColorRes.host_image_picker_done_text_selector));
        titleBar.getRightTextView().setEnabled(selectionManager.getSelectedCount() > 0);
        titleBar.setListener(this);

        loadingLayout = findViewById(IdRes.rl_loading);
        KltLoadingView loadingView = findViewById(IdRes.lv_loading);
        loadingView.setLoadingStyle(KltLoadingView.STYLE_DARK);
        loadingView.setTextViewVisible(View.VISIBLE);
        loadingView.setText(getResources().getString(HostStringRes.host_hint_loading));

        // INVISIBLE keeps the checkbox's layout space even when full-image sending is off.
        originCheckBox.setVisibility(showOrigin ? View.VISIBLE : View.INVISIBLE);
        titleBar.getRightTextView().setText(doneText);
        // The mode-based titles only show until folders load and showFolder writes the folder
        // name.
        setTitleForMode();
        // Choosing a folder stores its position in folderCollection so it survives recreation,
        // marks it as selected in the popup, and asks the next media load to scroll to the top.
        folderPopup = new FolderPopupWindow(this, (folder, position) -> {
            scrollToTop = true;
            currentFolder = folder;
            folderCollection.setCurrentSelection(position);
            folderPopup.getAdapter().setSelectedIndex(position);
            showFolder(folder);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the permission popup before EasyPermissions routes the result to
        // onPermissionsGranted, onPermissionsDenied or the annotated loadMedia.
        PermissionHelper.dismissPopup();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without storage access nothing can be shown, so a denial of request 65217 closes the
        // picker.
        if (requestCode == 65217) {
            finish();
        }
    }

    public final void showFolderPopup() {
        // Anchored to the folder bar with Gravity.BOTTOM and no offset.
        folderPopup.showAtLocation(folderLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == IdRes.ll_select_folder_layout) {
            showFolderPopup();
        } else if (id == IdRes.tv_preview) {
            openSelectedPreview();
        }
    }

    public final void openSelectedPreview() {
        // Uses the same request code 65111 as the grid item preview, so onActivityResult handles
        // results from both screens in one branch.
        Intent intent = new Intent(this, SelectedPreviewActivity.class);
        intent.putParcelableArrayListExtra("selectedResult", selectionManager.getSelectedList());
        intent.putExtra("isSelectedOrigin", originCheckBox.isChecked());
        intent.putExtra("isEnableEditImg", enableEditImg);
        startActivityForResult(intent, 65111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65111) {
            // 65112 from a preview means confirm: its selection and checkbox state are passed to
            // the caller and the picker closes. If data is null the caller receives an empty
            // intent.
            if (resultCode == 65112) {
                Intent confirmIntent = new Intent();
                if (data != null) {
                    confirmIntent.putParcelableArrayListExtra("selectedResult",
                        data.getParcelableArrayListExtra("selectedResult"));
                    confirmIntent.putExtra("isSelectedOrigin",
                        data.getBooleanExtra("isSelectedOrigin",
                            originCheckBox.isChecked()));
                }
                setResult(65112, confirmIntent);
                finish();
            } else if (resultCode == 65113 && data != null) {
                ArrayList<MediaItem> result = data.getParcelableArrayListExtra("selectedResult");
                if (result != null && selectionManager != null) {
                    selectionManager.replaceAll(result);
                    updateSelectionState();
                }
                boolean isOriginalEnable = data.getBooleanExtra("isSelectedOrigin",
                    originCheckBox.isChecked());
                originCheckBox.setChecked(isOriginalEnable);
            }
        } else if (requestCode == 65114) {
            // Request 65114 is not started anywhere in this class; when it returns, the permission
            // check runs again and loads media if access is now held.
            checkPermissions();
        }
    }

    @Override
    public void onClicked(View view, int titleBarAction, String extra) {
        // The left button closes without setting a result; the right text returns the current selection with
        // result code 65112, the same code a confirmed preview uses.
        if (titleBarAction == KltTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (titleBarAction == KltTitleBar.ACTION_RIGHT_TEXT) {
            // Send the user selected media back to other activity
            Intent intent = new Intent();
            // Unlike the preview path, which forwards the list the preview sent back, this returns
            // the live selection held by selectionManager.
            intent.putParcelableArrayListExtra("selectedResult",
                selectionManager.getSelectedList());
            intent.putExtra("isSelectedOrigin", originCheckBox.isChecked());
            setResult(65112, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Only taps on ImageGridAdapter rows open the preview, and a null item is ignored; the
        // preview receives the current folder, the tapped item, the selection, the checkbox state
        // and the edit flag.
        if (adapter != null && adapter instanceof ImageGridAdapter) {
            MediaItem mediaItem = ((ImageGridAdapter) adapter).getItem(position);
            if (mediaItem != null) {
                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putParcelableArrayListExtra("selectedResult",
                    selectionManager.getSelectedList());
                intent.putExtra("extraMediaFolder", currentFolder);
                intent.putExtra("isSelectedOrigin", originCheckBox.isChecked());
                intent.putExtra("extraMediaItem", mediaItem);
                intent.putExtra("isEnableEditImg", enableEditImg);
                startActivityForResult(intent, 65111);
            }
        }
    }
}

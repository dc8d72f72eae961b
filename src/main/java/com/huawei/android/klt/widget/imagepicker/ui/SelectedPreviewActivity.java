/*
 * Shows items already picked in an image picker as a full-screen pager with a sideways thumbnail
 * strip. From here the user can unselect or reselect each item, reorder items by dragging
 * thumbnails, set the full-image choice and send an image to the editor. onCreate runs initViews
 * before initData, because initData fills widgets that initViews looks up. Selection state lives
 * in one SelectionManager shared by the checkbox, the select area, the done button and the drag
 * callback, and both adapters are built over the list it returns. Back and done both return the
 * full-image flag and the selected list as extras.
 */
package com.huawei.android.klt.widget.imagepicker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import host.resource.HostColorRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import host.resource.HostStringRes;
import app.host.common.base.resource.media.FileSizeFormatter;
import com.huawei.android.klt.widget.imagepicker.listener.AnimationEndAdapter;
import app.imagepicker.state.PickerConfig;
import app.imagepicker.state.SelectionManager;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.custom.KltViewPager;
import com.huawei.android.klt.widget.imageedit.IMGEditActivity;
import com.huawei.android.klt.widget.imagepicker.adapter.ImagePickerGalleryAdapter;
import com.huawei.android.klt.widget.imagepicker.adapter.ImagePickerPagerAdapter;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.imagepicker.view.GalleryDragCallBack;
import com.huawei.android.klt.widget.imagepicker.view.GallerySpaceItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class SelectedPreviewActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ImagePickerPagerAdapter.OnPageClickListener, ImagePickerGalleryAdapter.OnItemClickListener {
    public CheckBox cbFullImage;
    public CheckBox cbSelected;
    public KltViewPager convViewPager;
    /**
     * The item the pager shows; set in initData, on each page change and after a saved edit, and
     * read by openImageEditor.
     */
    public MediaItem currentItem;
    /**
     * dateAdded, mediaId, folderId, mediaSize, mimeType and savePathFile are copied from the item
     * when the editor opens, then read in onActivityResult to build the item that replaces it.
     */
    public long dateAdded;
    public boolean enableEditImg;
    public String folderId;
    public ImagePickerGalleryAdapter galleryAdapter;
    public LinearLayout llBottom;
    public LinearLayout llFullImage;
    public String mediaId;
    public long mediaSize;
    public ArrayList<MediaItem> mediaItems;
    public int maxSelectable;
    public String mimeType;
    public ImagePickerPagerAdapter pagerAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout rlSelected;
    public File savePathFile;
    public String pickerTitle;
    public SelectionManager selectionManager = new SelectionManager(this);
    public View titleBar;
    public TextView tvDone;
    public TextView tvEdit;

    /**
     * Flips the selection of the page on screen and sets the checkbox to match.
     */
    public void toggleCurrentSelection() {
        // The listener is detached first because setChecked would otherwise call onCheckedChanged,
        // which would add or remove the same item a second time.
        this.cbSelected.setOnCheckedChangeListener(null);
        int currentItem = this.convViewPager.getCurrentItem();
        MediaItem item = this.pagerAdapter.getItem(currentItem);
        boolean selected = this.selectionManager.isSelected(item);
        if (selected) {
            this.selectionManager.remove(item);
        } else {
            this.selectionManager.add(item);
        }
        this.cbSelected.setChecked(!selected);
        updateDoneButton();
        this.cbSelected.setOnCheckedChangeListener(this);
    }

    /**
     * With nothing selected the button shows only the picker title. Otherwise the format string
     * gets three arguments: title, count and maximum, such as 2 and 9.
     */
    public void updateDoneButton() {
        int selectedCount = this.selectionManager.getSelectedCount();
        if (selectedCount == 0) {
            this.tvDone.setText(this.pickerTitle);
        } else {
            this.tvDone.setText(String.format(Locale.getDefault(), getResources().getString(HostStringRes.host_image_picker_done_index), this.pickerTitle, selectedCount, this.maxSelectable));
        }
        // A zero count disables the button, so finishWithSelection's own zero check only guards
        // calls that do not come from a click.
        this.tvDone.setEnabled(selectedCount > 0);
    }

    /**
     * Looks up every widget and wires click, page and check listeners; the adapters are attached
     * later, in initData.
     */
    public final void initViews() {
        TextView titleView = findViewById(IdRes.tv_title);
        titleView.setText("");
        this.tvDone = findViewById(IdRes.tv_done);
        this.tvDone.setEnabled(true);
        this.tvDone.setOnClickListener(this);
        findViewById(IdRes.btn_back).setOnClickListener(this);
        this.convViewPager = findViewById(IdRes.vp_image_pager);
        this.convViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The checkbox is synced to the new page with its listener off, so showing a page
                // never changes the selection.
                SelectedPreviewActivity.this.cbSelected.setOnCheckedChangeListener(null);
                SelectedPreviewActivity.this.currentItem = SelectedPreviewActivity.this.pagerAdapter.getItem(position);
                SelectedPreviewActivity.this.refreshItemControls(SelectedPreviewActivity.this.currentItem);
                SelectedPreviewActivity.this.cbSelected.setChecked(SelectedPreviewActivity.this.selectionManager.isSelected(SelectedPreviewActivity.this.currentItem));
                // initData moves the pager before it creates galleryAdapter, so a page selection
                // can arrive while the strip adapter is still null.
                if (SelectedPreviewActivity.this.galleryAdapter != null) {
                    SelectedPreviewActivity.this.galleryAdapter.updateSelectedPosition(position);
                    SelectedPreviewActivity.this.recyclerView.smoothScrollToPosition(position);
                }
                SelectedPreviewActivity.this.cbSelected.setOnCheckedChangeListener(SelectedPreviewActivity.this);
            }
        });
        this.recyclerView = findViewById(IdRes.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The thumbnail strip scrolls sideways under the pager.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new GallerySpaceItemDecoration());
        this.cbSelected = findViewById(IdRes.cb_selected);
        this.rlSelected = findViewById(IdRes.rl_selected);
        this.rlSelected.setOnClickListener(this);
        this.cbFullImage = findViewById(IdRes.cb_full_image);
        this.llFullImage = findViewById(IdRes.ll_full_image);
        this.titleBar = findViewById(IdRes.titlebar);
        this.llBottom = findViewById(IdRes.ll_bottom);
        // Every previewed item comes from the selection, so the box starts checked, and it is
        // checked before the listener is attached so no add is triggered.
        this.cbSelected.setChecked(true);
        this.cbSelected.setOnCheckedChangeListener(this);
        this.tvEdit = findViewById(IdRes.tv_image_edit);
        this.tvEdit.setOnClickListener(this);
        FileSizeFormatter.fitStatusBar(this, this.titleBar);
        FileSizeFormatter.setNavigationBarColor(this, getResources().getColor(HostColorRes.host_widget_navigationbar_bg_x343745));
    }

    @Override
    public void onItemClick(View v, int position) {
        // Jumps without animation; the resulting onPageSelected then highlights and scrolls the
        // strip.
        this.convViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageClick(int position) {
        // The title bar's visibility decides whether a tap hides or shows
        // both bars.
        if (this.titleBar.getVisibility() == View.VISIBLE) {
            hideBars();
        } else {
            showBars();
        }
    }

    public final void hideBars() {
        // Slides the title bar up by its own full height, from y offset 0 to -1.0 of itself.
        TranslateAnimation hideTopAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hideTopAnim.setDuration(300L);
        hideTopAnim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The title bar stops taking space once it has slid out.
                SelectedPreviewActivity.this.titleBar.setVisibility(View.GONE);
                // Fullscreen is switched on in a posted task, after the bar is already GONE, not
                // while it is still animating.
                SelectedPreviewActivity.this.titleBar.post(() -> SelectedPreviewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
            }
        });
        this.titleBar.startAnimation(hideTopAnim);
        AlphaAnimation hideBottomAnim = new AlphaAnimation(1.0f, 0.0f);
        hideBottomAnim.setDuration(300L);
        hideBottomAnim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The bottom bar is only faded, not moved, and is set GONE once fully transparent.
                SelectedPreviewActivity.this.llBottom.setVisibility(View.GONE);
            }
        });
        this.llBottom.startAnimation(hideBottomAnim);
    }

    public final void showBars() {
        // Fullscreen is cleared first, and the title bar slides in 200 ms later; the bottom bar
        // fades in at once.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.titleBar.postDelayed(() -> {
            this.titleBar.setVisibility(View.VISIBLE);
            TranslateAnimation showTopAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showTopAnim.setDuration(300L);
            this.titleBar.startAnimation(showTopAnim);
        }, 200L);
        this.llBottom.setVisibility(View.VISIBLE);
        AlphaAnimation showBottomAnim = new AlphaAnimation(0.0f, 1.0f);
        showBottomAnim.setDuration(300L);
        this.llBottom.startAnimation(showBottomAnim);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The item is taken from the pager's position rather than the currentItem field, so it
        // matches the page on screen.
        int currentItem = this.convViewPager.getCurrentItem();
        MediaItem item = this.pagerAdapter.getItem(currentItem);
        if (isChecked) {
            this.selectionManager.add(item);
        } else {
            this.selectionManager.remove(item);
        }
        updateDoneButton();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.btn_back) {
            // Back still sends the current selection and full-image flag, only under the
            // non-confirming code.
            finishWithResult(65113);
        } else if (view.getId() == IdRes.tv_done) {
            finishWithSelection();
        } else if (view.getId() == IdRes.rl_selected) {
            toggleCurrentSelection();
        } else if (view.getId() == IdRes.tv_image_edit) {
            openImageEditor();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(65113);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_image_preview_activity);
        initViews();
        initData();
    }

    public final void finishWithSelection() {
        // Done does nothing while no item is selected.
        if (this.selectionManager.getSelectedCount() == 0) {
            return;
        }
        finishWithResult(65112);
    }

    // 65112 confirms the selection, 65113 returns without confirming
    public final void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // Both exits read the checkbox and the manager at the moment of closing, so they report
        // any changes made on this screen.
        data.putExtra("isSelectedOrigin", this.cbFullImage.isChecked());
        data.putParcelableArrayListExtra("selectedResult", this.selectionManager.getSelectedItems());
        setResult(resultCode, data);
        finish();
    }

    public final void openImageEditor() {
        // Only images can be edited; videos and other types get the unsupported-type toast.
        if (this.currentItem.isImage()) {
            this.mimeType = this.currentItem.getMimeType();
            this.mediaId = this.currentItem.getId();
            this.folderId = this.currentItem.getFolderId();
            this.mediaSize = this.currentItem.getSize();
            this.dateAdded = this.currentItem.getDateAdded();
            // The save path is fixed before launch, because onActivityResult builds the new item's
            // name and path from this same file.
            this.savePathFile = new File(FileSizeFormatter.getEditSavePath());
            Intent intent = new Intent(this, IMGEditActivity.class);
            this.currentItem.setSelected(false);
            File file = new File(this.currentItem.getPath());
            intent.putExtra("IMAGE_URI", Uri.fromFile(file));
            try {
                // getCanonicalPath can throw IOException; the launch sits inside the same try, so
                // on failure the editor never opens and a toast is shown.
                intent.putExtra("IMAGE_SAVE_PATH", this.savePathFile.getCanonicalPath());
                startActivityForResult(intent, 1000);
            } catch (IOException e) {
                LogTool.i(SelectedPreviewActivity.class.getSimpleName(), e.getMessage());
                Toast.makeText(this, getString(HostStringRes.host_unsupport_type), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(HostStringRes.host_unsupport_type), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used by openImageEditor; other codes go to the base class.
        if (requestCode == 1000) {
            // A cancelled edit or one with no data leaves every list
            // unchanged.
            if (data != null && resultCode == RESULT_OK) {
                try {
                    // replace the edited item with the saved copy
                    MediaItem updateItem = MediaItem.newInstance(1, this.mediaId, this.folderId, this.savePathFile.getName(), this.savePathFile.getCanonicalPath(), 0L, this.mediaSize, this.dateAdded, this.mimeType);
                    // currentItem is still the old item at this point, which each replace call
                    // uses to find the entry; it is reassigned only after all three calls.
                    this.selectionManager.replace(this.currentItem, updateItem);
                    this.pagerAdapter.replaceItem(this.currentItem, updateItem);
                    this.galleryAdapter.replaceItem(this.currentItem, updateItem);
                    updateDoneButton();
                    this.currentItem = updateItem;
                } catch (IOException e) {
                    LogTool.i(SelectedPreviewActivity.class.getSimpleName(), e.getMessage());
                    return;
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void initData() {
        // The selection comes from the launching intent's extras, and the same list backs the
        // pager, the strip and the drag callback.
        this.selectionManager.initFromExtras(getIntent().getExtras());
        this.mediaItems = this.selectionManager.getSelectedItems();
        PickerConfig config = PickerConfig.getInstance();
        if (config != null) {
            this.maxSelectable = config.maxCount;
            this.pickerTitle = config.doneText;
            // The full-image box is restored only when the showFullImage flag is on, the same
            // condition that shows it in refreshItemControls.
            if (config.showFullImage) {
                boolean currentFullImg = getIntent().getBooleanExtra("isSelectedOrigin", false);
                this.cbFullImage.setChecked(currentFullImg);
            }
        }
        // Unlike updateDoneButton, the initial text always uses the counted format, even when the
        // count is zero.
        this.tvDone.setText(String.format(Locale.getDefault(), getResources().getString(HostStringRes.host_image_picker_done_index), this.pickerTitle, this.selectionManager.getSelectedCount(), this.maxSelectable));
        this.pagerAdapter = new ImagePickerPagerAdapter(this, this.mediaItems);
        this.pagerAdapter.setOnPageClickListener(this);
        this.convViewPager.setAdapter(this.pagerAdapter);
        // Preview always opens on the first selected item.
        this.convViewPager.setCurrentItem(0, false);
        this.galleryAdapter = new ImagePickerGalleryAdapter(this, this.mediaItems);
        this.galleryAdapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.galleryAdapter);
        // Dragging a thumbnail reorders mediaItems, and the listener then passes the new order on
        // to the selection manager.
        GalleryDragCallBack galleryDragCallBack = new GalleryDragCallBack(this.mediaItems);
        // after reordering in the gallery, keep the pager on the current item
        galleryDragCallBack.setOnDragListener(list -> {
            this.selectionManager.updateOrder(list);
            // After the pager is refreshed, its click listener is set again and the pager jumps to
            // the new index of the item on screen. An index below zero, meaning the item is not
            // found, leaves the page as it is.
            this.pagerAdapter.notifyDataSetChanged();
            this.pagerAdapter.setOnPageClickListener(this);
            int index = this.selectionManager.indexOf(this.currentItem);
            if (index >= 0) {
                this.convViewPager.setCurrentItem(index, false);
            }
        });
        new ItemTouchHelper(galleryDragCallBack).attachToRecyclerView(this.recyclerView);
        ArrayList<MediaItem> selectedItems = this.selectionManager.getSelectedItems();
        // With an empty selection, currentItem stays null and enableEditImg keeps its default of
        // false.
        if (selectedItems != null && selectedItems.size() > 0) {
            this.currentItem = selectedItems.get(0);
            this.enableEditImg = getIntent().getBooleanExtra("isEnableEditImg", false);
            refreshItemControls(this.currentItem);
        }
    }

    /**
     * Sets which bottom-bar controls an item shows; called for the first item and on every page
     * change.
     */
    public final void refreshItemControls(MediaItem currentItem) {
        if (currentItem.isVideo()) {
            // Hidden controls keep their space so the bottom bar layout
            // does not shift between videos and images.
            this.cbFullImage.setVisibility(View.INVISIBLE);
            this.tvEdit.setVisibility(View.INVISIBLE);
            return;
        }
        // Images show the full-image box only when showFullImage is on, and show the edit button
        // only when the intent enabled editing.
        this.cbFullImage.setVisibility(PickerConfig.getInstance().showFullImage ? View.VISIBLE : View.INVISIBLE);
        int visibility = View.VISIBLE;
        if (!this.enableEditImg) {
            visibility = View.INVISIBLE;
        }
        this.tvEdit.setVisibility(visibility);
    }
}

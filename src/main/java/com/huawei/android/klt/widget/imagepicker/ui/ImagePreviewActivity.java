/*
 * Previews media from one folder in a full-screen pager, with a horizontal strip of the items
 * already selected, and returns the selection to the caller. onCreate builds the views first and
 * then the data, because initData writes to checkboxes, the strip and the done button that
 * initViews looks up. The selection lives in one SelectionManager that is shared by the select
 * checkbox, the gallery strip and the drag-to-reorder callback. Folder contents arrive later
 * through onMediaLoad and fill the pager. Image edits go through a round trip to IMGEditActivity,
 * and every exit path calls finishWithResult.
 */
package com.huawei.android.klt.widget.imagepicker.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.client.android.main.core.task.executor.BackgroundExecutor;
import host.resource.HostColorRes;
import host.resource.HostStringRes;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;
import app.host.common.base.resource.media.FileSizeFormatter;
import com.host.app.common.widget.util.anim.AnimationEndListener;
import app.imagepicker.state.PickerConfig;
import app.imagepicker.state.SelectionManager;
import app.imagepicker.dialog.ImagePickerTip;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.widget.custom.KltViewPager;
import com.huawei.android.klt.widget.imageedit.IMGEditActivity;
import com.huawei.android.klt.widget.imagepicker.adapter.ImagePickerGalleryAdapter;
import com.huawei.android.klt.widget.imagepicker.adapter.ImagePickerPagerAdapter;
import com.huawei.android.klt.widget.imagepicker.model.FolderMediaCollection;
import com.huawei.android.klt.widget.imagepicker.model.MediaFolder;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.widget.imagepicker.view.GalleryDragCallBack;
import com.huawei.android.klt.widget.imagepicker.view.GallerySpaceItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Single Image Preview Page.
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ImagePickerPagerAdapter.OnPageClickListener, ImagePickerGalleryAdapter.OnItemClickListener, FolderMediaCollection.MediaCallbacks {
    public KltViewPager viewPager;
    public ImagePickerPagerAdapter pagerAdapter;
    public ImagePickerGalleryAdapter galleryAdapter;
    public RecyclerView recyclerView;
    public CheckBox selectedCheckBox;
    public RelativeLayout selectedLayout;
    public TextView doneTextView;
    public TextView imageEditTextView;
    public CheckBox fullImageCheckBox;
    public LinearLayout fullImageLayout;
    public View titleBar;
    public LinearLayout bottomLayout;
    public int maxSelectable;
    /**
     * Written on every scroll callback, but nothing in this class reads it.
     */
    public int currentPage;
    public String doneLabel;
    public MediaItem currentMediaItem;
    public GalleryDragCallBack dragCallBack;
    /**
     * File the editor is told to save into, and the metadata fields below are copied from the item
     * being edited. onActivityResult needs these values to build the replacement item after the
     * editor returns.
     */
    public File tempFile;
    public SelectionManager selectionManager = new SelectionManager(this);
    public FolderMediaCollection folderCollection = new FolderMediaCollection();
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Set after the first cursor is bound, so that later loader deliveries cannot reset the pager
     * position.
     */
    public boolean cursorLoaded;
    public String mimeType;
    public String mediaId;
    public long size;
    public long dateAdded;
    public String folderId;
    public boolean enableEditImg;

    public final void initData() {
        // The selection is restored from the launching extras before any adapter is built, so the
        // strip and the checkbox start from the caller's selection.
        selectionManager.restoreState(getIntent().getExtras());
        folderCollection.onCreate(this, this);
        final MediaFolder mediaFolder = getIntent().getParcelableExtra("extraMediaFolder");
        // Loading starts before the null check below, so an early finish still leaves the
        // collection to be released in onDestroy.
        folderCollection.load(mediaFolder);

        // Get Image Info From Intent Param.
        final MediaItem mediaItem = getIntent().getParcelableExtra("extraMediaItem");
        if (mediaItem == null) {
            LogTool.w("[method:initData] MediaItem can't be null,Please set value by intent");
            finish();
            return;
        }

        // init picker config.
        PickerConfig pickerConfig = PickerConfig.getInstance();
        // With no picker config, maxSelectable stays 0 and doneLabel stays null. The
        // original-image checkbox follows the intent only when showFullImage is set.
        if (pickerConfig != null) {
            maxSelectable = pickerConfig.maxCount;
            doneLabel = pickerConfig.doneText;
            if (pickerConfig.showFullImage) {
                boolean isSelectedOrigin = getIntent().getBooleanExtra("isSelectedOrigin", false);
                fullImageCheckBox.setChecked(isSelectedOrigin);
            }
        }
        // This replaces the enabled state that initViews set, so the done button is disabled while
        // nothing is selected.
        updateDoneButton();
        initAdapters();
        // The drag callback gets the same selected list that the gallery adapter shows, so a drag
        // reorders the data the strip displays.
        dragCallBack = new GalleryDragCallBack(selectionManager.getSelectedList());
        dragCallBack.setOnDragListener(this::onItemsReordered);
        new ItemTouchHelper(dragCallBack).attachToRecyclerView(recyclerView);
        currentMediaItem = mediaItem;
        selectedCheckBox.setChecked(selectionManager.isSelected(mediaItem));

        // Highlight and scroll to the current item in the gallery
        int selectedPos = selectionManager.indexOf2(currentMediaItem);
        galleryAdapter.updateSelectedPosition(selectedPos);
        if (selectedPos != -1) {
            recyclerView.smoothScrollToPosition(selectedPos);
        }

        // listen change
        galleryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                dragCallBack.setItems(selectionManager.getSelectedList());
            }
        });
        // Read after the adapters exist, and then applied at once so that the edit and
        // original-image controls match the first item.
        enableEditImg = getIntent().getBooleanExtra("isEnableEditImg", false);
        updateEditButtons(currentMediaItem);
    }

    public final void initViews() {
        TextView title = findViewById(IdRes.tv_title);
        title.setText("");
        doneTextView = findViewById(IdRes.tv_done);
        doneTextView.setEnabled(true);
        doneTextView.setOnClickListener(this);
        View back = findViewById(IdRes.btn_back);
        back.setOnClickListener(this);

        // init viewpager&nails
        viewPager = findViewById(IdRes.vp_image_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is removed while the checkbox is synced to the new page, so a
                // programmatic setChecked cannot select or deselect anything. It is attached again
                // only at the end.
                selectedCheckBox.setOnCheckedChangeListener(null);
                currentMediaItem = pagerAdapter.getItem(position);
                updateEditButtons(currentMediaItem);
                selectedCheckBox.setChecked(selectionManager.isSelected(currentMediaItem));

                // The strip highlight follows the page. A page whose item is not selected gives
                // -1, which clears the highlight without scrolling.
                if (galleryAdapter != null) {
                    int selectedPos = selectionManager.indexOf2(currentMediaItem);
                    galleryAdapter.updateSelectedPosition(selectedPos);
                    if (selectedPos != -1) {
                        recyclerView.smoothScrollToPosition(selectedPos);
                    }
                }
                selectedCheckBox.setOnCheckedChangeListener(ImagePreviewActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ignore
            }
        });

        recyclerView = findViewById(IdRes.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GallerySpaceItemDecoration());

        selectedCheckBox = findViewById(IdRes.cb_selected);
        // Not clickable by itself; taps on the surrounding layout go through onClick to
        // toggleSelected.
        selectedCheckBox.setClickable(false);
        selectedLayout = findViewById(IdRes.rl_selected);
        selectedLayout.setOnClickListener(this);

        fullImageCheckBox = findViewById(IdRes.cb_full_image);
        fullImageLayout = findViewById(IdRes.ll_full_image);

        titleBar = findViewById(IdRes.titlebar);
        bottomLayout = findViewById(IdRes.ll_bottom);
        imageEditTextView = findViewById(IdRes.tv_image_edit);
        imageEditTextView.setOnClickListener(this);

        // Adapt the title bar and navigation bar to the host style
        FileSizeFormatter.fitStatusBar(this, titleBar);
        FileSizeFormatter.setNavigationBarColor(this, getResources().getColor(HostColorRes.host_widget_navigationbar_bg_x343745));
    }

    public final void initAdapters() {
        // The pager starts from the empty mediaItems list and receives the folder's items later in
        // bindLoadedMedia.
        pagerAdapter = new ImagePickerPagerAdapter(this, mediaItems);
        pagerAdapter.setOnPageClickListener(this);
        viewPager.setAdapter(pagerAdapter);

        galleryAdapter = new ImagePickerGalleryAdapter(this, selectionManager.getSelectedList());
        galleryAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(galleryAdapter);

        // The strip is shown only while at least one item is selected; toggleSelected keeps this
        // rule after each change.
        recyclerView.setVisibility(selectionManager.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onMediaLoad(Cursor cursor) {
        if (cursorLoaded) {
            return;
        }
        // The cursor is read on the main thread, where the loader also closes it. The flag makes
        // later loader callbacks with a new cursor return early, so the pager list is filled only
        // once per activity.
        bindLoadedMedia(cursor);
        cursorLoaded = true;
    }

    public final void bindLoadedMedia(Cursor cursor) {
        // Rows are read first, and the adapter update is then queued on the UI thread. If the
        // current item is not among the rows, indexOf gives -1 and that value is passed to
        // setCurrentItem.
        final List<MediaItem> mediaItemList = readMediaItems(cursor);
        runOnUiThread(() -> {
            ImagePickerPagerAdapter imagePickerPagerAdapter = (ImagePickerPagerAdapter) viewPager.getAdapter();
            imagePickerPagerAdapter.setItems(mediaItemList);
            int index = mediaItemList.indexOf(currentMediaItem);
            viewPager.setCurrentItem(index, false);
        });
    }

    @Override
    public void onMediaReset() {

    }


    public final void confirmSelection() {

        // If Current Selection Is Empty,Set Current Media Item Selected.
        if (selectionManager.getSelectedCount() == 0) {
            if (!canSelectItem(this, currentMediaItem)) {
                return;
            }
            selectionManager.select(currentMediaItem);
        }
        // Done uses result code 65112; back and system back use 65113. Both paths return the same
        // extras.
        finishWithResult(65112);
    }

    public final void hideBars() {
        // Slides the title bar up by its own full height (the -1 y delta is relative to itself) in
        // 300 ms. Only then is it set to GONE and the window made full screen.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                titleBar.setVisibility(View.GONE);
                titleBar.post(() -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
            }
        });
        titleBar.startAnimation(animation);

        // The bottom bar fades over the same 300 ms and is set to GONE only when the fade ends, so
        // it stays visible for the whole fade.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.GONE);
            }
        });
        bottomLayout.startAnimation(alphaAnimation);
    }

    public final void showBars() {
        // The full-screen flag is cleared first. The title bar becomes visible and slides down
        // from one height above 200 ms later, while the bottom bar fades in at once.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleBar.postDelayed(() -> {
            titleBar.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(300);
            titleBar.startAnimation(translateAnimation);
        }, 200L);
        bottomLayout.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        bottomLayout.startAnimation(alphaAnimation);
    }


    /**
     * @param resultCode Result Code
     */
    public final void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // The original-image flag and the selected list are sent on every exit, including back, so
        // the caller always gets the current state.
        data.putExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
        data.putParcelableArrayListExtra("selectedResult", selectionManager.getSelectedList());
        setResult(resultCode, data);
        finish();
    }

    public void toggleSelected() {
        // A selected item is always removed. An unselected one is added only if canSelectItem
        // approves, and otherwise shows a tip. In both cases the strip, its visibility and the
        // done label are refreshed below.
        if (selectionManager.isSelected(currentMediaItem)) {
            selectionManager.deselect(currentMediaItem);
            selectedCheckBox.setChecked(false);
        } else if (canSelectItem(this, currentMediaItem)) {
            selectionManager.select(currentMediaItem);
            selectedCheckBox.setChecked(true);
        }
        // The whole strip list is replaced from the manager, so additions and removals both show
        // up. The highlight is then found again, because positions may have moved.
        galleryAdapter.replaceItems(selectionManager.getSelectedList());
        int selectedPos = selectionManager.indexOf2(currentMediaItem);
        galleryAdapter.updateSelectedPosition(selectedPos);
        if (selectedPos != -1) {
            recyclerView.smoothScrollToPosition(selectedPos);
        }
        if (selectionManager.getSelectedCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        updateDoneButton();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == IdRes.btn_back) {
            finishWithResult(65113);
        } else if (v.getId() == IdRes.tv_done) {
            confirmSelection();
        } else if (v.getId() == IdRes.rl_selected) {
            toggleSelected();
        } else if (v.getId() == IdRes.tv_image_edit) {
            openImageEdit();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A change that toggleSelected has already applied to currentMediaItem is ignored.
        if (isChecked == selectionManager.isSelected(currentMediaItem)) {
            return;
        }
        // The item is looked up from the pager's current position and not from currentMediaItem,
        // so the change is applied to the page being shown.
        int currentPosition = viewPager.getCurrentItem();
        final MediaItem mediaItem = pagerAdapter.getItem(currentPosition);
        if (isChecked) {
            selectionManager.select(mediaItem);
        } else {
            selectionManager.deselect(mediaItem);
        }

        updateDoneButton();
    }

    /**
     * @return true can select item, false cannot
     */
    public final boolean canSelectItem(final Context context, final MediaItem mediaItem) {
        // checkItem returns a tip describing why the item cannot be added, or null when it can.
        // The tip is passed to show2 even when it is null.
        ImagePickerTip alertString = selectionManager.checkItem(mediaItem);
        ImagePickerTip.show2(context, alertString);
        return alertString == null;
    }

    public void updateDoneButton() {
        final int selectedCount = selectionManager.getSelectedCount();
        if (selectedCount == 0) {
            // With no selection the bare label is shown and the button is disabled. Otherwise the
            // host format string gets the label, the count and the maximum; for example, with 2 of
            // 9 selected it is filled with (doneLabel, 2, 9).
            doneTextView.setText(doneLabel);
        } else {
            doneTextView.setText(String.format(Locale.getDefault(), getResources().getString(HostStringRes.host_image_picker_done_index), doneLabel, selectedCount, maxSelectable));
        }
        doneTextView.setEnabled(selectedCount > 0);
    }

    @Override
    public void onItemClick(final View view, final int pos) {
        // pos indexes the selected list and not the folder. The item is mapped to its pager
        // position through mediaItems before the jump.
        currentMediaItem = selectionManager.getSelectedList().get(pos);
        int index = mediaItems.indexOf(currentMediaItem);
        if (galleryAdapter != null) {
            galleryAdapter.updateSelectedPosition(pos);
        }
        // Jumps without animation; onPageSelected then syncs the checkbox and the edit buttons for
        // the new page.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.host_image_preview_activity);
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader callbacks that initData started through folderCollection.onCreate.
        if (folderCollection != null) {
            folderCollection.onDestroy();
        }
    }

    public final void onSelectionChanged(final List<MediaItem> mediaItems) {
        // Takes on the order the drag produced, then rebuilds the strip from the manager and moves
        // the highlight to wherever the current item ended up.
        selectionManager.replaceAll(mediaItems);
        pagerAdapter.setOnPageClickListener(this);
        galleryAdapter.replaceItems(selectionManager.getSelectedList());
        int index = selectionManager.indexOf2(currentMediaItem);
        galleryAdapter.updateSelectedPosition(index);
    }

    public final void onItemsReordered(final List<MediaItem> mediaItems) {
        // The strip cannot take adapter changes in the middle of a layout pass, so the update is
        // posted to a later pass. If layout is still running then, this reorder is dropped.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> {
                if(!recyclerView.isComputingLayout()){
                    onSelectionChanged(mediaItems);
                }
            });
        } else {
            onSelectionChanged(mediaItems);
        }
    }

    public final void updateEditButtons(final MediaItem mediaItem) {
        // Videos hide the original-image and edit controls with INVISIBLE, so the bottom bar keeps
        // its layout. Images show them according to the picker config and the intent flag.
        if (mediaItem != null && mediaItem.isVideo()) {
            fullImageCheckBox.setVisibility(View.INVISIBLE);
            imageEditTextView.setVisibility(View.INVISIBLE);
        } else {
            fullImageCheckBox.setVisibility(PickerConfig.getInstance().showFullImage ? View.VISIBLE : View.INVISIBLE);
            imageEditTextView.setVisibility(enableEditImg ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onPageClick(int index) {
        // A tap on a page toggles both bars; the title bar's visibility decides which way they go.
        if (titleBar.getVisibility() == View.VISIBLE) {
            hideBars();
        } else {
            showBars();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the editor launch from openImageEdit. A cancelled or empty result leaves
        // the original item as it was.
        if (requestCode == 1000 && data != null && resultCode == RESULT_OK) {
            MediaItem mediaItem;
            try {
                // The replacement item reuses the id, folder, size, date and MIME type saved
                // before launch, but takes the name and path of the edited file.
                mediaItem = MediaItem.newInstance(1, mediaId, folderId, tempFile.getName(), tempFile.getCanonicalPath(), 0L, size, dateAdded, mimeType);
            } catch (IOException e) {
                LogTool.i(ImagePreviewActivity.class.getSimpleName(), e.getMessage());
                return;
            }
            // The old item is swapped out in the manager, the strip and the pager while
            // currentMediaItem still points to it. The swap calls need the old item to find it, so
            // the field is updated last.
            selectionManager.replaceSelection(currentMediaItem, mediaItem);
            galleryAdapter.replaceItem(currentMediaItem, mediaItem);
            pagerAdapter.replaceItem(currentMediaItem, mediaItem);
            updateDoneButton();
            currentMediaItem = mediaItem;
        }
    }

    public final void openImageEdit() {
        // Only images can be edited. Anything else, including a null current item, shows an
        // unsupported-type toast.
        if (currentMediaItem != null && currentMediaItem.isImage()) {
            // The metadata is copied into fields because the item has to be rebuilt in
            // onActivityResult after the editor returns.
            mimeType = currentMediaItem.getMimeType();
            mediaId = currentMediaItem.getId();
            folderId = currentMediaItem.getFolderId();
            size = currentMediaItem.getSize();
            dateAdded = currentMediaItem.getDateAdded();
            tempFile = new File(FileSizeFormatter.getEditImagePath());
            Intent intent = new Intent(this, IMGEditActivity.class);
            // The item is marked unselected on the model object itself before the editor starts;
            // the SelectionManager is not changed here.
            currentMediaItem.setSelected(false);
            intent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentMediaItem.getPath())));
            try {
                // If the save path cannot be resolved, the editor is still launched, just without
                // IMAGE_SAVE_PATH.
                intent.putExtra("IMAGE_SAVE_PATH", tempFile.getCanonicalPath());
            } catch (IOException e) {
                LogTool.i(ImagePreviewActivity.class.getSimpleName(), e.getMessage());
            }
            startActivityForResult(intent, 1000);
        } else {
            Toast.makeText(this, getString(HostStringRes.host_unsupport_type), Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    public final List<MediaItem> readMediaItems(final Cursor cursor) {
        final List<MediaItem> mediaItemList = new ArrayList<>();
        // Stops at a closed cursor. Rows that MediaItem.valueOf cannot turn into an item are
        // skipped.
        while (!cursor.isClosed() && cursor.moveToNext()) {
            MediaItem mediaItem = MediaItem.valueOf(cursor);
            if (mediaItem != null) {
                mediaItemList.add(mediaItem);
            }
        }
        return mediaItemList;
    }

    @Override
    public void onBackPressed() {
        // The system back key does the same as the title-bar back button: it returns code 65113
        // with the current selection.
        this.finishWithResult(65113);
    }

}

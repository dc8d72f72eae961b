/*
 * Shows the media of one folder in a swipeable pager, with a horizontal strip below it listing the
 * current selection, which can be reordered by dragging. The Intent extras supply the saved
 * selection, the folder, the starting item and the option flags. The folder cursor is parsed on a
 * background thread and handed to the pager on the UI thread, which then jumps to the starting
 * item. The selection manager is the shared state: the checkbox, the strip, the drag callback and
 * the done label all read or change it. Leaving always returns the selection and the full-image
 * flag, with one result code for back and another for done.
 */
package com.huawei.android.klt.video.widget.imagepicker.ui;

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
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.host.R;
import com.huawei.android.klt.video.widget.imagepicker.adapter.VideoImagePickerGalleryAdapter;
import com.huawei.android.klt.video.widget.imagepicker.adapter.VideoImagePickerPagerAdapter;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoFolderMediaCollection;
import com.huawei.android.klt.video.widget.imagepicker.model.VideoMediaFolder;
import com.huawei.android.klt.video.widget.imagepicker.view.VideoGalleryDragCallBack;
import com.huawei.android.klt.video.widget.imagepicker.view.VideoGallerySpaceItemDecoration;
import com.huawei.android.klt.widget.custom.KltViewPager;
import com.huawei.android.klt.widget.imageedit.IMGEditActivity;
import app.host.common.base.resource.media.FileSizeFormatter;
import com.host.app.common.widget.util.anim.AnimationEndListener;
import com.huawei.android.klt.widget.imagepicker.core.check.SelectableChecker;
import com.huawei.android.klt.widget.imagepicker.core.selection.MediaSelectionManager;
import app.shared.lib.core.video.widget.picker.model.PickerConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频图片预览页
 */
public class VideoImagePreviewActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        VideoImagePickerPagerAdapter.OnPageClickListener,
        VideoImagePickerGalleryAdapter.OnItemClickListener,
        VideoFolderMediaCollection.OnFolderMediaListener {

    //开始编辑图片跳转的 RequestCode
    private static final int REQUEST_EDIT_IMAGE = 1000;

    //用于预览显示的 ViewPager
    public KltViewPager viewPager;
    //用于多图预览时的横向索引列表显示
    public RecyclerView recyclerView;
    //当前预览的媒体文件列表
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    //预览的媒体文件所属的媒体库文件夹数据
    public VideoFolderMediaCollection folderCollection = new VideoFolderMediaCollection();
    //预览的媒体文件列表的选择管理器
    public MediaSelectionManager selectionManager = new MediaSelectionManager(this);
    //已选列表拖动排序回调
    public VideoGalleryDragCallBack dragCallBack;
    //用于多图预览时的水平预览页面
    public VideoImagePickerPagerAdapter pagerAdapter;
    //横向索引列表 Adapter 适配器
    public VideoImagePickerGalleryAdapter galleryAdapter;
    /**
     * doneTextView finishes with the selection and its label shows the selected count against
     * maxCount; editTextView opens the image editor for the current item.
     */
    public TextView doneTextView, editTextView;
    public RelativeLayout selectLayout;
    public CheckBox selectedCheckBox;
    /**
     * Its checked state is returned as "isSelectedOrigin" in every result, whichever way the page
     * is left.
     */
    public CheckBox fullImageCheckBox;

    public LinearLayout fullImageLayout;

    //当前页面索引
    public int pageIndex;

    /**
     * Base label for the done button, copied from PickerConfig in initData; it stays null when no
     * config instance exists.
     */
    public String doneText;
    //当前页的媒体文件
    public MediaItem currentItem;
    //判断文件夹是否加载数据和完成
    public boolean folderLoaded;
    //业务条目选择的最大数量
    public int maxCount;

    //顶部标题栏和底部操作栏
    public View titleBar;
    /**
     * Hidden and shown together with titleBar when a page is tapped.
     */
    public LinearLayout bottomLayout;
    //是否使能图片编辑
    public boolean enableEditImg;

    /**
     * mediaId, folderId, mediaSize, dateAdded and mimeType are copied from the item when the
     * editor is launched, so onActivityResult can build the replacement item with the same
     * metadata.
     */
    public String mediaId;
    public String folderId;
    public long mediaSize;
    public long dateAdded;
    public String mimeType;
    /**
     * Target file the editor is told to write to; its name and canonical path become the edited
     * item's name and path.
     */
    public File imageSaveFile;

    /**
     * initView must run before initData, because initData attaches adapters and listeners to the
     * views that initView looks up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_image_preview_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the init and load calls on the folder collection made in initData.
        if (folderCollection != null) {
            folderCollection.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back gesture returns the current selection too, with the same code as the
        // back button.
        finishWithResult(65113);
    }

    public final void initView() {
        TextView tvPageTitle = findViewById(R.id.tv_title);
        tvPageTitle.setText("");

        findViewById(R.id.btn_back).setOnClickListener(this);
        doneTextView = findViewById(R.id.tv_done);
        doneTextView.setEnabled(true);
        doneTextView.setOnClickListener(this);

        viewPager = findViewById(R.id.vp_image_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This is updated on every scroll callback, so during a swipe it follows the
                // leftmost visible page, not only the settled one.
                pageIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is detached so the setChecked below does not reach onCheckedChanged
                // and add or remove the item a second time; it is attached again at the end.
                selectedCheckBox.setOnCheckedChangeListener(null);
                currentItem = pagerAdapter.getItem(position);
                updateEditVisibility(currentItem);
                selectedCheckBox.setChecked(selectionManager.isSelected(currentItem));
                if (galleryAdapter != null) {
                    // indexOf gives the item's place in the selection, or -1 when it is not
                    // selected; -1 is still passed to the strip, but scrolling is skipped.
                    int selectedIndex = selectionManager.indexOf(currentItem);
                    galleryAdapter.setSelectedPosition(selectedIndex);
                    if (selectedIndex != -1) {
                        recyclerView.smoothScrollToPosition(selectedIndex);
                    }
                }
                selectedCheckBox.setOnCheckedChangeListener(VideoImagePreviewActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // The strip scrolls sideways, one thumbnail per selected item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VideoGallerySpaceItemDecoration());

        selectLayout = findViewById(R.id.rl_selected);
        selectLayout.setOnClickListener(this);
        selectedCheckBox = findViewById(R.id.cb_selected);
        // Taps land on selectLayout instead, whose click runs toggleSelection; the checkbox only
        // displays the state.
        selectedCheckBox.setClickable(false);
        fullImageCheckBox = findViewById(R.id.cb_full_image);
        fullImageLayout = findViewById(R.id.ll_full_image);
        titleBar = findViewById(R.id.titlebar);
        bottomLayout = findViewById(R.id.ll_bottom);

        editTextView = findViewById(R.id.tv_image_edit);
        editTextView.setOnClickListener(this);

        FileSizeFormatter.fitStatusBar(this, titleBar);
        FileSizeFormatter.setNavigationBarColor(this,
                getResources().getColor(R.color.host_widget_navigationbar_bg_x343745));
    }

    public final void initData() {
        // The selection is restored first, because the counts, the strip and the checkbox below
        // all read it.
        selectionManager.initFromBundle(getIntent().getExtras());
        folderCollection.init(this, this);

        VideoMediaFolder mediaFolder = getIntent().getParcelableExtra("extraMediaFolder");
        // Loading is asynchronous; the rows arrive later through onFolderMediaLoaded.
        folderCollection.load(mediaFolder);

        MediaItem initMediaItem = getIntent().getParcelableExtra("extraMediaItem");
        // Without a starting item the page closes at once, even though the folder load has already
        // been started.
        if (initMediaItem == null) {
            finish();
            return;
        }

        // With no config instance, doneText stays null and maxCount stays 0.
        PickerConfig config = PickerConfig.getInstance();
        if (config != null) {
            doneText = config.doneText;
            maxCount = config.maxCount;
            if (config.showFullImageOption) {
                boolean isSelectedOrigin = getIntent().getBooleanExtra("isSelectedOrigin", false);
                fullImageCheckBox.setChecked(isSelectedOrigin);
            }
        }
        updateDoneText();
        //pager
        pagerAdapter = new VideoImagePickerPagerAdapter(this, mediaItems);
        pagerAdapter.setOnPageClickListener(this);
        viewPager.setAdapter(pagerAdapter);

        //recycler
        galleryAdapter = new VideoImagePickerGalleryAdapter(this, selectionManager.getItems());
        galleryAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(galleryAdapter);
        // The strip is hidden while nothing is selected, here and again in toggleSelection.
        recyclerView.setVisibility(selectionManager.count() > 0 ? View.VISIBLE : View.GONE);
        dragCallBack = new VideoGalleryDragCallBack(selectionManager.getItems());
        // Each drag hands the reordered list to refreshGallery.
        dragCallBack.setOnDragListener(this::refreshGallery);

        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallBack);
        touchHelper.attachToRecyclerView(recyclerView);

        // currentItem is set before the pager has any pages, so the checkbox and the strip reflect
        // the starting item straight away.
        currentItem = initMediaItem;
        selectedCheckBox.setChecked(selectionManager.isSelected(initMediaItem));
        int position = selectionManager.indexOf(currentItem);
        galleryAdapter.setSelectedPosition(position);
        if (position != -1) {
            recyclerView.smoothScrollToPosition(position);
        }
        // Whenever the strip reports a full data change, the drag callback is given the current
        // selection, so later drags act on the latest list.
        galleryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                dragCallBack.updateItems(selectionManager.getItems());
            }
        });

        // 是否启用图片编辑
        enableEditImg = getIntent().getBooleanExtra("isEnableEditImg", false);
        updateEditVisibility(currentItem);
    }

    /**
     * RecyclerView throws if its adapter is changed while it is computing a layout, so in that
     * case the update is posted; if a layout is still running when the post runs, that refresh is
     * dropped.
     */
    public final void refreshGallery(List<MediaItem> list) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> {
                if (!recyclerView.isComputingLayout()) {
                    refreshItems(list);
                }
            });
        } else {
            refreshItems(list);
        }
    }

    /**
     * Stores the dragged order in the selection manager, reloads the strip from it and moves the
     * highlight to where currentItem now sits.
     */
    public final void refreshItems(List<MediaItem> items) {
        selectionManager.setItems(items);
        pagerAdapter.setOnPageClickListener(VideoImagePreviewActivity.this);
        galleryAdapter.setItems(selectionManager.getItems());
        int position = selectionManager.indexOf(currentItem);
        galleryAdapter.setSelectedPosition(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finishWithResult(65113);
        } else if (view.getId() == R.id.tv_done) {
            onDoneClicked();
        } else if (view.getId() == R.id.rl_selected) {
            toggleSelection();
        } else if (view.getId() == R.id.tv_image_edit) {
            openImageEditor();
        }
    }

    /**
     * With an empty selection, done picks the current item, but only if the checker allows it;
     * when it refuses, the page stays open. With any selection, the current item is not added.
     */
    public final void onDoneClicked() {
        if (selectionManager.count() == 0) {
            if (!canSelectItem(this, currentItem)) {
                return;
            }
            selectionManager.add(currentItem);
        }
        finishWithResult(65112);
    }

    /**
     * Both exits deliver the full selection and the full-image flag; the caller tells them apart
     * only by the result code.
     */
    public final void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
        data.putParcelableArrayListExtra("selectedResult", selectionManager.getItems());
        setResult(resultCode, data);
        finish();
    }

    /**
     * Removing is always allowed, while adding goes through canSelectItem; either way the strip,
     * its highlight, its visibility and the done label are then brought in line with the
     * selection.
     */
    public void toggleSelection() {
        if (selectionManager.isSelected(currentItem)) {
            selectionManager.remove(currentItem);
            selectedCheckBox.setChecked(false);
        } else if (canSelectItem(this, currentItem)) {
            selectionManager.add(currentItem);
            selectedCheckBox.setChecked(true);
        }
        galleryAdapter.setItems(selectionManager.getItems());
        int position = selectionManager.indexOf(currentItem);
        galleryAdapter.setSelectedPosition(position);
        if (position != -1) {
            recyclerView.smoothScrollToPosition(position);
        }
        if(selectionManager.count() > 0){
            recyclerView.setVisibility(View.VISIBLE);
        } else{
            recyclerView.setVisibility(View.GONE);
        }
        updateDoneText();
    }

    /**
     * Videos hide both edit and full-image controls; for images, edit follows the isEnableEditImg
     * extra and full-image follows the config. INVISIBLE keeps their space so the bar layout does
     * not shift.
     */
    public final void updateEditVisibility(MediaItem item) {
        if (item != null && item.isVideo()) {
            editTextView.setVisibility(View.INVISIBLE);
            fullImageCheckBox.setVisibility(View.INVISIBLE);
        } else {
            editTextView.setVisibility(enableEditImg ? View.VISIBLE : View.INVISIBLE);
            fullImageCheckBox.setVisibility(
                    PickerConfig.getInstance().showFullImageOption ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * check returns null when the item may be added; its result is passed to show before
     * returning, and the method returns true only for null.
     */
    public final boolean canSelectItem(Context context, MediaItem item) {
        SelectableChecker selectableChecker = selectionManager.check(item);
        SelectableChecker.show(context, selectableChecker);
        return selectableChecker == null;
    }

    /**
     * For example, with doneText "Done", 2 selected and maxCount 9, the
     * host_image_picker_done_index format gets the arguments ("Done", 2, 9); with none selected,
     * only doneText is shown.
     */
    public void updateDoneText() {
        int counts = selectionManager.count();
        if (counts == 0) {
            doneTextView.setText(doneText);
        } else {
            doneTextView.setText(String.format(Locale.getDefault(),
                    getResources().getString(R.string.host_image_picker_done_index), doneText, counts, maxCount));
        }
    }

    /**
     * Acts on the item the pager currently shows, read from the pager rather than from
     * currentItem.
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        int curPos = viewPager.getCurrentItem();
        MediaItem mediaItem = pagerAdapter.getItem(curPos);
        if (checked) {
            selectionManager.add(mediaItem);
        } else {
            selectionManager.remove(mediaItem);
        }
        updateDoneText();
    }

    /**
     * Title bar visibility decides the toggle, so both bars are always hidden or shown together.
     */
    @Override
    public void onPageClick(int position) {
        if (titleBar.getVisibility() == View.VISIBLE) {
            hideBars();
        } else {
            showBars();
        }
    }

    /**
     * The strip index points into the selection, so the item is looked up there and then found
     * again in the folder list to move the pager without animation.
     */
    @Override
    public void onItemClick(View view, int position) {
        currentItem = selectionManager.getItems().get(position);
        int localPos = mediaItems.indexOf(currentItem);
        if (galleryAdapter != null) {
            galleryAdapter.setSelectedPosition(position);
        }
        viewPager.setCurrentItem(localPos, false);
    }

    @Override
    public void onFolderMediaReset() {
        LogTool.debug("onFolderMediaReset-->");
    }

    /**
     * Only the first cursor is handled; the flag is set on the calling thread right after
     * scheduling, so later callbacks are ignored even before parsing ends.
     */
    @Override
    public void onFolderMediaLoaded(Cursor cursor) {
        if (folderLoaded) {
            return;
        }

        BackgroundExecutor.getInstance().execute(() -> applyCursorItems(cursor));
        folderLoaded = true;
    }

    /**
     * The cursor is read off the UI thread, then the pager's items are replaced and it jumps to
     * currentItem without animation, matched with indexOf on the parsed list.
     */
    public final void applyCursorItems(Cursor cursor) {
        List<MediaItem> mediaItemList = readItems(cursor);
        runOnUiThread(() -> {
            VideoImagePickerPagerAdapter adapter = (VideoImagePickerPagerAdapter) viewPager.getAdapter();
            adapter.setItems(mediaItemList);
            int curItems = mediaItemList.indexOf(currentItem);
            viewPager.setCurrentItem(curItems, false);
        });
    }

    @NonNull
    public final List<MediaItem> readItems(Cursor cursor) {
        List<MediaItem> items = new ArrayList<>();
        while (!cursor.isClosed() && cursor.moveToNext()) {
            MediaItem mediaItem = MediaItem.valueOf(cursor);
            if (mediaItem != null) {
                items.add(mediaItem);
            }
        }
        return items;
    }

    /**
     * The title bar slides up by its own height over 300 ms while the bottom bar fades out; each
     * is set to GONE only when its animation ends, and fullscreen is turned on after that.
     */
    public final void hideBars() {
        TranslateAnimation animHide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        animHide.setDuration(300);
        animHide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                titleBar.setVisibility(View.GONE);
                titleBar.post(() -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
            }
        });
        titleBar.startAnimation(animHide);

        AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0.0f);
        animAlpha.setDuration(300);
        animAlpha.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.GONE);
            }
        });
        bottomLayout.startAnimation(animAlpha);
    }

    /**
     * Fullscreen is cleared first, and the title bar's slide-in is delayed by 200 ms, while the
     * bottom bar fades in at once.
     */
    public final void showBars() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleBar.postDelayed(() -> {
            titleBar.setVisibility(View.VISIBLE);
            TranslateAnimation animShow = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animShow.setDuration(300);
            titleBar.startAnimation(animShow);
        }, 200);
        bottomLayout.setVisibility(View.VISIBLE);
        AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
        animAlpha.setDuration(300);
        bottomLayout.startAnimation(animAlpha);
    }

    /**
     * Only images can be edited; their metadata is saved to fields before launching, because
     * onActivityResult needs it to build the new item.
     */
    public final void openImageEditor() {
        if (currentItem != null && currentItem.isImage()) {
            mimeType = currentItem.getMimeType();
            mediaId = currentItem.getId();
            folderId = currentItem.getFolderId();
            mediaSize = currentItem.getSize();
            dateAdded = currentItem.getDateAdded();
            imageSaveFile = new File(FileSizeFormatter.getEditSavePath());
            Intent startIntent = new Intent(this, IMGEditActivity.class);
            // 默认是不选中
            currentItem.setSelected(false);
            // The editor reads from the current item's file and writes to imageSaveFile; if the
            // canonical path cannot be resolved, a toast is shown and the editor is not started.
            startIntent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentItem.getPath())));
            try {
                startIntent.putExtra("IMAGE_SAVE_PATH", imageSaveFile.getCanonicalPath());
            } catch (IOException e) {
                LogTool.i(VideoImagePreviewActivity.class.getSimpleName(), e.getMessage());
                Toast.makeText(this, getString(R.string.host_unsupport_type), Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(startIntent, REQUEST_EDIT_IMAGE);
        } else {
            Toast.makeText(this, getString(R.string.host_unsupport_type), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit that returns data changes anything; otherwise the original item
        // is kept.
        if (requestCode == REQUEST_EDIT_IMAGE && data != null) {
            if (resultCode == RESULT_OK) {
                MediaItem item;
                try {
                    // The new item points at the saved file, but keeps the original id, folder,
                    // size, date and MIME type.
                    item = MediaItem.newInstance(1, mediaId, folderId,
                            imageSaveFile.getName(), imageSaveFile.getCanonicalPath(), 0L,
                            mediaSize, dateAdded, mimeType);
                } catch (IOException e) {
                    LogTool.i(VideoImagePreviewActivity.class.getSimpleName(), e.getMessage());
                    return;
                }
                // 在这里更新之前编辑的那一张图。
                selectionManager.replace(currentItem, item);
                galleryAdapter.replaceItem(currentItem, item);
                pagerAdapter.replaceItem(currentItem, item);
                // 完成按钮状态更新
                updateDoneText();
                // currentItem changes only after the three replace calls, since each of them
                // locates the old item by this reference.
                currentItem = item;
            }
        }
    }
}

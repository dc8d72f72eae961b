/*
 * The selection manager is filled from the intent extras, and mediaItems is a separate copy shared
 * by the pager, the thumbnail strip and the drag callback, so a drag reorders what all three show.
 * Unticking removes an item only from the selection, so it stays on screen and can be ticked
 * again; ticking puts it back at its place in mediaItems through reorderSelection. The check box
 * is updated with its listener detached whenever the code sets it, so only a real change reaches
 * onCheckedChanged. initViews must run before initData, which fills the views it finds.
 */
package com.huawei.android.klt.video.widget.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.host.common.base.resource.media.FileSizeFormatter;
import app.shared.lib.core.video.widget.picker.model.PickerConfig;

import com.host.app.common.widget.util.anim.AnimationEndListener;
import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.host.R;
import com.huawei.android.klt.video.widget.imagepicker.adapter.VideoImagePickerGalleryAdapter;
import com.huawei.android.klt.video.widget.imagepicker.adapter.VideoImagePickerPagerAdapter;
import com.huawei.android.klt.video.widget.imagepicker.view.VideoGalleryDragCallBack;
import com.huawei.android.klt.video.widget.imagepicker.view.VideoGallerySpaceItemDecoration;
import com.huawei.android.klt.widget.imagepicker.core.selection.MediaSelectionManager;
import com.huawei.android.klt.widget.imagepicker.model.MediaItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Preview of the items picked so far in the short-video picker (opened by its preview button):
 * a pager over the picked items with the strip of thumbnails below, which can be reordered by
 * dragging. Items can be unticked here. Leaving returns the selection and the full-image flag in
 * "selectedResult" and "isSelectedOrigin", with 65112 for done and 65113 for back.
 */
public class VideoSelectedPreviewActivity extends BaseActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, VideoImagePickerPagerAdapter.OnPageClickListener,
    VideoImagePickerGalleryAdapter.OnItemClickListener {

    /**
     * Result codes passed to setResult; both carry the same extras.
     */
    public static final int RESULT_DONE = 65112;
    public static final int RESULT_BACK = 65113;

    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public TextView doneTextView;
    public TextView editTextView;
    public CheckBox selectedCheckBox;
    public CheckBox fullImageCheckBox;
    public View titleBar;
    public LinearLayout bottomLayout;

    /**
     * Holds the live selection, which is what finishWithResult returns.
     */
    public MediaSelectionManager selectionManager = new MediaSelectionManager(this);
    /**
     * The items shown: the selection as it was when the page opened, so an unticked item stays
     * reachable and can be ticked again.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public VideoImagePickerPagerAdapter pagerAdapter;
    public VideoImagePickerGalleryAdapter galleryAdapter;
    /**
     * Item of the page shown; stays null when nothing was picked.
     */
    public MediaItem currentItem;
    public String doneText;
    public int maxCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_image_preview_activity);
        // Views first, since initData sets the check boxes, the done text and the adapters.
        initViews();
        initData();
    }

    @Override
    public void onBackPressed() {
        // The back key returns the selection as well, so changes made here reach the caller.
        finishWithResult(RESULT_BACK);
    }

    public final void initViews() {
        TextView title = findViewById(R.id.tv_title);
        title.setText("");
        findViewById(R.id.btn_back).setOnClickListener(this);
        doneTextView = findViewById(R.id.tv_done);
        doneTextView.setOnClickListener(this);
        viewPager = findViewById(R.id.vp_image_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The box is synced without its listener, so syncing does not toggle the item.
                selectedCheckBox.setOnCheckedChangeListener(null);
                // Pager positions equal indexes in mediaItems, as both adapters share that list.
                currentItem = pagerAdapter.getItem(position);
                updateItemControls(currentItem);
                selectedCheckBox.setChecked(selectionManager.isSelected(currentItem));
                // The pager's adapter is set before the strip's adapter is created, so a page
                // change can arrive while galleryAdapter is still null.
                if (galleryAdapter != null) {
                    galleryAdapter.setSelectedPosition(position);
                    recyclerView.smoothScrollToPosition(position);
                }
                selectedCheckBox.setOnCheckedChangeListener(VideoSelectedPreviewActivity.this);
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VideoGallerySpaceItemDecoration());
        selectedCheckBox = findViewById(R.id.cb_selected);
        // Taps land on the rl_selected row instead, which toggles through toggleSelection.
        selectedCheckBox.setClickable(false);
        findViewById(R.id.rl_selected).setOnClickListener(this);
        fullImageCheckBox = findViewById(R.id.cb_full_image);
        titleBar = findViewById(R.id.titlebar);
        bottomLayout = findViewById(R.id.ll_bottom);
        editTextView = findViewById(R.id.tv_image_edit);
        // Picked items are not edited from this page.
        editTextView.setVisibility(View.INVISIBLE);
        FileSizeFormatter.fitStatusBar(this, titleBar);
        FileSizeFormatter.setNavigationBarColor(this,
            getResources().getColor(R.color.host_widget_navigationbar_bg_x343745));
    }

    public final void initData() {
        selectionManager.initFromBundle(getIntent().getExtras());
        // A copy, so removing an item from the selection does not shrink the shown list.
        mediaItems = new ArrayList<>(selectionManager.getItems());
        PickerConfig config = PickerConfig.getInstance();
        doneText = config.doneText;
        maxCount = config.maxCount;
        // Without the full-image option the box stays unchecked and the result reports false.
        if (config.showFullImage) {
            fullImageCheckBox.setChecked(getIntent().getBooleanExtra("isSelectedOrigin", false));
        }
        updateDoneText();

        pagerAdapter = new VideoImagePickerPagerAdapter(this, mediaItems);
        pagerAdapter.setOnPageClickListener(this);
        viewPager.setAdapter(pagerAdapter);

        galleryAdapter = new VideoImagePickerGalleryAdapter(this, mediaItems);
        galleryAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(galleryAdapter);

        VideoGalleryDragCallBack dragCallBack = new VideoGalleryDragCallBack(mediaItems);
        dragCallBack.setOnDragListener(list -> {
            // The strip and the pager share mediaItems, already reordered by the drag; the
            // selection takes the same order, leaving out the unticked items.
            ArrayList<MediaItem> ordered = new ArrayList<>();
            for (MediaItem item : list) {
                if (selectionManager.isSelected(item)) {
                    ordered.add(item);
                }
            }
            selectionManager.setItems(ordered);
            pagerAdapter.notifyDataSetChanged();
            // The current item may have moved; the pager is pointed at its new index so the same
            // item stays shown, e.g. the item at 0 dragged to 2 leaves the pager at 2.
            int index = mediaItems.indexOf(currentItem);
            if (index >= 0) {
                viewPager.setCurrentItem(index, false);
                galleryAdapter.setSelectedPosition(index);
            }
        });
        new ItemTouchHelper(dragCallBack).attachToRecyclerView(recyclerView);

        // With no picked items currentItem stays null, the box unchecked and the full-image box
        // hidden.
        if (!mediaItems.isEmpty()) {
            currentItem = mediaItems.get(0);
            galleryAdapter.setSelectedPosition(0);
        }
        selectedCheckBox.setChecked(currentItem != null && selectionManager.isSelected(currentItem));
        selectedCheckBox.setOnCheckedChangeListener(this);
        updateItemControls(currentItem);
    }

    /**
     * Videos have no full-image option; for pictures it follows the flow's options.
     */
    public final void updateItemControls(MediaItem item) {
        // Example: a picture with the option on shows the box; a video, or no item, hides it,
        // though its checked state is kept.
        boolean fullImage = item != null && !item.isVideo() && PickerConfig.getInstance().showFullImage;
        fullImageCheckBox.setVisibility(fullImage ? View.VISIBLE : View.INVISIBLE);
    }

    public final void updateDoneText() {
        int count = selectionManager.count();
        // Example: with 2 picked and a maximum of 9 the formatted string gets doneText, 2 and 9;
        // with none only doneText is shown.
        if (count == 0) {
            doneTextView.setText(doneText);
        } else {
            doneTextView.setText(String.format(Locale.getDefault(),
                getResources().getString(R.string.host_image_picker_done_index), doneText, count, maxCount));
        }
        // The button is disabled with nothing picked; onClick checks the count as well.
        doneTextView.setEnabled(count > 0);
    }

    public final void toggleSelection() {
        if (currentItem == null) {
            return;
        }
        // The listener is off, so the toggle is applied once, here.
        selectedCheckBox.setOnCheckedChangeListener(null);
        if (selectionManager.isSelected(currentItem)) {
            // The item stays in mediaItems, so its page and thumbnail remain.
            selectionManager.remove(currentItem);
            selectedCheckBox.setChecked(false);
        } else {
            selectionManager.add(currentItem);
            // Ticked again: it goes back to its place in the shown order.
            reorderSelection();
            selectedCheckBox.setChecked(true);
        }
        selectedCheckBox.setOnCheckedChangeListener(this);
        updateDoneText();
    }

    /**
     * Rebuilds the selection in mediaItems order; example: shown [A, B, C], B unticked then ticked
     * gives [A, C, B], which becomes [A, B, C].
     */
    private void reorderSelection() {
        ArrayList<MediaItem> ordered = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            if (selectionManager.isSelected(item)) {
                ordered.add(item);
            }
        }
        selectionManager.setItems(ordered);
    }

    public final void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // The flag is read even while the box is hidden for a video.
        data.putExtra("isSelectedOrigin", fullImageCheckBox.isChecked());
        // The selection in its current order; unticked items are left out.
        data.putParcelableArrayListExtra("selectedResult", selectionManager.getItems());
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finishWithResult(RESULT_BACK);
        } else if (id == R.id.tv_done) {
            // Matches the disabled state: with nothing picked the tap does nothing.
            if (selectionManager.count() > 0) {
                finishWithResult(RESULT_DONE);
            }
        } else if (id == R.id.rl_selected) {
            toggleSelection();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the item from the pager's position, which onPageSelected also stores in
        // currentItem.
        MediaItem item = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (isChecked) {
            selectionManager.add(item);
            // Re-added at the end, then moved to its shown place.
            reorderSelection();
        } else {
            selectionManager.remove(item);
        }
        updateDoneText();
    }

    @Override
    public void onPageClick(int position) {
        // The title bar's visibility decides whether both bars hide or show.
        if (titleBar.getVisibility() == View.VISIBLE) {
            hideBars();
        } else {
            showBars();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The jump fires onPageSelected, which syncs the box, the full-image control and the
        // strip.
        viewPager.setCurrentItem(position, false);
    }

    public final void hideBars() {
        TranslateAnimation slideUp = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        slideUp.setDuration(300);
        slideUp.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is hidden only after the slide ends, so the slide stays visible;
                // fullscreen is then added on a later pass.
                titleBar.setVisibility(View.GONE);
                titleBar.post(() -> getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN));
            }
        });
        titleBar.startAnimation(slideUp);
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.GONE);
            }
        });
        bottomLayout.startAnimation(fadeOut);
    }

    public final void showBars() {
        // Fullscreen is cleared at once, and the title bar is shown and slides in 200 ms later.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleBar.postDelayed(() -> {
            titleBar.setVisibility(View.VISIBLE);
            TranslateAnimation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            slideDown.setDuration(300);
            titleBar.startAnimation(slideDown);
        }, 200);
        // The bottom bar appears at once and fades in over 300 ms.
        bottomLayout.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        bottomLayout.startAnimation(fadeIn);
    }
}

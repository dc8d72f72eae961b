/*
 * Builds, entirely in code, a rounded translucent card for setting up a live stream: a 112×63 dp
 * cover image on the left and one description field to its right. The constructor only styles the
 * container, so setState must run before any method that looks up children. setState removes all
 * children and builds either the edit layout or the upload placeholder, then loads the cover,
 * fills the description and wires a cover tap to the picker dialog. The picker's answer comes back
 * through onActivityResult, which stores the path and a MIME type taken from its suffix, switches
 * to mode 1, rebuilds and reports the cover to the EditListener.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.resources.LiveDrawableIds;
import app.resources.LiveStringIds;
import live.playback.ui.LivePopDialogs;
import com.huawei.android.klt.widget.filter.EmojiFilter;
import com.huawei.android.klt.widget.filter.MaxLengthFilter;
import app.host.module.main.widget.filter.SpaceFilter;
import app.client.mobile.modules.widget.filter.SpecialCharFilter;
import app.host.module.main.widget.text.SimpleTextWatcher;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.live.player.statistics.HookOnClickListener;
import com.huawei.android.klt.video.widget.imagecrop.ImageItem;

import java.util.ArrayList;
import java.util.Locale;
import app.host.route.core.kit.picker.PhotoPickerLauncher;

public class LiveFaceEditView extends ConstraintLayout {
    /**
     * Filled only by getCoverBitmap, with the cover view's drawing cache.
     */
    public Bitmap coverBitmap;
    public EditListener editListener;
    /**
     * Chooses the layout setState builds; it starts at 1, and onActivityResult always sets it back
     * to 1 after a pick.
     */
    public int mode = 1;
    /**
     * Each instance generates its own four ids, so several cards in one hierarchy do not clash.
     * The ids stay the same across setState rebuilds, which lets constraints and findViewById find
     * the fresh children by them.
     */
    public int addIconId = View.generateViewId();
    public int coverTextId = View.generateViewId();
    public int coverImageId = View.generateViewId();
    public int editTextId = View.generateViewId();
    /**
     * Cover state last passed to setState or chosen in the picker; mimeType is derived from
     * imagePath, and the text watchers keep description as the trimmed field text.
     */
    public String imagePath = "";
    public String mimeType = "";
    public String description = "";

    /**
     * onCoverSelected runs after a picked image has been applied and the view rebuilt;
     * onDescriptionChanged runs on each text change, but only while the edit layout (mode 1) is
     * built.
     */
    public interface EditListener {
        void onCoverSelected(String path, String mimeType);

        void onDescriptionChanged(String description);
    }

    /**
     * Only pads, rounds and colours the container; no child views exist until setState is called.
     */
    public LiveFaceEditView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * Makes a new field on every call but always gives it editTextId, so each layout builder can
     * constrain its edit icon to it. Input passes through the MaxLengthFilter(20), emoji,
     * special-character and space filters in array order; the caller adds its own watcher and
     * layout params.
     */
    private EditText getEditText() {
        EditText editText = new EditText(getContext());
        editText.setId(this.editTextId);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setFilters(new InputFilter[]{new MaxLengthFilter(20), new EmojiFilter(), new SpecialCharFilter(), new SpaceFilter()});
        editText.setHint(getResources().getString(LiveStringIds.live_prepare_live_introduce_edit_title));
        editText.setHintTextColor(Color.parseColor("#FFCCCCCC"));
        editText.setTextColor(Color.parseColor("#FFFFFFFF"));
        editText.setTextSize(16.0f);
        editText.setGravity(8388659);
        editText.setIncludeFontPadding(false);
        return editText;
    }

    /**
     * Places the add icon and the upload hint as a packed vertical chain inside the cover, so the
     * pair sits centred as one group. It refers to coverTextId before the hint exists, which works
     * because ConstraintLayout resolves ids when it lays out.
     */
    public final void addAddIcon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(this.addIconId);
        imageView.setImageResource(LiveDrawableIds.live_ic_add_cover_small);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = this.coverImageId;
        layoutParams.endToEnd = this.coverImageId;
        layoutParams.topToTop = this.coverImageId;
        layoutParams.bottomToTop = this.coverTextId;
        layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        addView(imageView, layoutParams);
    }

    /**
     * Placeholder cover for the upload layout: same 112×63 dp size, top-start position and 2 dp
     * corners as in buildEditLayout, plus a default background drawable.
     */
    public final void addCoverImage() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(this.coverImageId);
        imageView.setImageResource(LiveDrawableIds.live_create_cover_bg_small);
        ViewUtils.setRoundCorner(imageView, dpToPx(2.0f));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(dpToPx(112.0f), dpToPx(63.0f));
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(imageView, layoutParams);
    }

    /**
     * Does nothing unless resultCode is the picker's. Under that code, request 100 with an intent
     * reads the first picked item, while any other request code, a null intent, or a null, empty
     * or null-first result list shows the pick-error toast. Example: "a/Photo.JPEG" lowercases to
     * a ".jpeg" end and gives image/jpeg, "cover.webp" gives image/png, and an empty path leaves
     * imagePath empty with image/png.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (resultCode == PhotoPickerLauncher.RESULT_CODE) {
            if (requestCode == 100 && intent != null) {
                ArrayList pickedItems = (ArrayList) intent.getSerializableExtra("extra_result_items");
                if (pickedItems == null || pickedItems.size() <= 0 || pickedItems.get(0) == null) {
                    ToastUtils.makeText(getContext(), getResources().getString(LiveStringIds.live_prepare_live_pick_pic_error)).show();
                    return;
                }
                // Only the first picked item is used; later ones are ignored, and its path may
                // still be empty, which the next branch handles.
                String path = ((ImageItem) pickedItems.get(0)).path;
                this.imagePath = path;
                if (!TextUtils.isEmpty(path)) {
                    // A ".jpg" or ".jpeg" suffix, in any case, maps to JPEG. Every other path is
                    // reported as PNG.
                    String lowerPath = this.imagePath.toLowerCase(Locale.ROOT);
                    if (lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg")) {
                        this.mimeType = "image/jpeg";
                    } else {
                        this.mimeType = "image/png";
                    }
                } else {
                    this.imagePath = "";
                    this.mimeType = "image/png";
                }
                // A picked cover always ends in mode 1, so the rebuild shows the edit layout.
                if (this.mode != 1) {
                    this.mode = 1;
                }
                // Rebuilds before the listener is told, and setState reloads the cover from
                // imagePath; an empty path skips loading. Because setState re-sets the description
                // text, the new watcher fires onDescriptionChanged before onCoverSelected.
                setState(this.mode, this.imagePath, this.description);
                EditListener editListener = this.editListener;
                if (editListener != null) {
                    editListener.onCoverSelected(this.imagePath, this.mimeType);
                    return;
                }
                return;
            }
            ToastUtils.makeText(getContext(), getResources().getString(LiveStringIds.live_prepare_live_pick_pic_error)).show();
        }
    }

    /**
     * Hint 3 dp below the add icon and bottom-aligned to the cover; it closes the packed chain
     * that addAddIcon opens.
     */
    public final void addUploadHint() {
        TextView textView = new TextView(getContext());
        textView.setId(this.coverTextId);
        textView.setText(getResources().getString(LiveStringIds.live_prepare_live_introduce_upload_cover));
        textView.setTextSize(10.0f);
        textView.setTextColor(Color.parseColor("#FF999999"));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.startToStart = this.coverImageId;
        layoutParams.endToEnd = this.coverImageId;
        layoutParams.topToBottom = this.addIconId;
        layoutParams.bottomToBottom = this.coverImageId;
        layoutParams.topMargin = dpToPx(3.0f);
        addView(textView, layoutParams);
    }

    /**
     * Runs once, from the constructor: 12 dp padding on every side, 8 dp rounded corners and a
     * half-transparent black background.
     */
    public final void initView() {
        setPadding(dpToPx(12.0f), dpToPx(12.0f), dpToPx(12.0f), dpToPx(12.0f));
        ViewUtils.setRoundCorner(this, dpToPx(8.0f));
        setBackgroundColor(Color.parseColor("#80000000"));
    }

    /**
     * Turns on and builds the drawing cache of the current cover view, keeps the bitmap in
     * coverBitmap and returns it. The cover view is looked up by id, so setState must already have
     * run.
     */
    public Bitmap getCoverBitmap() {
        findViewById(this.coverImageId).setDrawingCacheEnabled(true);
        findViewById(this.coverImageId).buildDrawingCache();
        Bitmap drawingCache = findViewById(this.coverImageId).getDrawingCache();
        this.coverBitmap = drawingCache;
        return drawingCache;
    }

    /**
     * Null or empty text becomes an empty string. Setting the text fires the current layout's
     * watcher, which rewrites description and, in mode 1, calls onDescriptionChanged.
     */
    public void setDesc(String desc) {
        ((EditText) findViewById(this.editTextId)).setText(TextUtils.isEmpty(desc) ? "" : desc);
    }

    /**
     * A null or empty url leaves the current drawable in place. Otherwise the image is loaded
     * centre-cropped into the cover view, which must already exist.
     */
    public void setImageBg(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageLoader.getInstance().load(url);
        request.centerCrop();
        request.withContext(getContext());
        request.into(findViewById(this.coverImageId));
    }

    public void setOnEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Stores the three values first, because setImageBg and setDesc run after the build. It then
     * removes every child so the new views can reuse the same ids. The analytics name and the tap
     * listener are attached after building, because the cover view is a new object each time.
     */
    public void setState(int mode, String imagePath, String description) {
        this.mode = mode;
        this.imagePath = imagePath;
        this.description = description;
        removeAllViews();
        // mode 1 shows the chosen cover, any other mode the upload placeholder
        if (this.mode == 1) {
            buildEditLayout();
        } else {
            buildUploadLayout();
        }
        setImageBg(imagePath);
        setDesc(description);
        HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
        hookOnClickListener.setLiveType("openLive");
        hookOnClickListener.bindViewName(findViewById(this.coverImageId), "072101");
        // Fast repeated taps are dropped, and the pick dialog opens only when the context is a
        // BaseActivity, since it needs that activity's fragment manager.
        findViewById(this.coverImageId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (LiveFaceEditView.this.getContext() instanceof BaseActivity) {
                    LivePopDialogs.getInstance().showPickDialog(LiveFaceEditView.this.getContext(), ((BaseActivity) LiveFaceEditView.this.getContext()).getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Upload placeholder: cover, add icon and hint come first, then the description field and edit
     * icon, placed as in buildEditLayout. Its watcher only stores the trimmed text and never calls
     * the listener.
     */
    public final void buildUploadLayout() {
        addCoverImage();
        addAddIcon();
        addUploadHint();
        EditText editText = getEditText();
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                LiveFaceEditView.this.description = editText.getText().toString().trim();
            }
        });
        // MATCH_CONSTRAINT both ways stretches the field from 15 dp past the cover's end to the
        // parent's end, and from the cover's top to its bottom.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToEnd = this.coverImageId;
        layoutParams.topToTop = this.coverImageId;
        layoutParams.bottomToBottom = this.coverImageId;
        layoutParams.setMarginStart(dpToPx(15.0f));
        addView(editText, layoutParams);
        // The edit icon sits at the field's bottom-end corner, 6 dp above the cover's bottom edge;
        // it needs no id because nothing constrains to it.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(LiveDrawableIds.live_icon_edit_white);
        ConstraintLayout.LayoutParams editIconParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        editIconParams.endToEnd = this.editTextId;
        editIconParams.bottomToBottom = this.coverImageId;
        editIconParams.bottomMargin = dpToPx(6.0f);
        addView(imageView, editIconParams);
    }

    /**
     * Every size, margin and corner radius in this class goes through this helper, using this
     * view's context.
     */
    public final int dpToPx(float dp) {
        return DensityUtils.dpToPx(getContext(), dp);
    }

    /**
     * Edit layout for mode 1: a cover view with no placeholder drawable, because setImageBg fills
     * it. An 18 dp half-transparent strip with the edit-cover label spans the cover's width along
     * its bottom edge.
     */
    public final void buildEditLayout() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(this.coverImageId);
        ViewUtils.setRoundCorner(imageView, dpToPx(2.0f));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(dpToPx(112.0f), dpToPx(63.0f));
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(imageView, layoutParams);
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setId(this.coverTextId);
        textView.setText(getResources().getString(LiveStringIds.live_prepare_live_introduce_edit_cover));
        textView.setTextSize(14.0f);
        textView.setTextColor(Color.parseColor("#FFFFFFFF"));
        textView.setBackgroundColor(Color.parseColor("#80000000"));
        ConstraintLayout.LayoutParams coverTextParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, dpToPx(18.0f));
        coverTextParams.startToStart = this.coverImageId;
        coverTextParams.endToEnd = this.coverImageId;
        coverTextParams.bottomToBottom = this.coverImageId;
        addView(textView, coverTextParams);
        EditText editText = getEditText();
        // Unlike the upload layout's watcher, this one also passes each trimmed description to the
        // listener.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                LiveFaceEditView.this.description = editText.getText().toString().trim();
                if (LiveFaceEditView.this.editListener != null) {
                    LiveFaceEditView.this.editListener.onDescriptionChanged(LiveFaceEditView.this.description);
                }
            }
        });
        ConstraintLayout.LayoutParams editTextParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        editTextParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        editTextParams.startToEnd = this.coverImageId;
        editTextParams.topToTop = this.coverImageId;
        editTextParams.bottomToBottom = this.coverImageId;
        editTextParams.setMarginStart(dpToPx(15.0f));
        addView(editText, editTextParams);
        ImageView editIcon = new ImageView(getContext());
        editIcon.setImageResource(LiveDrawableIds.live_icon_edit_white);
        ConstraintLayout.LayoutParams editIconParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        editIconParams.endToEnd = this.editTextId;
        editIconParams.bottomToBottom = this.coverImageId;
        editIconParams.bottomMargin = dpToPx(6.0f);
        addView(editIcon, editIconParams);
        // Only this layout tags the description field for click statistics; setState tags the
        // cover in both layouts.
        HookOnClickListener hookOnClickListener = HookOnClickListener.getInstance();
        hookOnClickListener.setLiveType("openLive");
        hookOnClickListener.bindViewName(editText, "072102");
    }
}

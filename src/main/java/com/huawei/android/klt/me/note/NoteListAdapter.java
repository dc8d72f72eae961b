/*
 * Renders a RecyclerView list of note records, where each record's resourceType picks its row:
 * types 0 and 1 become header rows and other types become note cards. The constructor copies the
 * given records into a list the adapter owns, and onBindViewHolder sends each position to
 * bindHeader or bindNoteItem; bindNoteItem hands picture notes on to bindImageItem. viewMode and
 * totalCount are shared state that is read only while binding, so a new value shows only after the
 * rows are rebound. removeNote changes both the list and totalCount and starts that rebind itself.
 * Clicks lead to handleItemClick, to screenshot previews or to the edit/delete dialog.
 */
package com.huawei.android.klt.me.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.klt.analytics.EventTracker;
import app.shared.lib.core.tracking.click.ClickDebouncer;
import core.general.app.base.host.HostResource;
import app.util.media.PictureUtil;
import core.general.app.base.host.span.LockedIconSpan;
import app.util.support.TimeSource;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.resources.ids.MeStringRes;
import app.client.android.modules.me.navigation.PageNavigator;
import app.format.FormatUtils;
import com.huawei.android.klt.base.utils.ClickUtils;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.route.school.BridgeHolder;
import c.g.a.b.b1.w.AppContext;

import com.huawei.android.klt.core.base.BaseActivity;
import com.huawei.android.klt.me.bean.NoteListBean;
import com.huawei.android.klt.me.databinding.MeItemNoteNewListBinding;
import com.huawei.android.klt.me.databinding.MeLayoutNoteListHeaderBinding;
import com.huawei.android.klt.me.note.ui.NoteListManegerActivity;
import com.huawei.android.klt.me.space.activity.MeSpaceActivity;
import com.huawei.android.klt.me.widget.KltBottomXinDeEditDeleteDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy of the records, filled by setRecords; headers are entries in this same
     * list, so a list index is also an adapter position.
     */
    public List<NoteListBean.DataBean.RecordsBean> records;

    /**
     * 0 shows the author block on each card; any other value shows only the note time. The value
     * also picks the tracked click event and is passed to PageNavigator.navigate.
     */
    public int viewMode;

    public Context context;

    /**
     * Count shown in the non-"everyone" header. removeNote lowers it, and setTotalCount can
     * replace it.
     */
    public int totalCount;

    /**
     * Passed to TimeSource.getCurrentTime to build the avatar argument for each card.
     */
    public String userId;

    /**
     * Holds the dialog opened most recently; each call to showEditDeleteDialog replaces it.
     */
    public KltBottomXinDeEditDeleteDialog dialog;

    public int getTotalCount() {
        return totalCount;
    }

    public NoteListAdapter(String userId, Context mContext, int totalCount, int viewMode, List<NoteListBean.DataBean.RecordsBean> list) {
        this.userId=userId;
        this.context = mContext;
        this.totalCount = totalCount;
        this.viewMode = viewMode;
        setRecords(list);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view types 0 and 1 are list headers, all others are note items
        if (viewType == 0 || viewType == 1) {
            View headerView = LayoutInflater.from(context).inflate(LayoutRes.me_layout_note_list_header, parent, false);
            return new NoteHeaderViewHolder(headerView);
        }
        View view = LayoutInflater.from(context).inflate(LayoutRes.me_item_note_new_list, parent, false);
        return new NoteItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoteHeaderViewHolder) {
            // The position is used directly as the record index, since header rows are records
            // themselves and need no offset.
            bindHeader(records.get(position), (NoteHeaderViewHolder) holder);
        } else if (holder instanceof NoteItemViewHolder) {
            bindNoteItem(records.get(position), (NoteItemViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's resourceType becomes the view type. A null record gives -1, which
        // onCreateViewHolder treats as a note item.
        NoteListBean.DataBean.RecordsBean bean = records.get(position);
        if (bean == null) {
            return -1;
        }
        return bean.resourceType;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void removeNote(String id) {
        // An empty or null list, or an empty id, returns before notifyDataSetChanged, so nothing
        // is rebound.
        if (records == null || records.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Iterator<NoteListBean.DataBean.RecordsBean> iterator = records.iterator();
        while (iterator.hasNext()) {
            NoteListBean.DataBean.RecordsBean next = iterator.next();
            if (next == null) {
                continue;
            }
            if (TextUtils.isEmpty(next.id)) {
                continue;
            }
            // Only the first record whose id matches is removed. Records that are null or have an
            // empty id are skipped instead of compared.
            if (TextUtils.equals(id, next.id)) {
                // totalCount drops only when a record is really removed, so the header count
                // follows the list.
                totalCount--;
                iterator.remove();
                break;
            }
        }
        // Called whether or not a match was found. The full rebind also redraws the header with
        // the new totalCount.
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void bindNoteItem(NoteListBean.DataBean.RecordsBean data, NoteItemViewHolder holder) {
        // Closed notes get a leading space that the span covers with the lock icon. For example,
        // content "abc" becomes " abc", with the icon over index 0.
        if (!data.isOpen) {
            String content = " " + data.content;
            SpannableString lockedText = new SpannableString(content);
            Drawable drawable = this.context.getResources().getDrawable(DrawableRes2.live_mark_locked);
            // An ImageSpan-style drawable needs explicit bounds to take up space in the text; the
            // intrinsic size is used.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            LockedIconSpan imageSpan = new LockedIconSpan(drawable);
            lockedText.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.binding.contentText.setText(lockedText);
        } else {
            holder.binding.contentText.setText(data.content);
        }
        // type 4 notes show a picture instead of the resource screenshot
        if (data.type == 4) {
            bindImageItem(data, holder);
        } else {
            // Every visibility is set again here because a recycled holder may last have shown a
            // picture note, which hides these views.
            holder.binding.contentText.setVisibility(View.VISIBLE);
            holder.binding.imageLayout.setVisibility(View.GONE);
            holder.binding.resourceLayout.setVisibility(View.VISIBLE);
            holder.binding.resourceInfoLayout.setVisibility(View.VISIBLE);
            holder.binding.noteImage.setVisibility(View.GONE);
            holder.binding.screenshotImage.setVisibility(View.VISIBLE);
            ImageRequest imageRequest = ImageLoader.getInstance().load(data.getScreenshotUrl());
            imageRequest.setContext(context);
            imageRequest.placeholder(DrawableRes2.common_placeholder_square);
            imageRequest.into(holder.binding.screenshotImage);
        }
        if (viewMode == 0) {
            holder.binding.authorLayout.setVisibility(View.VISIBLE);
            holder.binding.ownTimeLayout.setVisibility(View.GONE);
            holder.binding.authorName.setText(data.displayName);
            // created_by is a long and is turned into a string for the avatar call.
            holder.binding.avatarView.setAvatar(Long.toString(data.created_by), data.avatarUrl, TimeSource.getInstance().getCurrentTime(userId));
            holder.binding.authorTime.setText(FormatUtils.formatTimestamp(data.created_time));
        } else {
            holder.binding.authorLayout.setVisibility(View.GONE);
            holder.binding.ownTimeLayout.setVisibility(View.VISIBLE);
            holder.binding.noteTime.setText(FormatUtils.formatTimestamp(data.created_time));
        }
        // The resource title is the me_note_view format string filled with the note's title.
        holder.binding.resourceTitle.setText(String.format( context.getString(MeStringRes.me_note_view), data.title));

        // Listeners are set again on every bind so that each lambda holds the record now bound,
        // not one left from an earlier use of the view.
        holder.binding.screenshotImage.setOnClickListener(v -> openScreenshot(data,v));
        holder.binding.noteImage.setOnClickListener(v -> previewScreenshot(data));
        holder.binding.moreButton.setOnClickListener(v -> showEditDeleteDialog(data));
        // The resource area and the whole card both use mode 2, which navigates; the avatar and
        // the author name use mode 1, which opens the author's space.
        holder.binding.resourceLayout.setOnClickListener(v -> handleItemClick(data, 2, v));
        holder.binding.avatarView.setOnClickListener(v -> handleItemClick(data, 1, v));
        holder.binding.authorName.setOnClickListener(v -> handleItemClick(data, 1, v));
        holder.binding.getRoot().setOnClickListener(v -> handleItemClick(data,2,v));

    }

    public final void bindImageItem(NoteListBean.DataBean.RecordsBean data, NoteItemViewHolder holder) {
        holder.binding.imageLayout.setVisibility(View.VISIBLE);
        holder.binding.resourceLayout.setVisibility(View.GONE);
        holder.binding.resourceInfoLayout.setVisibility(View.GONE);
        holder.binding.noteImage.setVisibility(View.VISIBLE);
        holder.binding.screenshotImage.setVisibility(View.GONE);
        // Picture notes may have no text, so the text view is hidden when the content is empty
        // rather than showing a blank line.
        if (TextUtils.isEmpty(data.content)) {
            holder.binding.contentText.setVisibility(View.GONE);
        } else {
            holder.binding.contentText.setVisibility(View.VISIBLE);
        }
        // These params are the live layout params of a recycled view. The listener mutates them,
        // setting both bounds on every load.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.binding.noteImage.getLayoutParams();
        ImageRequest request = ImageLoader.getInstance().load(data.screenshotUrl);
        request.setContext(context);
        request.setListener(new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(boolean isFromCache, Exception e) {
                return false;
            }

            // Square bitmaps use the vertical bounds before being sized by the bitmap ratio.
            @Override
            public boolean onImageLoaded(Bitmap bitmap, ImageRequest request) {
                // The load finishes later, so the holder may have been recycled by then. The
                // result is applied only while the holder is still at a valid position bound to
                // this same record object.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || records == null || pos >= records.size() || records.get(pos) != data) {
                    return false;
                }
                // Landscape bitmaps get the horizontal bound dimensions. Those bounds are then
                // narrowed to the bitmap's aspect ratio by adjustImageSize.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    params.height = (int) context.getResources().getDimension(HostResource.host_personal_center_certificate_horizontal_image_height);
                    params.width = (int) context.getResources().getDimension(HostResource.host_personal_center_certificate_horizontal_image_width);
                } else {
                    params.height = (int) context.getResources().getDimension(HostResource.host_personal_center_certificate_vertical_image_height);
                    params.width = (int) context.getResources().getDimension(HostResource.host_personal_center_certificate_vertical_image_width);
                }
                adjustImageSize(bitmap, params, holder);
                return false;
            }
        });
        request.start();
    }

    public final void bindHeader(NoteListBean.DataBean.RecordsBean data, NoteHeaderViewHolder holder) {
        // Type 0 headers show the "everyone" mark and text. Any other header type shows the note
        // count instead.
        if (data.resourceType == 0) {
            holder.binding.countText.setVisibility(View.GONE);
            holder.binding.everyoneMark.setVisibility(View.VISIBLE);
            holder.binding.everyoneText.setVisibility(View.VISIBLE);
            holder.binding.everyoneText.setText(context.getString(MeStringRes.me_note_everyone));
        } else {
            holder.binding.countText.setVisibility(View.VISIBLE);
            holder.binding.everyoneMark.setVisibility(View.GONE);
            holder.binding.everyoneText.setVisibility(View.GONE);
            // Reads totalCount at bind time, so the count stays stale until the header is rebound.
            holder.binding.countText.setText(String.format(context.getString(MeStringRes.me_note_count), totalCount));
        }
    }

    public final void previewScreenshot(NoteListBean.DataBean.RecordsBean data) {
        // Repeated taps that ClickDebouncer reports are dropped before the preview opens.
        if (ClickDebouncer.isDebounced()) return;
        BridgeHolder.getNavigator().previewImages(context, new String[]{data.screenshotUrl}, false);
    }

    public final void openScreenshot(NoteListBean.DataBean.RecordsBean data, View view) {
        if (ClickDebouncer.isDebounced()) return;
        BridgeHolder.getNavigator().previewImages(context,new String[]{data.getScreenshotUrl()},false);
        // Records the fixed event code "180204" against the tapped view, after the preview is
        // requested.
        EventTracker.getInstance().trackClick("180204",view);
    }

    public final void showEditDeleteDialog(NoteListBean.DataBean.RecordsBean data) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A new dialog is built for each tap around the tapped record.
        dialog = new KltBottomXinDeEditDeleteDialog(data);
        // The context must be a NoteListManegerActivity to receive dialog events and a
        // BaseActivity to give the fragment manager; otherwise these casts throw
        // ClassCastException.
        dialog.setListener((NoteListManegerActivity) context);
        dialog.show((((BaseActivity) context).getSupportFragmentManager()), "xindeEditDelete");
    }

    public final void openUserSpace(String uid){
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, MeSpaceActivity.class);
        // The target user's id goes under the "user_id" extra that MeSpaceActivity is started
        // with.
        intent.putExtra("user_id",uid);
        context.startActivity(intent);
    }

    public final void handleItemClick(NoteListBean.DataBean.RecordsBean data, int noteItemBodyClick,View view){
        // Fast repeat taps are filtered by ClickUtils.isFastClick with a 900L argument before any
        // other check.
        if (ClickUtils.isFastClick(900L)){
            return;
        }
        if (data == null){
            return;
        }
        // Mode 1 opens the author's space. It does not need resourceRedirectParam, so it returns
        // before that check.
        if (noteItemBodyClick == 1){
            openUserSpace(data.created_by + "");
            return;
        }

        NoteListBean.DataBean.RecordsBean.ResourceRedirectParam resourceRedirectParam = data.resourceRedirectParam;
        // Without redirect data, mode 2 does nothing and records no event.
        if (resourceRedirectParam ==  null){
            return;
        }
        if (noteItemBodyClick == 2){
            // The redirect type comes from resourceRedirectParam; the live id, screenshot URL,
            // note id and viewMode come from the record and the adapter.
            PageNavigator.navigate(context,data.liveId,resourceRedirectParam.redirectType,data.getScreenshotUrl(),data.id,viewMode);

            // viewMode 1 records event "180201", and any other mode records "180203".
            if (viewMode == 1) {
                EventTracker.getInstance().trackClick("180201",view);
            }else {
                EventTracker.getInstance().trackClick("180203",view);
            }
        }
    }

    // fits the image view to the bitmap's aspect ratio within the given bounds
    public final void adjustImageSize(Bitmap bitmap, LinearLayout.LayoutParams params, NoteItemViewHolder holder) {
        // The bitmap is sampled down to the bounds before the ratios are compared. If sampling
        // gives null, or the context is destroyed, the view is left unchanged.
        Bitmap scaledBitmap = PictureUtil.sampleBitmap(bitmap, params.height, params.width);
        if (scaledBitmap == null || AppContext.isDestroyed(context)) {
            return;
        }
        // Example: bounds of 300 by 200 give a layout ratio of 1.5. A 400 by 200 bitmap (ratio
        // 2.0) sets the height to 300 / 2 = 150, and a 200 by 200 bitmap (ratio 1.0) sets the
        // width to 200 * 1 = 200.
        float bitmapRatio = (float) scaledBitmap.getWidth() / scaledBitmap.getHeight();
        float layoutRatio = (float) params.width / params.height;
        int compareResult = Float.compare(bitmapRatio, layoutRatio);

        if (compareResult != 0) {
            if (compareResult > 0) {
                params.height = (int) ((float) params.width / bitmapRatio);
            } else {
                params.width = (int) ((float) params.height * bitmapRatio);
            }
        }

        // Setting the params again is needed so the view lays out with the changed width and
        // height.
        holder.binding.noteImage.setLayoutParams(params);
        holder.binding.noteImage.setImageBitmap(scaledBitmap);
    }

    public void setRecords(List<NoteListBean.DataBean.RecordsBean> recordsBeans) {
        // The list is created once and then cleared and refilled, so the adapter never keeps the
        // caller's list. The argument must not be null, because addAll reads it.
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        this.records.clear();
        this.records.addAll(recordsBeans);
    }

    public static class NoteHeaderViewHolder extends RecyclerView.ViewHolder {
        public MeLayoutNoteListHeaderBinding binding;

        public NoteHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is made once per inflated view and reused on every rebind of this
            // holder.
            binding = MeLayoutNoteListHeaderBinding.bind(itemView);
        }
    }

    public static class NoteItemViewHolder extends RecyclerView.ViewHolder {
        public MeItemNoteNewListBinding binding;

        public NoteItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Bound once per inflated card. bindNoteItem and bindImageItem reach all child views
            // through this binding.
            binding = MeItemNoteNewListBinding.bind(itemView);
        }
    }
}

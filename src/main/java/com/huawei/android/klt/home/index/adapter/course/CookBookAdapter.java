/*
 * Binds a two-level expandable list of coursebook entries in which parent and child rows both
 * carry a GetCoursebookBean. The constructor hands the parent layout, the child layout, the data
 * list and a ChildBinder to BaseKltExpandAdapter. ChildBinder.onBindParent goes through
 * bindParent, bindParentText and bindParentViews, then sets the type label, background and
 * download click. A row counts as downloadable only when definitions exist, fileId is non-empty
 * and isShow is true; it then shows the download area with attach name and file size instead of
 * the arrow. Both bind methods cap the attach name width once after layout, and tapping a download
 * area only shows a toast.
 */
package com.huawei.android.klt.home.index.adapter.course;

import android.content.Context;
import android.graphics.Color;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.huawei.android.klt.core.utils.DensityUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.ColorResources;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.LayoutRes;
import app.resource.util.ScreenUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.home.data.bean.GetCoursebookBean;
import com.huawei.android.klt.home.databinding.CourseTextbookListItemBinding;
import com.huawei.android.klt.home.databinding.CourseTextbookListSubItemBinding;
import com.huawei.android.klt.widget.expandadapter.BaseKltExpandAdapter;
import com.huawei.android.klt.widget.expandadapter.ChildViewHolder;
import com.huawei.android.klt.widget.expandadapter.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品课程教材
 */
public class CookBookAdapter extends BaseKltExpandAdapter<GetCoursebookBean, GetCoursebookBean> {

    /**
     * Starts with an empty, mutable list.
     */
    public CookBookAdapter() {
        this(new ArrayList<>());
    }

    /**
     * The raw List is passed straight to the base adapter together with the parent and child
     * layouts and a new ChildBinder.
     */
    public CookBookAdapter(@NonNull List gats) {
        super(LayoutRes.course_textbook_list_item, LayoutRes.course_textbook_list_sub_item, gats, new ChildBinder());
    }

    public static void bindParent(ParentViewHolder holder, GetCoursebookBean contentsBean,
        CourseTextbookListItemBinding binding) {
        bindParentText(holder, contentsBean, binding);
    }

    public static void bindParentText(ParentViewHolder holder, GetCoursebookBean item,
        CourseTextbookListItemBinding binding) {
        // The row's mode is settled first, because its result decides whether attach name and file
        // size are visible below.
        boolean isDownload = bindParentViews(holder, item, binding);
        binding.tvTitle.setText(item.definitions != null && !TextUtils.isEmpty(item.definitions.displayName) ? item
            .definitions.displayName : "");
        binding.tvAttachName.setVisibility(isDownload ? View.VISIBLE : View.GONE);
        binding.tvAttachName
            .setText(item.definitions != null && !TextUtils.isEmpty(item.definitions.attachName) ? item.definitions.attachName
                : "");
        binding.tvFileSize.setVisibility(!isDownload ? View.GONE : View.VISIBLE);
        // An empty or missing size shows "0B", and this text is what the layout listener measures
        // to size tvAttachName.
        binding.tvFileSize.setText(item.definitions != null && !TextUtils.isEmpty(item.definitions.fileSize) ? item.definitions.fileSize
            : "0B");
    }

    /**
     * Returns true only for a non-null definitions with a non-empty fileId and isShow set. For
     * example, fileId "a1" with isShow false yields false, so the arrow layout is shown.
     */
    public static boolean bindParentViews(ParentViewHolder holder, GetCoursebookBean item,
        CourseTextbookListItemBinding binding) {
        boolean isDownload = item.definitions != null && !TextUtils.isEmpty(item.definitions.fileId) && item.definitions.isShow;
        if (isDownload) {
            // A downloadable row is not clickable as a whole; only its download area gets a click
            // listener, in onBindParent.
            holder.itemView.setClickable(false);
            binding.layoutDownload.setVisibility(View.VISIBLE);
            binding.layoutArrow.setVisibility(View.GONE);
        } else {
            holder.itemView.setClickable(true);
            binding.layoutDownload.setVisibility(View.GONE);
            binding.layoutArrow.setVisibility(View.VISIBLE);
            // A leaf has nothing to expand, so it shows no arrow.
            binding.ivArrow.setVisibility(item.isLeaf() ? View.GONE : View.VISIBLE);
            // The arrow points up while the holder is expanded and down otherwise, tinted with the
            // same gray in both states.
            binding.ivArrow.setImageDrawable(ViewUtils
                .getTintedDrawable(holder.isExpanded() ? DrawableIds.home_arrow_up : DrawableIds.home_arrow_down, ColorResources.exam_999999));
        }
        return isDownload;
    }

    public static class ChildBinder implements BaseKltExpandAdapter.ItemBinder<GetCoursebookBean, GetCoursebookBean> {
        @Override
        public void onBindChild(BaseKltExpandAdapter adapter, ChildViewHolder holder, int parentPosition, int childPosition,
            GetCoursebookBean item) {
            Context context = holder.itemView.getContext();
            // Binds to the already inflated child view rather than inflating a new one.
            final CourseTextbookListSubItemBinding binding = CourseTextbookListSubItemBinding.bind(holder.itemView);
            // The listener runs after the next layout pass, when tvFileSize has its text and
            // paint, and then unregisters itself.
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Example at density 3 on a 1080px screen with a size text 120px wide: 1080 -
                    // 48 - 120 - 15 - 177 = 720px max width for the attach name.
                    int width = (int) StaticLayout.getDesiredWidth(binding.tvFileSize.getText(), binding.tvFileSize.getPaint());
                    binding.tvAttachName.setMaxWidth(ScreenUtils.getScreenWidth(context)
                        - DensityUtils.dpToPx(context, 16.0F) - width - DensityUtils
                        .dpToPx(context, 5.0F) - DensityUtils.dpToPx(context, 59.0F));
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            binding.tvTitle.setText(item.definitions != null && !TextUtils.isEmpty(item.definitions.displayName) ? item
                .definitions.displayName : "");
            // This layer needs only a fileId. The name, size and progress below also need isShow,
            // so a child can show the layer without file details.
            binding.layerDownload.setVisibility(item.definitions != null && !TextUtils.isEmpty(item.definitions.fileId) ? View.VISIBLE : View.GONE);
            boolean hasFile = item.definitions != null && !TextUtils.isEmpty(item.definitions.fileId) && item.definitions.isShow;
            // The label is set after the file fields; both read only definitions, so the order
            // does not change the result.
            bindSubItemFile(item, binding, hasFile);
            bindTypeLabel(item, context, binding);

            binding.layerDownload.setOnClickListener(v -> {
                ToastUtils.makeShortToast(context, "请前往pc端下载").show();
            });
        }

        /**
         * Type "standard" gets the standard string, and any other non-empty type gets the test
         * string.
         */
        public final void bindTypeLabel(GetCoursebookBean item, Context context,
            CourseTextbookListSubItemBinding binding) {
            // A child with null definitions gets no type label.
            if (item.definitions != null && !TextUtils.isEmpty(item.definitions.type)) {
                binding.tvType
                    .setText(TextUtils.equals(item.definitions.type, "standard") ? context.getString(HomeStringIds.course_book_type_standard)
                        : context.getString(HomeStringIds.course_book_type_test));
                binding.tvType.setVisibility(View.VISIBLE);
            } else {
                binding.tvType.setText("");
                binding.tvType.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindParent(BaseKltExpandAdapter adapter, ParentViewHolder holder, int expandPosition,
            GetCoursebookBean item) {
            Context context = holder.itemView.getContext();
            final CourseTextbookListItemBinding binding = CourseTextbookListItemBinding.bind(holder.itemView);
            CookBookAdapter.bindParent(holder, item, binding);
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = (int) StaticLayout.getDesiredWidth(binding.tvFileSize.getText(), binding.tvFileSize.getPaint());
                    binding.tvAttachName.setMaxWidth(ScreenUtils.getScreenWidth(context)
                        - DensityUtils.dpToPx(context, 16.0F) - width - DensityUtils
                        .dpToPx(context, 5.0F) - DensityUtils.dpToPx(context, 59.0F));
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Same rule as the children: a parent with null definitions gets no type label.
            if (item.definitions != null && !TextUtils.isEmpty(item.definitions.type)) {
                binding.tvType
                    .setText(TextUtils.equals(item.definitions.type, "standard") ? context.getString(HomeStringIds.course_book_type_standard)
                        : context.getString(HomeStringIds.course_book_type_test));
                binding.tvType.setVisibility(View.VISIBLE);
            } else {
                binding.tvType.setText("");
                binding.tvType.setVisibility(View.GONE);
            }

            // A leaf is always white; an expandable parent turns light gray while expanded, so the
            // group it opens stands out.
            if (item.isLeaf()) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor(holder.isExpanded() ? "#F9F9F9" : "#FFFFFF"));
            }

            // The download area shows a toast instead of starting a download.
            binding.layoutDownload.setOnClickListener(view -> {
                ToastUtils.makeShortToast(context, "请前往pc端下载").show();
            });
        }

        /**
         * Callers pass hasFile true only when definitions is non-null, which is why this method
         * reads item.definitions without a null check.
         */
        public final void bindSubItemFile(GetCoursebookBean item, CourseTextbookListSubItemBinding binding,
            boolean hasFile) {
            if (hasFile) {
                binding.tvAttachName.setVisibility(View.VISIBLE);
                binding.tvFileSize.setVisibility(View.VISIBLE);
                binding.tvAttachName.setText(!TextUtils.isEmpty(item.definitions.attachName) ? item.definitions.attachName : "");
                binding.tvFileSize.setText(!TextUtils.isEmpty(item.definitions.fileSize) ? item.definitions.fileSize : "0B");
                // Progress is set only for rows with a file; the else branch leaves the bar as it
                // was.
                binding.progressBar.setProgress(item.definitions.progress);
            } else {
                binding.tvAttachName.setVisibility(View.GONE);
                binding.tvFileSize.setVisibility(View.GONE);
                // Text is cleared as well as hidden, so a row bound earlier for another item keeps
                // no old name or size.
                binding.tvAttachName.setText("");
                binding.tvFileSize.setText("0B");
            }
        }
    }
}

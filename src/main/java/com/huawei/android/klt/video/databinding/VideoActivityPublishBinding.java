/*
 * Binds the layout video_activity_publish: a LinearLayout root and seventeen child views of
 * several types, one EditText, one ImageView, five LinearLayouts, the title bar and nine
 * TextViews. inflate inflates the layout and forwards its root to bind, which resolves every child
 * by id in one pass and hands them to the private constructor in the same order. Since the fields
 * are final and only bind constructs the class, each field of an existing binding refers to a view
 * found under that root.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class VideoActivityPublishBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivCover;

    /**
     * These five fields are typed LinearLayout, so a view of another type under one of their ids
     * makes bind throw ClassCastException when it assigns the lookup result, not a
     * NullPointerException.
     */
    @NonNull
    public final LinearLayout layoutAddUrl;

    @NonNull
    public final LinearLayout layoutClassification;

    @NonNull
    public final LinearLayout layoutSeries;

    @NonNull
    public final LinearLayout layoutVideoExtra;

    @NonNull
    public final LinearLayout layoutWhoCanSee;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvChangeCover;

    @NonNull
    public final TextView tvCheckTips;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCourseUrl;

    @NonNull
    public final TextView tvPublish;

    @NonNull
    public final TextView tvSaveDraft;

    @NonNull
    public final TextView tvSeries;

    @NonNull
    public final TextView tvTopic;

    @NonNull
    public final TextView tvVisibleRange;

    /**
     * Arguments arrive in the order bind looks them up; several share a type, so two swapped
     * arguments of the same type would still compile and leave fields pointing at the wrong views.
     */
    private VideoActivityPublishBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull ImageView ivCover, @NonNull LinearLayout layoutAddUrl, @NonNull LinearLayout layoutClassification, @NonNull LinearLayout layoutSeries, @NonNull LinearLayout layoutVideoExtra, @NonNull LinearLayout layoutWhoCanSee, @NonNull KltTitleBar titleBar, @NonNull TextView tvChangeCover, @NonNull TextView tvCheckTips, @NonNull TextView tvCount, @NonNull TextView tvCourseUrl, @NonNull TextView tvPublish, @NonNull TextView tvSaveDraft, @NonNull TextView tvSeries, @NonNull TextView tvTopic, @NonNull TextView tvVisibleRange) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivCover = ivCover;
        this.layoutAddUrl = layoutAddUrl;
        this.layoutClassification = layoutClassification;
        this.layoutSeries = layoutSeries;
        this.layoutVideoExtra = layoutVideoExtra;
        this.layoutWhoCanSee = layoutWhoCanSee;
        this.titleBar = titleBar;
        this.tvChangeCover = tvChangeCover;
        this.tvCheckTips = tvCheckTips;
        this.tvCount = tvCount;
        this.tvCourseUrl = tvCourseUrl;
        this.tvPublish = tvPublish;
        this.tvSaveDraft = tvSaveDraft;
        this.tvSeries = tvSeries;
        this.tvTopic = tvTopic;
        this.tvVisibleRange = tvVisibleRange;
    }

    /**
     * Returns the same root view bind received, held in a final field since construction.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach means the root gets no layout parameters from a container
        // and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent with attach off gives the root that parent's layout
        // parameters; the addView below is the only attaching step, so attachToParent set to true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.video_activity_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityPublishBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The seventeen lookups run in alphabetical order of their ids and each failure breaks out
        // with id left at the missing one. For example, if both layout_series and tv_topic are
        // missing, the block stops at layout_series, the fifth lookup, and only that name reaches
        // the exception.
        missingId: {
            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.layout_add_url;
            LinearLayout layoutAddUrl = rootView.findViewById(id);
            if (layoutAddUrl == null) {
                break missingId;
            }

            id = R.id.layout_classification;
            LinearLayout layoutClassification = rootView.findViewById(id);
            if (layoutClassification == null) {
                break missingId;
            }

            id = R.id.layout_series;
            LinearLayout layoutSeries = rootView.findViewById(id);
            if (layoutSeries == null) {
                break missingId;
            }

            id = R.id.layout_video_extra;
            LinearLayout layoutVideoExtra = rootView.findViewById(id);
            if (layoutVideoExtra == null) {
                break missingId;
            }

            id = R.id.layout_who_can_see;
            LinearLayout layoutWhoCanSee = rootView.findViewById(id);
            if (layoutWhoCanSee == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_change_cover;
            TextView tvChangeCover = rootView.findViewById(id);
            if (tvChangeCover == null) {
                break missingId;
            }

            id = R.id.tv_check_tips;
            TextView tvCheckTips = rootView.findViewById(id);
            if (tvCheckTips == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_course_url;
            TextView tvCourseUrl = rootView.findViewById(id);
            if (tvCourseUrl == null) {
                break missingId;
            }

            id = R.id.tv_publish;
            TextView tvPublish = rootView.findViewById(id);
            if (tvPublish == null) {
                break missingId;
            }

            id = R.id.tv_save_draft;
            TextView tvSaveDraft = rootView.findViewById(id);
            if (tvSaveDraft == null) {
                break missingId;
            }

            id = R.id.tv_series;
            TextView tvSeries = rootView.findViewById(id);
            if (tvSeries == null) {
                break missingId;
            }

            id = R.id.tv_topic;
            TextView tvTopic = rootView.findViewById(id);
            if (tvTopic == null) {
                break missingId;
            }

            id = R.id.tv_visible_range;
            TextView tvVisibleRange = rootView.findViewById(id);
            if (tvVisibleRange == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups found a view; the root itself must still be
            // a LinearLayout for this cast.
            return new VideoActivityPublishBinding((LinearLayout) rootView, etContent, ivCover, layoutAddUrl, layoutClassification, layoutSeries, layoutVideoExtra, layoutWhoCanSee, titleBar, tvChangeCover, tvCheckTips, tvCount, tvCourseUrl, tvPublish, tvSaveDraft, tvSeries, tvTopic, tvVisibleRange);
        }
        // getResourceName turns the numeric id of the first missing view into its full name, of
        // the form package:id/layout_series in the example above, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

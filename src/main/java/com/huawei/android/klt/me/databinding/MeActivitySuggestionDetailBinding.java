/*
 * Holds typed references to the suggestion-detail screen's views: a title bar, a SimpleStateView,
 * a RecyclerView, and the text views and LinearLayout containers around them. inflate creates
 * LayoutRes.me_activity_suggestion_detail and forwards the new root to bind, which resolves 16 ids
 * one after another beneath it. bind calls the constructor only when every lookup succeeds, so an
 * instance built that way holds no null field. Otherwise it throws a NullPointerException naming
 * the first id that was not found.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;

public final class MeActivitySuggestionDetailBinding implements ViewBinding {
    /**
     * The root handed to bind; it must be a RelativeLayout because of the cast before
     * construction.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivProcessIcon;

    /**
     * Only the RecyclerView itself is found here; this code attaches no adapter or layout manager
     * to it.
     */
    @NonNull
    public final RecyclerView listImg;

    @NonNull
    public final SimpleStateView loadingView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvFeedbackDetail;

    @NonNull
    public final TextView tvFeedbackTime;

    @NonNull
    public final TextView tvFeedbackTitle;

    @NonNull
    public final TextView tvFeedbackType;

    @NonNull
    public final TextView tvProcessTime;

    @NonNull
    public final TextView tvProgressTitle;

    @NonNull
    public final TextView tvSuggestProcess;

    /**
     * Declared as plain View, so a view of any class with this id satisfies the lookup, and no
     * type check can fail for it.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final LinearLayout viewFeedbackDetail;

    @NonNull
    public final LinearLayout viewProgressResult;

    @NonNull
    public final LinearLayout viewTip;

    /**
     * Eight parameters are TextView and three are LinearLayout, so an argument-order mistake in
     * bind's call would compile while storing views in the wrong fields.
     */
    public MeActivitySuggestionDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivProcessIcon,
        @NonNull RecyclerView listImg, @NonNull SimpleStateView loadingView, @NonNull KltTitleBar titleBar,
        @NonNull TextView tvDetail, @NonNull TextView tvFeedbackDetail, @NonNull TextView tvFeedbackTime,
        @NonNull TextView tvFeedbackTitle, @NonNull TextView tvFeedbackType, @NonNull TextView tvProcessTime,
        @NonNull TextView tvProgressTitle, @NonNull TextView tvSuggestProcess, @NonNull View viewDivider,
        @NonNull LinearLayout viewFeedbackDetail, @NonNull LinearLayout viewProgressResult,
        @NonNull LinearLayout viewTip) {
        this.rootView = rootView;
        this.ivProcessIcon = ivProcessIcon;
        this.listImg = listImg;
        this.loadingView = loadingView;
        this.titleBar = titleBar;
        this.tvDetail = tvDetail;
        this.tvFeedbackDetail = tvFeedbackDetail;
        this.tvFeedbackTime = tvFeedbackTime;
        this.tvFeedbackTitle = tvFeedbackTitle;
        this.tvFeedbackType = tvFeedbackType;
        this.tvProcessTime = tvProcessTime;
        this.tvProgressTitle = tvProgressTitle;
        this.tvSuggestProcess = tvSuggestProcess;
        this.viewDivider = viewDivider;
        this.viewFeedbackDetail = viewFeedbackDetail;
        this.viewProgressResult = viewProgressResult;
        this.viewTip = viewTip;
    }

    /**
     * Returns the stored RelativeLayout, the same object bind received.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivitySuggestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation; the root is attached afterwards by
     * addView when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static MeActivitySuggestionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_activity_suggestion_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivitySuggestionDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup starts from the root, so a view nested anywhere beneath it is found. A typed
        // assignment throws ClassCastException if the found view has another class.
        missingId: {
            id = ViewIds.iv_process_icon;
            ImageView ivProcessIcon = rootView.findViewById(id);
            if (ivProcessIcon == null) {
                break missingId;
            }

            id = ViewIds.list_img;
            RecyclerView listImg = rootView.findViewById(id);
            if (listImg == null) {
                break missingId;
            }

            // This id is in camel case, unlike its neighbours; the constant must match the
            // layout's id exactly for the lookup to succeed.
            id = ViewIds.loadingView;
            SimpleStateView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = ViewIds.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = ViewIds.tv_detail;
            TextView tvDetail = rootView.findViewById(id);
            if (tvDetail == null) {
                break missingId;
            }

            id = ViewIds.tv_feedback_detail;
            TextView tvFeedbackDetail = rootView.findViewById(id);
            if (tvFeedbackDetail == null) {
                break missingId;
            }

            id = ViewIds.tv_feedback_time;
            TextView tvFeedbackTime = rootView.findViewById(id);
            if (tvFeedbackTime == null) {
                break missingId;
            }

            id = ViewIds.tv_feedback_title;
            TextView tvFeedbackTitle = rootView.findViewById(id);
            if (tvFeedbackTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_feedback_type;
            TextView tvFeedbackType = rootView.findViewById(id);
            if (tvFeedbackType == null) {
                break missingId;
            }

            id = ViewIds.tv_process_time;
            TextView tvProcessTime = rootView.findViewById(id);
            if (tvProcessTime == null) {
                break missingId;
            }

            id = ViewIds.tv_progress_title;
            TextView tvProgressTitle = rootView.findViewById(id);
            if (tvProgressTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_suggest_process;
            TextView tvSuggestProcess = rootView.findViewById(id);
            if (tvSuggestProcess == null) {
                break missingId;
            }

            id = ViewIds.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            id = ViewIds.view_feedback_detail;
            LinearLayout viewFeedbackDetail = rootView.findViewById(id);
            if (viewFeedbackDetail == null) {
                break missingId;
            }

            id = ViewIds.view_progress_result;
            LinearLayout viewProgressResult = rootView.findViewById(id);
            if (viewProgressResult == null) {
                break missingId;
            }

            id = ViewIds.view_tip;
            LinearLayout viewTip = rootView.findViewById(id);
            if (viewTip == null) {
                break missingId;
            }

            // Reached only after all 16 lookups have returned non-null views; arguments follow the
            // constructor's parameter order.
            return new MeActivitySuggestionDetailBinding((RelativeLayout) rootView, ivProcessIcon, listImg,
                loadingView, titleBar, tvDetail, tvFeedbackDetail, tvFeedbackTime, tvFeedbackTitle, tvFeedbackType,
                tvProcessTime, tvProgressTitle, tvSuggestProcess, viewDivider, viewFeedbackDetail, viewProgressResult,
                viewTip);
        }
        // Reached only through a break, so id names the failing lookup, for example
        // ViewIds.view_tip when that is the only absent view, since the earlier ones passed and
        // none after it is tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to an introduce panel with a ShapeConstraintLayout root. Its children are a
 * close image, a SimpleStateView, a ShapeTextView tag and six TextViews: appoint count,
 * introduction, introduction title, live title, start time and title. inflate builds the tree from
 * live_fragment_push_introduce and hands it to bind. bind resolves all nine children by ID in a
 * fixed order. It returns a holder only when every lookup succeeds, otherwise it throws
 * NullPointerException naming the first ID that was not found.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.widget.custom.ShapeConstraintLayout;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

public final class LiveFragmentPushIntroduceBinding implements ViewBinding {
    @NonNull
    public final TextView appointCount;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView introduction;
    @NonNull
    public final TextView introductionTitle;
    @NonNull
    public final TextView liveTitle;
    @NonNull
    public final ShapeConstraintLayout root;
    @NonNull
    public final SimpleStateView stateView;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final ShapeTextView tag;
    @NonNull
    public final TextView title;

    /**
     * Arguments are assigned by position, not by parameter name. For instance, the third argument,
     * named liveIntroduceContentLayout, becomes stateView, and the ninth, named nestedScrollView,
     * becomes tag. Keep the order used by bind when calling this directly.
     */
    public LiveFragmentPushIntroduceBinding(@NonNull ShapeConstraintLayout root, @NonNull ImageView root2, @NonNull SimpleStateView liveIntroduceContentLayout, @NonNull TextView programConsultantContent, @NonNull TextView lineHeightAdjustmentMethod, @NonNull TextView mobileAddList, @NonNull TextView sequentialPrimarySecondaryGroup, @NonNull TextView smartMask, @NonNull ShapeTextView nestedScrollView, @NonNull TextView rectangle) {
        this.root = root;
        this.closeIcon = root2;
        this.stateView = liveIntroduceContentLayout;
        this.appointCount = programConsultantContent;
        this.introduction = lineHeightAdjustmentMethod;
        this.introductionTitle = mobileAddList;
        this.liveTitle = sequentialPrimarySecondaryGroup;
        this.startTime = smartMask;
        this.tag = nestedScrollView;
        this.title = rectangle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static LiveFragmentPushIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveFragmentPushIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, so any attachment is done below. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(LayoutIds.live_fragment_push_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveFragmentPushIntroduceBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run iv_close, state_view, tv_appoint_count, tv_introduction,
        // tv_introduction_title, tv_live_title, tv_start_time, tvTag, tv_title. Each step runs
        // only after the previous one returned a view. If tv_live_title is missing, id still holds
        // tv_live_title on exit and the error names it. tv_start_time, tvTag and tv_title are then
        // never searched.
        int id = ViewIds.iv_close;
        ImageView closeIcon = (ImageView) rootView.findViewById(id);
        if (closeIcon != null) {
            id = ViewIds.state_view;
            SimpleStateView stateView = (SimpleStateView) rootView.findViewById(id);
            if (stateView != null) {
                id = ViewIds.tv_appoint_count;
                TextView appointCount = (TextView) rootView.findViewById(id);
                if (appointCount != null) {
                    id = ViewIds.tv_introduction;
                    TextView introduction = (TextView) rootView.findViewById(id);
                    if (introduction != null) {
                        id = ViewIds.tv_introduction_title;
                        TextView introductionTitle = (TextView) rootView.findViewById(id);
                        if (introductionTitle != null) {
                            id = ViewIds.tv_live_title;
                            TextView liveTitle = (TextView) rootView.findViewById(id);
                            if (liveTitle != null) {
                                id = ViewIds.tv_start_time;
                                TextView startTime = (TextView) rootView.findViewById(id);
                                if (startTime != null) {
                                    // The view with this ID must be a ShapeTextView. Any other
                                    // class makes the cast throw ClassCastException instead of the
                                    // missing-view error.
                                    id = ViewIds.tvTag;
                                    ShapeTextView tag = (ShapeTextView) rootView.findViewById(id);
                                    if (tag != null) {
                                        id = ViewIds.tv_title;
                                        TextView title = (TextView) rootView.findViewById(id);
                                        if (title != null) {
                                            // The root must itself be a ShapeConstraintLayout, or
                                            // the cast throws.
                                            return new LiveFragmentPushIntroduceBinding((ShapeConstraintLayout) rootView, closeIcon, stateView, appointCount, introduction, introductionTitle, liveTitle, startTime, tag, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The integer id is converted to its resource name for
        // the message.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the live activity detail layout to typed fields, so callers reach its title bar, cover and
 * status images, text rows, bottom bar and buttons without repeated lookups. Both inflate
 * overloads build the view tree without attaching it, add it to a parent only on request, and then
 * pass the layout's own root to bind. bind finds each of the twelve child views by id in a fixed
 * order and fails on the first one that is missing. It then returns a holder of final fields whose
 * root must be a LinearLayout.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

/**
 * The constructor is private, so instances come only from bind. All fields are final, so a binding
 * reflects the view tree as it was found at bind time.
 */
public final class LiveActivityDetailBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the same view that was passed to bind, narrowed
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeTextView btnSubmit;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivLiveStatus;

    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * Despite its name, this is read as an ImageView. The view under R.id.layoutCover must be an
     * ImageView, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView layoutCover;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvOverview;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final ShapeTextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateTime;

    @NonNull
    public final ShapeTextView tvViewCount;

    private LiveActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView btnSubmit, @NonNull ImageView ivCover, @NonNull ImageView ivLiveStatus, @NonNull LinearLayout layoutBottom, @NonNull ImageView layoutCover, @NonNull KltTitleBar titleBar, @NonNull TextView tvOverview, @NonNull TextView tvStartTime, @NonNull ShapeTextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvUpdateTime, @NonNull ShapeTextView tvViewCount) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.ivCover = ivCover;
        this.ivLiveStatus = ivLiveStatus;
        this.layoutBottom = layoutBottom;
        this.layoutCover = layoutCover;
        this.titleBar = titleBar;
        this.tvOverview = tvOverview;
        this.tvStartTime = tvStartTime;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvUpdateTime = tvUpdateTime;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater drops the layout_ attributes of the XML root, and the caller
     * must give getRoot() its own layout params when placing it.
     */
    @NonNull
    public static LiveActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the tree, while a non-null parent still
        // supplies layout params. Attaching happens separately, so bind always receives the
        // layout's root rather than the parent.
        View root = inflater.inflate(R.layout.live_activity_detail, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every failed lookup breaks out of this labeled block to one shared error path. id always
        // holds the last id tried, so at the break it names the view that was missing.
        missingId: {
            id = R.id.btn_submit;
            ShapeTextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_live_status;
            ImageView ivLiveStatus = rootView.findViewById(id);
            if (ivLiveStatus == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutCover;
            ImageView layoutCover = rootView.findViewById(id);
            if (layoutCover == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_overview;
            TextView tvOverview = rootView.findViewById(id);
            if (tvOverview == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_status;
            ShapeTextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_time;
            TextView tvUpdateTime = rootView.findViewById(id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            ShapeTextView tvViewCount = rootView.findViewById(id);
            if (tvViewCount == null) {
                break missingId;
            }

            // All twelve views were found. The cast still throws ClassCastException if the
            // layout's root is not a LinearLayout.
            return new LiveActivityDetailBinding((LinearLayout) rootView, btnSubmit, ivCover, ivLiveStatus, layoutBottom, layoutCover, titleBar, tvOverview, tvStartTime, tvStatus, tvTitle, tvUpdateTime, tvViewCount);
        }
        // Example: if the layout lacks tv_status, the first eight lookups succeed and id is
        // R.id.tv_status at the break. The message then ends with that id's full resource name in
        // package:id/tv_status form.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked exception means inflate callers never receive a partially bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

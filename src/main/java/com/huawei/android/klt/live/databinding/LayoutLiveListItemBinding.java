/*
 * Binds one row of the live list from layout_live_list_item: cover and living images, an info
 * container, and six text views, three of them ShapeTextView for action, status and view count.
 * bind() checks the nine ids in declaration order and either returns a binding with all of them
 * set or throws naming the first absent one. Both inflate overloads end in bind().
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LayoutLiveListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivLiving;

    @NonNull
    public final LinearLayout layoutInfo;

    /**
     * tvAction, tvStatus and tvViewCount are typed as the custom ShapeTextView, so the layout must
     * declare that class at those ids or the assignment in bind() fails with ClassCastException.
     */
    @NonNull
    public final ShapeTextView tvAction;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final ShapeTextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ShapeTextView tvViewCount;

    private LayoutLiveListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivLiving, @NonNull LinearLayout layoutInfo, @NonNull ShapeTextView tvAction, @NonNull TextView tvShare, @NonNull TextView tvStartTime, @NonNull ShapeTextView tvStatus, @NonNull TextView tvTitle, @NonNull ShapeTextView tvViewCount) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivLiving = ivLiving;
        this.layoutInfo = layoutInfo;
        this.tvAction = tvAction;
        this.tvShare = tvShare;
        this.tvStartTime = tvStartTime;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLiveListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps one path for both cases;
        // passing the parent still lets the root pick up layout params built by that parent.
        View root = inflater.inflate(R.layout.layout_live_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLiveListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups go through findViewById on the row root, which searches the whole subtree, so
        // ids nested at any depth are found.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_living;
            ImageView ivLiving = rootView.findViewById(id);
            if (ivLiving == null) {
                break missingId;
            }

            id = R.id.layout_info;
            LinearLayout layoutInfo = rootView.findViewById(id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.tv_action;
            ShapeTextView tvAction = rootView.findViewById(id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tv_share;
            TextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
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

            // Worked case: if only tv_view_count is absent, the eight earlier lookups succeed, id
            // ends as R.id.tv_view_count, and the thrown message ends with that view's resource
            // name.
            id = R.id.tv_view_count;
            ShapeTextView tvViewCount = rootView.findViewById(id);
            if (tvViewCount == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check; a row layout whose root has
            // another type would pass the id checks and then throw ClassCastException.
            return new LayoutLiveListItemBinding((LinearLayout) rootView, ivCover, ivLiving, layoutInfo, tvAction, tvShare, tvStartTime, tvStatus, tvTitle, tvViewCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

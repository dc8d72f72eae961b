/*
 * Binds the activity_center_job_detail layout to typed fields so callers reach its nine child
 * views and the root without repeated lookups. Both inflate overloads end in bind, which is also
 * the entry point for a view that is already inflated. bind looks up each child once by id, in
 * field order, and passes them all to the private constructor. The fields are final, so they keep
 * the views found at bind time. A missing child makes bind throw a NullPointerException naming the
 * first absent id.
 */
package com.huawei.android.klt.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.loading.SimpleStateView;
import com.huawei.android.klt.R;

public final class ActivityCenterJobDetailBinding implements ViewBinding {
    /**
     * The root is private and returned only through getRoot, which narrows the ViewBinding return
     * type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDocIcon;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutPositionDescription;

    @NonNull
    public final RecyclerView rvDegreeList;

    @NonNull
    public final SimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvDegreeCount;

    @NonNull
    public final TextView tvDocName;

    @NonNull
    public final TextView tvDocSize;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
     * once an instance exists.
     */
    private ActivityCenterJobDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDocIcon, @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPositionDescription, @NonNull RecyclerView rvDegreeList, @NonNull SimpleStateView stateView, @NonNull KltTitleBar titleBar, @NonNull TextView tvDegreeCount, @NonNull TextView tvDocName, @NonNull TextView tvDocSize) {
        this.rootView = rootView;
        this.ivDocIcon = ivDocIcon;
        this.layoutHeader = layoutHeader;
        this.layoutPositionDescription = layoutPositionDescription;
        this.rvDegreeList = rvDegreeList;
        this.stateView = stateView;
        this.titleBar = titleBar;
        this.tvDegreeCount = tvDegreeCount;
        this.tvDocName = tvDocName;
        this.tvDocSize = tvDocSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCenterJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root tag are not applied to any container
        // until the caller adds the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCenterJobDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root instead of the
        // parent, while a given parent still supplies layout parameters. If attachToParent is
        // true, parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.activity_center_job_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCenterJobDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out with id still holding the view that was missing. For
        // example, if iv_doc_icon is found but layout_header is not, id is R.id.layout_header and
        // the message names that entry.
        missingId: {
            id = R.id.iv_doc_icon;
            ImageView ivDocIcon = rootView.findViewById(id);
            if (ivDocIcon == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_position_description;
            LinearLayout layoutPositionDescription = rootView.findViewById(id);
            if (layoutPositionDescription == null) {
                break missingId;
            }

            id = R.id.rv_degree_list;
            RecyclerView rvDegreeList = rootView.findViewById(id);
            if (rvDegreeList == null) {
                break missingId;
            }

            id = R.id.state_view;
            SimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_degree_count;
            TextView tvDegreeCount = rootView.findViewById(id);
            if (tvDegreeCount == null) {
                break missingId;
            }

            id = R.id.tv_doc_name;
            TextView tvDocName = rootView.findViewById(id);
            if (tvDocName == null) {
                break missingId;
            }

            id = R.id.tv_doc_size;
            TextView tvDocSize = rootView.findViewById(id);
            if (tvDocSize == null) {
                break missingId;
            }

            // The cast requires the passed view to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityCenterJobDetailBinding((LinearLayout) rootView, ivDocIcon, layoutHeader, layoutPositionDescription, rvDegreeList, stateView, titleBar, tvDegreeCount, tvDocName, tvDocSize);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

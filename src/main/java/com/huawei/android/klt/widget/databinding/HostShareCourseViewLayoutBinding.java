/*
 * Gives typed access to the views of the host_share_course_view_layout layout. Inflating passes
 * the root to bind, which finds thirteen required children in order, including a RecyclerView, and
 * builds the binding through the private constructor. A missing child throws a
 * NullPointerException that names the missing resource. The root is stored as a plain View, so any
 * root type is accepted.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostShareCourseViewLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Looked up under cl_content and typed as TextView, so that ID must belong to a TextView or a
     * subclass of it.
     */
    @NonNull
    public final TextView clContent;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivBlurBg;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LinearLayout llQrCode;

    @NonNull
    public final LinearLayout llTeacher;

    @NonNull
    public final RecyclerView rvSyllabus;

    @NonNull
    public final TextView tvFooter;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvSchoolName;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTeacher;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so a binding only comes from bind after every child has been found.
     */
    private HostShareCourseViewLayoutBinding(@NonNull View rootView, @NonNull TextView clContent, @NonNull ImageView ivQrCode, @NonNull ImageView ivBlurBg, @NonNull ImageView ivCover, @NonNull LinearLayout llQrCode, @NonNull LinearLayout llTeacher, @NonNull RecyclerView rvSyllabus, @NonNull TextView tvFooter, @NonNull TextView tvHint, @NonNull TextView tvSchoolName, @NonNull TextView tvSubtitle, @NonNull TextView tvTeacher, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivQrCode = ivQrCode;
        this.ivBlurBg = ivBlurBg;
        this.ivCover = ivCover;
        this.llQrCode = llQrCode;
        this.llTeacher = llTeacher;
        this.rvSyllabus = rvSyllabus;
        this.tvFooter = tvFooter;
        this.tvHint = tvHint;
        this.tvSchoolName = tvSchoolName;
        this.tvSubtitle = tvSubtitle;
        this.tvTeacher = tvTeacher;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HostShareCourseViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostShareCourseViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the parent's layout params are applied, then added by
        // hand; attachToParent with a null parent fails on addView.
        View root = inflater.inflate(R.layout.host_share_course_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostShareCourseViewLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before the lookup, so the code after the block reports exactly the
        // first ID that was not found.
        missingId: {
            id = R.id.cl_content;
            // Assigning to TextView casts the result, so a different view class under this ID
            // would throw ClassCastException instead of the missing-view error.
            TextView clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.iv_blur_bg;
            ImageView ivBlurBg = rootView.findViewById(id);
            if (ivBlurBg == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ll_qr_code;
            LinearLayout llQrCode = rootView.findViewById(id);
            if (llQrCode == null) {
                break missingId;
            }

            id = R.id.ll_teacher;
            LinearLayout llTeacher = rootView.findViewById(id);
            if (llTeacher == null) {
                break missingId;
            }

            id = R.id.rv_syllabus;
            // Only the RecyclerView is looked up here; its adapter and layout manager are not set.
            RecyclerView rvSyllabus = rootView.findViewById(id);
            if (rvSyllabus == null) {
                break missingId;
            }

            id = R.id.tv_footer;
            TextView tvFooter = rootView.findViewById(id);
            if (tvFooter == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_school_name;
            TextView tvSchoolName = rootView.findViewById(id);
            if (tvSchoolName == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_teacher;
            TextView tvTeacher = rootView.findViewById(id);
            if (tvTeacher == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view.
            return new HostShareCourseViewLayoutBinding(rootView, clContent, ivQrCode, ivBlurBg, ivCover, llQrCode, llTeacher, rvSyllabus, tvFooter, tvHint, tvSchoolName, tvSubtitle, tvTeacher, tvTitle);
        }
        // Resolves the numeric ID to its resource name so the exception says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

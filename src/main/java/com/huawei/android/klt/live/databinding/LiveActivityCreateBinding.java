/*
 * Binds the live_activity_create layout: title bar, title field, cover images, time, lecturer,
 * department, scope, introduction and regulation rows, a regulation checkbox and a submit button.
 * bind() looks up eighteen ids one after another under a LinearLayout root. The first absent id
 * ends the search and becomes the subject of a NullPointerException; otherwise all eighteen are
 * stored in final fields. Both inflate overloads inflate detached and then go through bind(), so
 * every instance holds only non-null views.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveActivityCreateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnSubmit is typed TextView, so the submit control in the layout may be any TextView
     * subclass, such as Button.
     */
    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final CheckBox cbRegulation;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final ImageView ivAddCover;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LinearLayout layoutSettings;

    /**
     * Despite its layout prefix, layoutTime is bound as a TextView, so text can be set on it
     * directly.
     */
    @NonNull
    public final TextView layoutTime;

    /**
     * layoutTitle is a ConstraintLayout, the only view here typed from the constraintlayout
     * library.
     */
    @NonNull
    public final ConstraintLayout layoutTitle;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvLecturer;

    /**
     * tvAddCover and tvChangeCover carry a text-view prefix but are bound as ImageView, next to
     * ivAddCover and ivCover.
     */
    @NonNull
    public final ImageView tvAddCover;

    @NonNull
    public final ImageView tvChangeCover;

    @NonNull
    public final TextView tvDepartment;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvIntroduction;

    @NonNull
    public final TextView tvRegulation;

    @NonNull
    public final TextView tvScope;

    @NonNull
    public final TextView tvStartTime;

    /**
     * The constructor is private, so instances come only from bind() after every lookup has
     * succeeded.
     */
    private LiveActivityCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull CheckBox cbRegulation, @NonNull EditText etTitle, @NonNull ImageView ivAddCover, @NonNull ImageView ivCover, @NonNull LinearLayout layoutSettings, @NonNull TextView layoutTime, @NonNull ConstraintLayout layoutTitle, @NonNull KltTitleBar titleBar, @NonNull TextView tvLecturer, @NonNull ImageView tvAddCover, @NonNull ImageView tvChangeCover, @NonNull TextView tvDepartment, @NonNull TextView tvEndTime, @NonNull TextView tvIntroduction, @NonNull TextView tvRegulation, @NonNull TextView tvScope, @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.cbRegulation = cbRegulation;
        this.etTitle = etTitle;
        this.ivAddCover = ivAddCover;
        this.ivCover = ivCover;
        this.layoutSettings = layoutSettings;
        this.layoutTime = layoutTime;
        this.layoutTitle = layoutTitle;
        this.titleBar = titleBar;
        this.tvLecturer = tvLecturer;
        this.tvAddCover = tvAddCover;
        this.tvChangeCover = tvChangeCover;
        this.tvDepartment = tvDepartment;
        this.tvEndTime = tvEndTime;
        this.tvIntroduction = tvIntroduction;
        this.tvRegulation = tvRegulation;
        this.tvScope = tvScope;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs layout params during inflation; the manual addView below
        // attaches the root, and attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.live_activity_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityCreateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores the id before calling findViewById, so a break carries the id of the
        // view just missed out of the labeled block.
        missingId: {
            id = R.id.btn_submit;
            TextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cb_regulation;
            CheckBox cbRegulation = rootView.findViewById(id);
            if (cbRegulation == null) {
                break missingId;
            }

            id = R.id.et_title;
            EditText etTitle = rootView.findViewById(id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.iv_add_cover;
            ImageView ivAddCover = rootView.findViewById(id);
            if (ivAddCover == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.layout_settings;
            LinearLayout layoutSettings = rootView.findViewById(id);
            if (layoutSettings == null) {
                break missingId;
            }

            id = R.id.layout_time;
            TextView layoutTime = rootView.findViewById(id);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.layout_title;
            ConstraintLayout layoutTitle = rootView.findViewById(id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // This id is spelled tvLecturer in the resources, unlike the snake_case ids around it,
            // so a renamed layout id must match this exact name.
            id = R.id.tvLecturer;
            TextView tvLecturer = rootView.findViewById(id);
            if (tvLecturer == null) {
                break missingId;
            }

            id = R.id.tv_add_cover;
            ImageView tvAddCover = rootView.findViewById(id);
            if (tvAddCover == null) {
                break missingId;
            }

            id = R.id.tv_change_cover;
            ImageView tvChangeCover = rootView.findViewById(id);
            if (tvChangeCover == null) {
                break missingId;
            }

            id = R.id.tv_department;
            TextView tvDepartment = rootView.findViewById(id);
            if (tvDepartment == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = rootView.findViewById(id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_introduction;
            TextView tvIntroduction = rootView.findViewById(id);
            if (tvIntroduction == null) {
                break missingId;
            }

            id = R.id.tv_regulation;
            TextView tvRegulation = rootView.findViewById(id);
            if (tvRegulation == null) {
                break missingId;
            }

            id = R.id.tv_scope;
            TextView tvScope = rootView.findViewById(id);
            if (tvScope == null) {
                break missingId;
            }

            // Worked case: with every view present except tv_start_time, seventeen lookups
            // succeed, the eighteenth breaks, and the exception message ends with the
            // tv_start_time resource name.
            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; swapping two views of
            // the same type, such as two TextViews, would compile and bind the wrong widgets to
            // those fields.
            return new LiveActivityCreateBinding((LinearLayout) rootView, btnSubmit, cbRegulation, etTitle, ivAddCover, ivCover, layoutSettings, layoutTime, layoutTitle, titleBar, tvLecturer, tvAddCover, tvChangeCover, tvDepartment, tvEndTime, tvIntroduction, tvRegulation, tvScope, tvStartTime);
        }
        // getResourceName returns the package:id/entry form of the id, so the message identifies
        // the missing view by its layout name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so callers that catch only other
        // exception types will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the community creation layout so callers reach each of its nineteen child views through a
 * typed, non-null field instead of repeated lookups. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which finds every child by id and hands them all to the private constructor. If any lookup finds
 * nothing, bind throws a NullPointerException naming that id, so a returned instance always has
 * every field set. Instances only hold references to views and keep no other state.
 */
package com.huawei.android.klt.knowledge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from. After the layout is inflated again, create a new binding rather than keep
 * using the old one.
 */
public final class KnowledgeActivityCreateCommunityBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout
     * rather than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout agreementCheckLayout;

    @NonNull
    public final ImageView agreementCheckbox;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final EditText communityNameInput;

    @NonNull
    public final EditText communitySummaryInput;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ConstraintLayout coverLayout;

    @NonNull
    public final LinearLayout createOnlyLayout;

    /**
     * Uses the app's own state view class, so the element with id page_state_view must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final com.huawei.android.klt.widget.loading.SimpleStateView pageStateView;

    @NonNull
    public final ImageView permissionArrow;

    @NonNull
    public final LinearLayout permissionLayout;

    @NonNull
    public final TextView permissionText;

    @NonNull
    public final TextView nameCountText;

    @NonNull
    public final TextView summaryCountText;

    @NonNull
    public final FrameLayout submitButton;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final com.huawei.android.klt.widget.custom.KltTitleBar titleBar;

    /**
     * Private, so an instance can only come from bind, which has already checked every argument
     * for null. Arguments arrive in the same order as the lookups in bind.
     */
    private KnowledgeActivityCreateCommunityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agreementCheckLayout, @NonNull ImageView agreementCheckbox, @NonNull TextView agreementText, @NonNull EditText communityNameInput, @NonNull EditText communitySummaryInput, @NonNull ImageView coverImage, @NonNull ConstraintLayout coverLayout, @NonNull LinearLayout createOnlyLayout, @NonNull com.huawei.android.klt.widget.loading.SimpleStateView pageStateView, @NonNull ImageView permissionArrow, @NonNull LinearLayout permissionLayout, @NonNull TextView permissionText, @NonNull TextView nameCountText, @NonNull TextView summaryCountText, @NonNull FrameLayout submitButton, @NonNull TextView submitText, @NonNull LinearLayout tagLayout, @NonNull TextView tagText, @NonNull com.huawei.android.klt.widget.custom.KltTitleBar titleBar) {
        this.rootView = rootView;
        this.agreementCheckLayout = agreementCheckLayout;
        this.agreementCheckbox = agreementCheckbox;
        this.agreementText = agreementText;
        this.communityNameInput = communityNameInput;
        this.communitySummaryInput = communitySummaryInput;
        this.coverImage = coverImage;
        this.coverLayout = coverLayout;
        this.createOnlyLayout = createOnlyLayout;
        this.pageStateView = pageStateView;
        this.permissionArrow = permissionArrow;
        this.permissionLayout = permissionLayout;
        this.permissionText = permissionText;
        this.nameCountText = nameCountText;
        this.summaryCountText = summaryCountText;
        this.submitButton = submitButton;
        this.submitText = submitText;
        this.tagLayout = tagLayout;
        this.tagText = tagText;
        this.titleBar = titleBar;
    }

    /**
     * Returns the same LinearLayout that bind was given, which is the view an activity passes to
     * setContentView.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the root is inflated without layout params from a parent, and its
     * layout_width and layout_height attributes take effect only once it is attached somewhere.
     */
    @NonNull
    public static KnowledgeActivityCreateCommunityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because the root is added with
     * parent.addView.
     */
    @NonNull
    public static KnowledgeActivityCreateCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent set to false even when attaching, so the returned view is
        // the layout's own root and not the parent. Passing parent still lets the root's layout
        // params be built for that parent type.
        View root = inflater.inflate(R.layout.knowledge_activity_create_community, parent, false);
        if (attachToParent) {
            // Attaching is done here, after inflation, so bind below always receives the layout
            // root rather than the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by id in a fixed order, from agreement_check_layout to
     * title_bar, and builds the binding only if all of them are found. Example: if cover_image is
     * absent, the first five lookups succeed and the sixth returns null. At that point id still
     * holds R.id.cover_image, so the exception message ends with that id's resource name, and the
     * later views are never looked up.
     */
    @NonNull
    public static KnowledgeActivityCreateCommunityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks out of this labeled block to the error path. The block ends in a
        // return, so control reaches the code after it only through a break.
        missingId: {
            // id is reassigned before every lookup so that, after a break, it identifies the view
            // that was missing.
            id = R.id.agreement_check_layout;
            // findViewById is generic, so each assignment casts the found view to the declared
            // type. An element of the wrong class therefore throws ClassCastException here instead
            // of yielding null.
            LinearLayout agreementCheckLayout = rootView.findViewById(id);
            if (agreementCheckLayout == null) {
                break missingId;
            }

            id = R.id.agreement_checkbox;
            ImageView agreementCheckbox = rootView.findViewById(id);
            if (agreementCheckbox == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView agreementText = rootView.findViewById(id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.community_name_input;
            EditText communityNameInput = rootView.findViewById(id);
            if (communityNameInput == null) {
                break missingId;
            }

            id = R.id.community_summary_input;
            EditText communitySummaryInput = rootView.findViewById(id);
            if (communitySummaryInput == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.cover_layout;
            ConstraintLayout coverLayout = rootView.findViewById(id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.create_only_layout;
            LinearLayout createOnlyLayout = rootView.findViewById(id);
            if (createOnlyLayout == null) {
                break missingId;
            }

            id = R.id.page_state_view;
            com.huawei.android.klt.widget.loading.SimpleStateView pageStateView = rootView.findViewById(id);
            if (pageStateView == null) {
                break missingId;
            }

            id = R.id.permission_arrow;
            ImageView permissionArrow = rootView.findViewById(id);
            if (permissionArrow == null) {
                break missingId;
            }

            id = R.id.permission_layout;
            LinearLayout permissionLayout = rootView.findViewById(id);
            if (permissionLayout == null) {
                break missingId;
            }

            id = R.id.permission_text;
            TextView permissionText = rootView.findViewById(id);
            if (permissionText == null) {
                break missingId;
            }

            id = R.id.name_count_text;
            TextView nameCountText = rootView.findViewById(id);
            if (nameCountText == null) {
                break missingId;
            }

            id = R.id.summary_count_text;
            TextView summaryCountText = rootView.findViewById(id);
            if (summaryCountText == null) {
                break missingId;
            }

            id = R.id.submit_button;
            FrameLayout submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.submit_text;
            TextView submitText = rootView.findViewById(id);
            if (submitText == null) {
                break missingId;
            }

            id = R.id.tag_layout;
            LinearLayout tagLayout = rootView.findViewById(id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.tag_text;
            TextView tagText = rootView.findViewById(id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            com.huawei.android.klt.widget.custom.KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Casts the root itself, so the layout's top element must be a LinearLayout, or this
            // throws ClassCastException even after every child was found.
            return new KnowledgeActivityCreateCommunityBinding((LinearLayout) rootView, agreementCheckLayout, agreementCheckbox, agreementText, communityNameInput, communitySummaryInput, coverImage, coverLayout, createOnlyLayout, pageStateView, permissionArrow, permissionLayout, permissionText, nameCountText, summaryCountText, submitButton, submitText, tagLayout, tagText, titleBar);
        }
        // getResourceName turns the numeric id into a readable name of the form package:type/entry
        // for the message. It throws Resources.NotFoundException if these resources do not know
        // the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the twenty-one views of the host_suggestion_activity_content layout: type
 * selector texts, content and phone inputs, a contact input, service contact rows with their
 * texts, picture and log file lists, count and tip texts, and two check boxes. Instances come from
 * an inflate overload, which inflates the layout and passes the root to bind, or from bind on an
 * existing root, as HostSuggestionActivityBinding does for its content view. bind looks up each ID
 * in a fixed order and fails on the first one missing, then casts the root to LinearLayout. Every
 * field is final and non-null once an instance exists.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HostSuggestionActivityContentBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so any root given to bind must be a LinearLayout, or the cast at the
     * end of bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbPublic;

    @NonNull
    public final CheckBox cbUploadLog;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etPhone;

    /**
     * Declared as EditText, so the view under ll_contact_input must be an EditText or a subclass,
     * or its assignment in bind throws ClassCastException.
     */
    @NonNull
    public final EditText llContactInput;

    @NonNull
    public final LinearLayout llServiceContact;

    @NonNull
    public final LinearLayout llServiceEmail;

    @NonNull
    public final LinearLayout llServicePhone;

    @NonNull
    public final LinearLayout llServiceWechat;

    /**
     * bind only finds rvLogFiles and rvPics; it sets no adapter or layout manager on either list.
     */
    @NonNull
    public final RecyclerView rvLogFiles;

    @NonNull
    public final RecyclerView rvPics;

    @NonNull
    public final TextView tvContentCount;

    @NonNull
    public final TextView tvLogTip;

    @NonNull
    public final TextView tvPicCount;

    @NonNull
    public final TextView tvServiceEmail;

    @NonNull
    public final TextView tvServicePhone;

    @NonNull
    public final TextView tvServiceWechat;

    @NonNull
    public final TextView tvTypeContent;

    @NonNull
    public final TextView tvTypeError;

    @NonNull
    public final TextView tvTypeExperience;

    @NonNull
    public final TextView tvTypeQuestion;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after all
     * twenty-one lookups have returned non-null views.
     */
    private HostSuggestionActivityContentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPublic, @NonNull CheckBox cbUploadLog, @NonNull EditText etContent, @NonNull EditText etPhone, @NonNull EditText llContactInput, @NonNull LinearLayout llServiceContact, @NonNull LinearLayout llServiceEmail, @NonNull LinearLayout llServicePhone, @NonNull LinearLayout llServiceWechat, @NonNull RecyclerView rvLogFiles, @NonNull RecyclerView rvPics, @NonNull TextView tvContentCount, @NonNull TextView tvLogTip, @NonNull TextView tvPicCount, @NonNull TextView tvServiceEmail, @NonNull TextView tvServicePhone, @NonNull TextView tvServiceWechat, @NonNull TextView tvTypeContent, @NonNull TextView tvTypeError, @NonNull TextView tvTypeExperience, @NonNull TextView tvTypeQuestion) {
        this.rootView = rootView;
        this.cbPublic = cbPublic;
        this.cbUploadLog = cbUploadLog;
        this.etContent = etContent;
        this.etPhone = etPhone;
        this.llContactInput = llContactInput;
        this.llServiceContact = llServiceContact;
        this.llServiceEmail = llServiceEmail;
        this.llServicePhone = llServicePhone;
        this.llServiceWechat = llServiceWechat;
        this.rvLogFiles = rvLogFiles;
        this.rvPics = rvPics;
        this.tvContentCount = tvContentCount;
        this.tvLogTip = tvLogTip;
        this.tvPicCount = tvPicCount;
        this.tvServiceEmail = tvServiceEmail;
        this.tvServicePhone = tvServicePhone;
        this.tvServiceWechat = tvServiceWechat;
        this.tvTypeContent = tvTypeContent;
        this.tvTypeError = tvTypeError;
        this.tvTypeExperience = tvTypeExperience;
        this.tvTypeQuestion = tvTypeQuestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout type instead of View, so callers can use the root as a
        // LinearLayout without casting.
        return rootView;
    }

    @NonNull
    public static HostSuggestionActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the root gets no layout params from a parent
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HostSuggestionActivityContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root is returned; when attachToParent
        // is true it is added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.host_suggestion_activity_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HostSuggestionActivityContentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup, so a break leaves it at the first missing view. For
        // example, if cb_public through rv_pics are found but tv_content_count is absent, id is
        // R.id.tv_content_count at the break, the cast and constructor are skipped, and the error
        // names that entry. Each lookup's declared type must also match: a CheckBox field needs a
        // CheckBox or subclass under its ID, or the assignment throws ClassCastException.
        missingId: {
            id = R.id.cb_public;
            CheckBox cbPublic = rootView.findViewById(id);
            if (cbPublic == null) {
                break missingId;
            }

            id = R.id.cb_upload_log;
            CheckBox cbUploadLog = rootView.findViewById(id);
            if (cbUploadLog == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ll_contact_input;
            // The target type is EditText, so a view of another class under ll_contact_input fails
            // here with ClassCastException, not with the missing-view error below.
            EditText llContactInput = rootView.findViewById(id);
            if (llContactInput == null) {
                break missingId;
            }

            id = R.id.ll_service_contact;
            LinearLayout llServiceContact = rootView.findViewById(id);
            if (llServiceContact == null) {
                break missingId;
            }

            id = R.id.ll_service_email;
            LinearLayout llServiceEmail = rootView.findViewById(id);
            if (llServiceEmail == null) {
                break missingId;
            }

            id = R.id.ll_service_phone;
            LinearLayout llServicePhone = rootView.findViewById(id);
            if (llServicePhone == null) {
                break missingId;
            }

            id = R.id.ll_service_wechat;
            LinearLayout llServiceWechat = rootView.findViewById(id);
            if (llServiceWechat == null) {
                break missingId;
            }

            id = R.id.rv_log_files;
            // RecyclerView is the target type for both list lookups, so each ID must be on a
            // RecyclerView or a subclass.
            RecyclerView rvLogFiles = rootView.findViewById(id);
            if (rvLogFiles == null) {
                break missingId;
            }

            id = R.id.rv_pics;
            RecyclerView rvPics = rootView.findViewById(id);
            if (rvPics == null) {
                break missingId;
            }

            id = R.id.tv_content_count;
            TextView tvContentCount = rootView.findViewById(id);
            if (tvContentCount == null) {
                break missingId;
            }

            id = R.id.tv_log_tip;
            TextView tvLogTip = rootView.findViewById(id);
            if (tvLogTip == null) {
                break missingId;
            }

            id = R.id.tv_pic_count;
            TextView tvPicCount = rootView.findViewById(id);
            if (tvPicCount == null) {
                break missingId;
            }

            id = R.id.tv_service_email;
            TextView tvServiceEmail = rootView.findViewById(id);
            if (tvServiceEmail == null) {
                break missingId;
            }

            id = R.id.tv_service_phone;
            TextView tvServicePhone = rootView.findViewById(id);
            if (tvServicePhone == null) {
                break missingId;
            }

            id = R.id.tv_service_wechat;
            TextView tvServiceWechat = rootView.findViewById(id);
            if (tvServiceWechat == null) {
                break missingId;
            }

            id = R.id.tv_type_content;
            TextView tvTypeContent = rootView.findViewById(id);
            if (tvTypeContent == null) {
                break missingId;
            }

            id = R.id.tv_type_error;
            TextView tvTypeError = rootView.findViewById(id);
            if (tvTypeError == null) {
                break missingId;
            }

            id = R.id.tv_type_experience;
            TextView tvTypeExperience = rootView.findViewById(id);
            if (tvTypeExperience == null) {
                break missingId;
            }

            id = R.id.tv_type_question;
            TextView tvTypeQuestion = rootView.findViewById(id);
            if (tvTypeQuestion == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all twenty-one lookups succeed, so a root of
            // another class throws ClassCastException here, not the missing-view error.
            return new HostSuggestionActivityContentBinding((LinearLayout) rootView, cbPublic, cbUploadLog, etContent, etPhone, llContactInput, llServiceContact, llServiceEmail, llServicePhone, llServiceWechat, rvLogFiles, rvPics, tvContentCount, tvLogTip, tvPicCount, tvServiceEmail, tvServicePhone, tvServiceWechat, tvTypeContent, tvTypeError, tvTypeExperience, tvTypeQuestion);
        }
        // Reached only through a break, with id holding the first missing view; getResourceName
        // gives the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

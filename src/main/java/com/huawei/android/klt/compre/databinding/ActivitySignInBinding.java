/*
 * Exposes the views of the activity_sign_in layout as final fields, built by the inflate overloads
 * through bind. bind finds sixteen child views directly by id. For the include_resource view it
 * calls ActivitySignInIncludeResourceBinding.bind, so the included layout is reached through a
 * nested binding instead of flat fields. A missing view at either level stops binding with a
 * NullPointerException that names the id that failed, and getRoot returns the LinearLayout that
 * bind was given.
 */
package com.huawei.android.klt.compre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.compre.siginview.calendar.SignInCalendarView;

public final class ActivitySignInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A SignInCalendarView; bind only checks that it exists with this type and leaves any setup of
     * it to callers.
     */
    @NonNull
    public final SignInCalendarView calendarView;

    /**
     * A nested binding rather than a view: its getRoot is the view found at include_resource, and
     * its fields reach the children of that included layout.
     */
    @NonNull
    public final ActivitySignInIncludeResourceBinding includeResource;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLastMonth;

    @NonNull
    public final ImageView ivMoreArrow;

    @NonNull
    public final ImageView ivNextMonth;

    @NonNull
    public final LinearLayout signCardLayout;

    @NonNull
    public final TextView tipsButton;

    /**
     * Declared as a TextView regardless of its name, so the view under tips_layout must be a
     * TextView or a subclass.
     */
    @NonNull
    public final TextView tipsLayout;

    /**
     * Held only as a ViewGroup, so any container class satisfies bind; callers cast if they need
     * more.
     */
    @NonNull
    public final ViewGroup titleLayout;

    @NonNull
    public final TextView tvKeepDays;

    @NonNull
    public final TextView tvSignAction;

    @NonNull
    public final TextView tvTodaySign;

    @NonNull
    public final TextView tvTodaySignTips;

    @NonNull
    public final TextView tvTotalDays;

    @NonNull
    public final TextView tvUserTitle;

    @NonNull
    public final TextView tvYearMonth;

    /**
     * Private and fed only by bind, which has already rejected every null argument, so all fields,
     * including the nested binding, are non-null.
     */
    private ActivitySignInBinding(@NonNull LinearLayout rootView, @NonNull SignInCalendarView calendarView, @NonNull ActivitySignInIncludeResourceBinding includeResource, @NonNull ImageView ivBack, @NonNull ImageView ivLastMonth, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivNextMonth, @NonNull LinearLayout signCardLayout, @NonNull TextView tipsButton, @NonNull TextView tipsLayout, @NonNull ViewGroup titleLayout, @NonNull TextView tvKeepDays, @NonNull TextView tvSignAction, @NonNull TextView tvTodaySign, @NonNull TextView tvTodaySignTips, @NonNull TextView tvTotalDays, @NonNull TextView tvUserTitle, @NonNull TextView tvYearMonth) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.includeResource = includeResource;
        this.ivBack = ivBack;
        this.ivLastMonth = ivLastMonth;
        this.ivMoreArrow = ivMoreArrow;
        this.ivNextMonth = ivNextMonth;
        this.signCardLayout = signCardLayout;
        this.tipsButton = tipsButton;
        this.tipsLayout = tipsLayout;
        this.titleLayout = titleLayout;
        this.tvKeepDays = tvKeepDays;
        this.tvSignAction = tvSignAction;
        this.tvTodaySign = tvTodaySign;
        this.tvTodaySignTips = tvTodaySignTips;
        this.tvTotalDays = tvTotalDays;
        this.tvUserTitle = tvUserTitle;
        this.tvYearMonth = tvYearMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false, so the result is always the layout root; attaching,
        // when asked, happens separately just below.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in alphabetical order of id, so when several views are missing the message
        // names the alphabetically first one, and later ids are never searched.
        missingId: {
            id = R.id.calendar_view;
            SignInCalendarView calendarView = rootView.findViewById(id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.include_resource;
            // Fetched as a plain View because only the nested bind decides what type the included
            // root must have.
            View includeResource = rootView.findViewById(id);
            if (includeResource == null) {
                break missingId;
            }
            // Runs before iv_back is searched and throws on its own if the included root is not a
            // LinearLayout or one of its four children is missing. That failure names the inner
            // id, such as tv_go_learn, not include_resource, and its lookups stay inside the
            // included subtree.
            ActivitySignInIncludeResourceBinding binding_includeResource = ActivitySignInIncludeResourceBinding.bind(includeResource);

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_last_month;
            ImageView ivLastMonth = rootView.findViewById(id);
            if (ivLastMonth == null) {
                break missingId;
            }

            id = R.id.iv_more_arrow;
            ImageView ivMoreArrow = rootView.findViewById(id);
            if (ivMoreArrow == null) {
                break missingId;
            }

            id = R.id.iv_next_month;
            ImageView ivNextMonth = rootView.findViewById(id);
            if (ivNextMonth == null) {
                break missingId;
            }

            id = R.id.sign_card_layout;
            LinearLayout signCardLayout = rootView.findViewById(id);
            if (signCardLayout == null) {
                break missingId;
            }

            id = R.id.tips_button;
            TextView tipsButton = rootView.findViewById(id);
            if (tipsButton == null) {
                break missingId;
            }

            id = R.id.tips_layout;
            TextView tipsLayout = rootView.findViewById(id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ViewGroup titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tv_keep_days;
            TextView tvKeepDays = rootView.findViewById(id);
            if (tvKeepDays == null) {
                break missingId;
            }

            id = R.id.tv_sign_action;
            TextView tvSignAction = rootView.findViewById(id);
            if (tvSignAction == null) {
                break missingId;
            }

            id = R.id.tv_today_sign;
            TextView tvTodaySign = rootView.findViewById(id);
            if (tvTodaySign == null) {
                break missingId;
            }

            id = R.id.tv_today_sign_tips;
            TextView tvTodaySignTips = rootView.findViewById(id);
            if (tvTodaySignTips == null) {
                break missingId;
            }

            id = R.id.tv_total_days;
            TextView tvTotalDays = rootView.findViewById(id);
            if (tvTotalDays == null) {
                break missingId;
            }

            id = R.id.tv_user_title;
            TextView tvUserTitle = rootView.findViewById(id);
            if (tvUserTitle == null) {
                break missingId;
            }

            id = R.id.tv_year_month;
            TextView tvYearMonth = rootView.findViewById(id);
            if (tvYearMonth == null) {
                break missingId;
            }

            // The cast requires the root of activity_sign_in to be a LinearLayout, or a
            // ClassCastException is thrown here after all lookups have succeeded.
            return new ActivitySignInBinding((LinearLayout) rootView, calendarView, binding_includeResource, ivBack, ivLastMonth, ivMoreArrow, ivNextMonth, signCardLayout, tipsButton, tipsLayout, titleLayout, tvKeepDays, tvSignAction, tvTodaySign, tvTodaySignTips, tvTotalDays, tvUserTitle, tvYearMonth);
        }
        // Converts the last id tried into its full resource name so the message shows a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the settings screen's layout as a set of typed, non-null view references, so callers reach
 * each row, label and the title bar without looking views up themselves. Control enters through
 * either inflate overload, which inflates LayoutRes.me_activity_setting and hands the new root to
 * bind, or straight through bind for a view tree that already exists. bind resolves 20 ids in a
 * fixed order under that root and passes the results to the constructor, which only stores them.
 * Every field is a final reference set once, so an instance stays tied to the single view tree it
 * was built from.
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
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;
import com.huawei.android.klt.widget.custom.ShapeRelativeLayout;

public final class MeActivitySettingBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout there; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MediumBoldTextView btnLogout;

    @NonNull
    public final LinearLayout layoutAuth;

    @NonNull
    public final MediumBoldTextView meAboutTv;

    @NonNull
    public final RelativeLayout meCheckUpdate;

    @NonNull
    public final ImageView meCheckUpdateCircle;

    @NonNull
    public final MediumBoldTextView meCheckUpdateTv;

    @NonNull
    public final TextView meCheckUpdateVersion;

    @NonNull
    public final MediumBoldTextView mePrivacy;

    @NonNull
    public final MediumBoldTextView meTvAccountSafe;

    @NonNull
    public final MediumBoldTextView meTvLanguage;

    /**
     * Typed as LinearLayout despite its prefix, so the view with id rl_switch_school must be a
     * LinearLayout or a subclass, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rlSwitchSchool;

    /**
     * Looked up under ViewIds.titlebar, whereas MeActivitySuggestionDetailBinding and
     * MeActivityThirdPartBinding use ViewIds.title_bar for their title bars.
     */
    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvAccountSafe;

    @NonNull
    public final TextView tvAuthSubject;

    @NonNull
    public final TextView tvAuthType;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final MediumBoldTextView tvSchool;

    @NonNull
    public final MediumBoldTextView tvSchoolName;

    /**
     * Declared after the text views, but the constructor takes it right after meTvLanguage; field
     * order has no effect, and only the parameter order must match the call in bind.
     */
    @NonNull
    public final ShapeRelativeLayout rlAccountSafe;

    @NonNull
    public final ShapeRelativeLayout rlLanguage;

    public MeActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull MediumBoldTextView btnLogout,
        @NonNull LinearLayout layoutAuth, @NonNull MediumBoldTextView meAboutTv,
        @NonNull RelativeLayout meCheckUpdate, @NonNull ImageView meCheckUpdateCircle,
        @NonNull MediumBoldTextView meCheckUpdateTv, @NonNull TextView meCheckUpdateVersion,
        @NonNull MediumBoldTextView mePrivacy, @NonNull MediumBoldTextView meTvAccountSafe,
        @NonNull MediumBoldTextView meTvLanguage, @NonNull ShapeRelativeLayout rlAccountSafe,
        @NonNull ShapeRelativeLayout rlLanguage, @NonNull LinearLayout rlSwitchSchool,
        @NonNull KltTitleBar titleBar, @NonNull TextView tvAccountSafe, @NonNull TextView tvAuthSubject,
        @NonNull TextView tvAuthType, @NonNull TextView tvLanguage, @NonNull MediumBoldTextView tvSchool,
        @NonNull MediumBoldTextView tvSchoolName) {
        this.rootView = rootView;
        this.btnLogout = btnLogout;
        this.layoutAuth = layoutAuth;
        this.meAboutTv = meAboutTv;
        this.meCheckUpdate = meCheckUpdate;
        this.meCheckUpdateCircle = meCheckUpdateCircle;
        this.meCheckUpdateTv = meCheckUpdateTv;
        this.meCheckUpdateVersion = meCheckUpdateVersion;
        this.mePrivacy = mePrivacy;
        this.meTvAccountSafe = meTvAccountSafe;
        this.meTvLanguage = meTvLanguage;
        this.rlAccountSafe = rlAccountSafe;
        this.rlLanguage = rlLanguage;
        this.rlSwitchSchool = rlSwitchSchool;
        this.titleBar = titleBar;
        this.tvAccountSafe = tvAccountSafe;
        this.tvAuthSubject = tvAuthSubject;
        this.tvAuthType = tvAuthType;
        this.tvLanguage = tvLanguage;
        this.tvSchool = tvSchool;
        this.tvSchoolName = tvSchoolName;
    }

    /**
     * Returns the LinearLayout that bind received, not a new view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflater has no container to build layout params for the
        // XML root, so the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is fixed to false, so parent is used only to build the root's layout
        // params; inflate returns the parent instead of the new view when it attaches, and bind
        // needs the layout's own root.
        View root = inflater.inflate(LayoutRes.me_activity_setting, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here, which requires a non-null parent whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree contains all 20 ids; findViewById checks the view itself and
     * then its descendants, so a duplicated id resolves to the first match in that search. The
     * view must itself be a LinearLayout because of the cast before construction.
     */
    @NonNull
    public static MeActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the single error path after it, with
        // id still holding the id that failed; only a full pass reaches the return.
        missingId: {
            // id is set before each lookup for that reason. The assignment to a typed local also
            // checks the view's class, so a view with the right id but a different type throws
            // ClassCastException rather than reaching the error path.
            id = ViewIds.btn_logout;
            MediumBoldTextView btnLogout = rootView.findViewById(id);
            // Lookups stop at the first null, so only that view is reported even if several are
            // absent.
            if (btnLogout == null) {
                break missingId;
            }

            id = ViewIds.layout_auth;
            LinearLayout layoutAuth = rootView.findViewById(id);
            if (layoutAuth == null) {
                break missingId;
            }

            id = ViewIds.me_about_tv;
            MediumBoldTextView meAboutTv = rootView.findViewById(id);
            if (meAboutTv == null) {
                break missingId;
            }

            id = ViewIds.me_check_update;
            RelativeLayout meCheckUpdate = rootView.findViewById(id);
            if (meCheckUpdate == null) {
                break missingId;
            }

            id = ViewIds.me_check_update_circle;
            ImageView meCheckUpdateCircle = rootView.findViewById(id);
            if (meCheckUpdateCircle == null) {
                break missingId;
            }

            id = ViewIds.me_check_update_tv;
            MediumBoldTextView meCheckUpdateTv = rootView.findViewById(id);
            if (meCheckUpdateTv == null) {
                break missingId;
            }

            id = ViewIds.me_check_update_version;
            TextView meCheckUpdateVersion = rootView.findViewById(id);
            if (meCheckUpdateVersion == null) {
                break missingId;
            }

            id = ViewIds.me_privacy;
            MediumBoldTextView mePrivacy = rootView.findViewById(id);
            if (mePrivacy == null) {
                break missingId;
            }

            id = ViewIds.me_tv_account_safe;
            MediumBoldTextView meTvAccountSafe = rootView.findViewById(id);
            if (meTvAccountSafe == null) {
                break missingId;
            }

            id = ViewIds.me_tv_language;
            MediumBoldTextView meTvLanguage = rootView.findViewById(id);
            if (meTvLanguage == null) {
                break missingId;
            }

            id = ViewIds.rl_account_safe;
            ShapeRelativeLayout rlAccountSafe = rootView.findViewById(id);
            if (rlAccountSafe == null) {
                break missingId;
            }

            id = ViewIds.rl_language;
            ShapeRelativeLayout rlLanguage = rootView.findViewById(id);
            if (rlLanguage == null) {
                break missingId;
            }

            id = ViewIds.rl_switch_school;
            LinearLayout rlSwitchSchool = rootView.findViewById(id);
            if (rlSwitchSchool == null) {
                break missingId;
            }

            id = ViewIds.titlebar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = ViewIds.tv_account_safe;
            TextView tvAccountSafe = rootView.findViewById(id);
            if (tvAccountSafe == null) {
                break missingId;
            }

            id = ViewIds.tv_auth_subject;
            TextView tvAuthSubject = rootView.findViewById(id);
            if (tvAuthSubject == null) {
                break missingId;
            }

            id = ViewIds.tv_auth_type;
            TextView tvAuthType = rootView.findViewById(id);
            if (tvAuthType == null) {
                break missingId;
            }

            id = ViewIds.tv_language;
            TextView tvLanguage = rootView.findViewById(id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = ViewIds.tv_school;
            MediumBoldTextView tvSchool = rootView.findViewById(id);
            if (tvSchool == null) {
                break missingId;
            }

            id = ViewIds.tv_school_name;
            MediumBoldTextView tvSchoolName = rootView.findViewById(id);
            if (tvSchoolName == null) {
                break missingId;
            }

            // Argument order follows the constructor's parameter list, in which rlAccountSafe and
            // rlLanguage come before rlSwitchSchool.
            return new MeActivitySettingBinding((LinearLayout) rootView, btnLogout, layoutAuth, meAboutTv,
                meCheckUpdate, meCheckUpdateCircle, meCheckUpdateTv, meCheckUpdateVersion, mePrivacy, meTvAccountSafe,
                meTvLanguage, rlAccountSafe, rlLanguage, rlSwitchSchool, titleBar, tvAccountSafe, tvAuthSubject,
                tvAuthType, tvLanguage, tvSchool, tvSchoolName);
        }
        // Example: if layout_auth is absent, id still equals ViewIds.layout_auth, getResourceName
        // gives a name of the form package:id/layout_auth, and the message is "Missing required
        // view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a full web-view title bar whose ConstraintLayout root holds a nested bar, an animated AI
 * icon, icon buttons each paired with a LocalShadowLayout wrapper, a title, a right-side text and
 * a mask view. Only bind exists, so the caller supplies a tree that was already inflated. bind
 * looks up all fifteen children by id in field order and builds the binding through the
 * constructor. Any absent id stops the lookups and throws with that id's name, so bind never
 * returns a binding with a child left out.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;

import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.widget.custom.LocalShadowLayout;

public final class HostKltWebviewActivityTitleFullBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout found by id under the root. It is a separate object from rootView unless
     * the root itself carries the clbar id.
     */
    @NonNull
    public final ConstraintLayout clbar;

    /**
     * Typed as LottieAnimationView, so the view under its id must be of that class, or the lookup
     * in bind fails with ClassCastException.
     */
    @NonNull
    public final LottieAnimationView titlebarAi;

    @NonNull
    public final ImageView titlebarCustomizationBtn;

    /**
     * Each of the AI, back, close, menu and more icons has a matching LocalShadowLayout field,
     * bound from an id ending in _layout.
     */
    @NonNull
    public final LocalShadowLayout titlebarFullAiLayout;

    @NonNull
    public final ImageView titlebarFullBack;

    @NonNull
    public final LocalShadowLayout titlebarFullBackLayout;

    @NonNull
    public final ImageView titlebarFullClose;

    @NonNull
    public final LocalShadowLayout titlebarFullCloseLayout;

    @NonNull
    public final ImageView titlebarFullMenu;

    @NonNull
    public final LocalShadowLayout titlebarFullMenuLayout;

    @NonNull
    public final ImageView titlebarFullMore;

    @NonNull
    public final LocalShadowLayout titlebarFullMoreLayout;

    /**
     * Typed as TextView, so the view under klt_webview_titlebar_full_right_customize_layout must
     * be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView titlebarFullRightCustomizeLayout;

    @NonNull
    public final TextView titlebarFullTitle;

    /**
     * Kept as a plain View, so any view class under the viewMask id is accepted.
     */
    @NonNull
    public final View viewMask;

    /**
     * Assigns the sixteen references in parameter order. The compiler cannot tell apart arguments
     * of the same type, such as the five ImageView and five LocalShadowLayout ones, so callers
     * must match the order exactly.
     */
    public HostKltWebviewActivityTitleFullBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clbar,
            @NonNull LottieAnimationView titlebarAi,
            @NonNull ImageView titlebarCustomizationBtn,
            @NonNull LocalShadowLayout titlebarFullAiLayout,
            @NonNull ImageView titlebarFullBack,
            @NonNull LocalShadowLayout titlebarFullBackLayout,
            @NonNull ImageView titlebarFullClose,
            @NonNull LocalShadowLayout titlebarFullCloseLayout,
            @NonNull ImageView titlebarFullMenu,
            @NonNull LocalShadowLayout titlebarFullMenuLayout,
            @NonNull ImageView titlebarFullMore,
            @NonNull LocalShadowLayout titlebarFullMoreLayout,
            @NonNull TextView titlebarFullRightCustomizeLayout,
            @NonNull TextView titlebarFullTitle,
            @NonNull View viewMask) {
        this.rootView = rootView;
        this.clbar = clbar;
        this.titlebarAi = titlebarAi;
        this.titlebarCustomizationBtn = titlebarCustomizationBtn;
        this.titlebarFullAiLayout = titlebarFullAiLayout;
        this.titlebarFullBack = titlebarFullBack;
        this.titlebarFullBackLayout = titlebarFullBackLayout;
        this.titlebarFullClose = titlebarFullClose;
        this.titlebarFullCloseLayout = titlebarFullCloseLayout;
        this.titlebarFullMenu = titlebarFullMenu;
        this.titlebarFullMenuLayout = titlebarFullMenuLayout;
        this.titlebarFullMore = titlebarFullMore;
        this.titlebarFullMoreLayout = titlebarFullMoreLayout;
        this.titlebarFullRightCustomizeLayout = titlebarFullRightCustomizeLayout;
        this.titlebarFullTitle = titlebarFullTitle;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostKltWebviewActivityTitleFullBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so the throw
        // below sees id still set to the lookup that returned null.
        missingId: {
            id = IdRes.clbar;
            // findViewById checks the root itself first, then its descendants, and returns the
            // first view whose id matches.
            ConstraintLayout clbar = rootView.findViewById(id);
            if (clbar == null) {
                break missingId;
            }

            // Field names do not follow the ids here; each title-bar field is bound from an id
            // with the klt_webview_titlebar_ prefix.
            id = IdRes.klt_webview_titlebar_ai;
            LottieAnimationView titlebarAi = rootView.findViewById(id);
            if (titlebarAi == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_btn_customization;
            ImageView titlebarCustomizationBtn = rootView.findViewById(id);
            if (titlebarCustomizationBtn == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_ai_layout;
            LocalShadowLayout titlebarFullAiLayout = rootView.findViewById(id);
            if (titlebarFullAiLayout == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_back;
            ImageView titlebarFullBack = rootView.findViewById(id);
            if (titlebarFullBack == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_back_layout;
            LocalShadowLayout titlebarFullBackLayout = rootView.findViewById(id);
            if (titlebarFullBackLayout == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_close;
            ImageView titlebarFullClose = rootView.findViewById(id);
            if (titlebarFullClose == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_close_layout;
            LocalShadowLayout titlebarFullCloseLayout = rootView.findViewById(id);
            if (titlebarFullCloseLayout == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_menu;
            ImageView titlebarFullMenu = rootView.findViewById(id);
            if (titlebarFullMenu == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_menu_layout;
            LocalShadowLayout titlebarFullMenuLayout = rootView.findViewById(id);
            if (titlebarFullMenuLayout == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_more;
            ImageView titlebarFullMore = rootView.findViewById(id);
            if (titlebarFullMore == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_more_layout;
            LocalShadowLayout titlebarFullMoreLayout = rootView.findViewById(id);
            if (titlebarFullMoreLayout == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_right_customize_layout;
            TextView titlebarFullRightCustomizeLayout = rootView.findViewById(id);
            if (titlebarFullRightCustomizeLayout == null) {
                break missingId;
            }

            id = IdRes.klt_webview_titlebar_full_title;
            TextView titlebarFullTitle = rootView.findViewById(id);
            if (titlebarFullTitle == null) {
                break missingId;
            }

            id = IdRes.viewMask;
            View viewMask = rootView.findViewById(id);
            if (viewMask == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed. The root is cast to ConstraintLayout
            // only here, so a root of another class throws ClassCastException at this point.
            return new HostKltWebviewActivityTitleFullBinding((ConstraintLayout) rootView,
                    clbar, titlebarAi, titlebarCustomizationBtn, titlebarFullAiLayout,
                    titlebarFullBack, titlebarFullBackLayout, titlebarFullClose,
                    titlebarFullCloseLayout, titlebarFullMenu, titlebarFullMenuLayout,
                    titlebarFullMore, titlebarFullMoreLayout, titlebarFullRightCustomizeLayout,
                    titlebarFullTitle, viewMask);
        }
        // Lookups run in field order, so only the first absent view is named. For example, with
        // both close views absent, id holds IdRes.klt_webview_titlebar_full_close and the message
        // gives that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

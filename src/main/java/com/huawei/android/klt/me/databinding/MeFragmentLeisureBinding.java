/*
 * Binds the me_fragment_leisure layout, whose root is a RelativeLayout, into one object of final
 * fields for its image, text, scroll and spacer views. inflate inflates the layout and then calls
 * bind. bind looks up eleven required children in a fixed order, casts the root, and passes that
 * root as both rootView and contentLayout. The first missing child stops the chain with a
 * NullPointerException naming its resource.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.me.widget.MyScrollView;
import com.huawei.android.klt.widget.custom.MediumBoldTextView;

public final class MeFragmentLeisureBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView light;

    @NonNull
    public final ImageView quoteLeft;

    @NonNull
    public final ImageView quoteRight;

    @NonNull
    public final ImageView stool;

    @NonNull
    public final LinearLayout bg;

    @NonNull
    public final RelativeLayout layoutContent;

    /**
     * Holds the same object as rootView; bind fills both from the cast root instead of looking
     * this one up.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * MyScrollView from the me.widget package, a different class from the one of the same simple
     * name used by the info binding.
     */
    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final MediumBoldTextView mainTip;

    @NonNull
    public final View bgView;

    @NonNull
    public final View bottomFilling;

    @NonNull
    public final View footView;

    /**
     * Stores arguments without checks. bind passes the root twice, in the first and eighth
     * positions.
     */
    public MeFragmentLeisureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView light, @NonNull ImageView quoteLeft,
                                    @NonNull ImageView quoteRight, @NonNull ImageView stool, @NonNull LinearLayout bg, @NonNull RelativeLayout layoutContent,
                                    @NonNull RelativeLayout contentLayout, @NonNull MyScrollView scrollView, @NonNull MediumBoldTextView mainTip,
                                    @NonNull View bgView, @NonNull View bottomFilling, @NonNull View footView)
    {
        this.rootView = rootView;
        this.light = light;
        this.quoteLeft = quoteLeft;
        this.quoteRight = quoteRight;
        this.stool = stool;
        this.bg = bg;
        this.layoutContent = layoutContent;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.mainTip = mainTip;
        this.bgView = bgView;
        this.bottomFilling = bottomFilling;
        this.footView = footView;
    }

    @NonNull
    public static MeFragmentLeisureBinding bind(@NonNull View view) {
        // Shared across the chain for the error message. Example: if iv_quote_right is absent, id
        // is left at ViewIds.iv_quote_right, iv_stool and the later ids are never looked up, and
        // the message names iv_quote_right.
        int id;
        id = ViewIds.iv_light;
        final ImageView light = view.findViewById(id);
        if (light != null) {
            id = ViewIds.iv_quote_left;
            final ImageView quoteLeft = view.findViewById(id);
            if (quoteLeft != null) {
                id = ViewIds.iv_quote_right;
                final ImageView quoteRight = view.findViewById(id);
                if (quoteRight != null) {
                    id = ViewIds.iv_stool;
                    final ImageView stool = view.findViewById(id);
                    if (stool != null) {
                        id = ViewIds.ll_bg;
                        final LinearLayout bg = view.findViewById(id);
                        if (bg != null) {
                            id = ViewIds.me_layout_content;
                            final RelativeLayout layoutContent = view.findViewById(id);
                            if (layoutContent != null) {
                                // The root cast sits after the me_layout_content lookup, so a root
                                // that is not a RelativeLayout raises ClassCastException here
                                // instead of the missing-view error.
                                final RelativeLayout rootLayout = (RelativeLayout) view;
                                id = ViewIds.scroll_view;
                                // Resolves to the me.widget MyScrollView imported in this file, so
                                // the view under scroll_view must be that class.
                                final MyScrollView scrollView = view.findViewById(id);
                                if (scrollView != null) {
                                    id = ViewIds.tv_main_tip;
                                    final MediumBoldTextView mainTip = view.findViewById(id);
                                    if (mainTip != null) {
                                        id = ViewIds.view_bg;
                                        final View bgView = view.findViewById(id);
                                        if (bgView != null) {
                                            id = ViewIds.viewBottomFilling;
                                            final View bottomFilling = view.findViewById(id);
                                            if (bottomFilling != null) {
                                                id = ViewIds.view_foot;
                                                final View footView = view.findViewById(id);
                                                if (footView != null) {
                                                    // rootLayout fills both rootView and contentLayout,
                                                    // so the two fields refer to the same view.
                                                    return new MeFragmentLeisureBinding(rootLayout,
                                                        light,
                                                        quoteLeft,
                                                        quoteRight,
                                                        stool,
                                                        bg,
                                                        layoutContent,
                                                        rootLayout,
                                                        scrollView,
                                                        mainTip,
                                                        bgView,
                                                        bottomFilling,
                                                        footView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names that lookup's resource through
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeFragmentLeisureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeFragmentLeisureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the inflated root, not the parent, is returned; the parent only
        // supplies LayoutParams when it is non-null.
        final View view = inflater.inflate(LayoutRes.me_fragment_leisure, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it
            // directly; binding follows the attachment.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {

        return rootView;
    }
}

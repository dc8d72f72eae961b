/*
 * Exposes the bulletin tip bar's close icon and marquee text, found by id under a LinearLayout
 * root that also serves as containerLayout. Only bind is offered, so the caller must pass a view
 * tree that was already inflated.
 */
package com.huawei.android.klt.widget.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.IdRes;

import com.huawei.android.klt.widget.custom.AlwaysMarqueeTextView;

public final class HostBulletinTopTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView imgBulletinClose;

    @NonNull
    public final AlwaysMarqueeTextView tvBulletin;

    public HostBulletinTopTipsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerLayout,
            @NonNull ImageView imgBulletinClose,
            @NonNull AlwaysMarqueeTextView tvBulletin) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.imgBulletinClose = imgBulletinClose;
        this.tvBulletin = tvBulletin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostBulletinTopTipsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // containerLayout is the root itself. It is cast before any lookup, so a root of
            // another class fails with ClassCastException instead of the missing-view message.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = IdRes.imgBulletinClose;
            ImageView imgBulletinClose = rootView.findViewById(id);
            if (imgBulletinClose == null) {
                break missingId;
            }

            id = IdRes.tvBulletin;
            // The result is cast to AlwaysMarqueeTextView on assignment, so a plain TextView with
            // this id fails with ClassCastException.
            AlwaysMarqueeTextView tvBulletin = rootView.findViewById(id);
            if (tvBulletin == null) {
                break missingId;
            }

            return new HostBulletinTopTipsBinding((LinearLayout) rootView, containerLayout,
                    imgBulletinClose, tvBulletin);
        }
        // Reached only through a break; id holds whichever of the two lookups came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

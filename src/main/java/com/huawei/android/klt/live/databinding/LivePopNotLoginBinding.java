/*
 * Binds the live_pop_not_login layout, whose root is a ShapeLinearLayout, to typed fields for an
 * image, a text and a ShapeTextView. The inflate overloads create the layout and pass it to bind,
 * and bind can also be called on an existing root. Lookups run in field order. The first absent id
 * ends the process with a NullPointerException naming that id.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * Id为live_pop_not_login对应的布局文件live_pop_not_login.xml的样式和属性
 *
 * @packageName com.huawei.android.klt.live.databinding
 */
public final class LivePopNotLoginBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    /**
     * Same object as rootView; no separate container view is searched for.
     */
    @NonNull
    public final ShapeLinearLayout containerLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ShapeTextView loginButton;

    public LivePopNotLoginBinding(@NonNull ShapeLinearLayout rootView,
                                  @NonNull ShapeLinearLayout containerLayout,
                                  @NonNull ImageView avatarImage,
                                  @NonNull TextView nameText,
                                  @NonNull ShapeTextView loginButton) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePopNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePopNotLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // false keeps inflate returning the new root rather than parent. Attaching is done by
        // addView below, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.live_pop_not_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePopNotLoginBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so it identifies the missing view after a break.
        int id;
        missingId:
        {
            // Fails with ClassCastException if the root is another view type, before any child
            // lookup.
            ShapeLinearLayout containerLayout = (ShapeLinearLayout) rootView;

            id = ViewIds.live_pop_not_login_avatar;
            ImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.live_pop_not_login_name;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.tv_login;
            // The found view is cast to ShapeTextView on assignment, so a tv_login view of another
            // class throws ClassCastException instead of reaching the null check.
            ShapeTextView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            return new LivePopNotLoginBinding((ShapeLinearLayout) rootView, containerLayout, avatarImage, nameText,
                    loginButton);
        }
        // Example: with the name view absent, id equals ViewIds.live_pop_not_login_name, tv_login
        // is never looked up, and the message ends with that id's package-qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

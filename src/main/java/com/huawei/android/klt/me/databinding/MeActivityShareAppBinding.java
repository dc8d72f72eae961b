/*
 * Binds the share-app layout, whose root is a ScrollView, to seven typed view fields. inflate
 * builds LayoutRes.me_activity_share_app and passes the new root to bind, which finds each
 * required view under it in a fixed order and then hands them all to the constructor. If any
 * lookup returns null, bind throws a NullPointerException naming that id instead of building an
 * object.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.LayoutRes;
import app.resources.ids.ViewIds;

import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;

public final class MeActivityShareAppBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so that view must be a ScrollView.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ConstraintLayout cosBg;

    /**
     * cvClose and cvSaveLocal share the type KltShadowLayout, so swapping them in bind's
     * constructor call would compile yet store each under the other's name.
     */
    @NonNull
    public final KltShadowLayout cvClose;

    @NonNull
    public final ShapeLinearLayout cvQrCode;

    @NonNull
    public final KltShadowLayout cvSaveLocal;

    @NonNull
    public final ImageView ivCardBgQrCode;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitleOne;

    public MeActivityShareAppBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout cosBg,
        @NonNull KltShadowLayout cvClose, @NonNull ShapeLinearLayout cvQrCode,
        @NonNull KltShadowLayout cvSaveLocal, @NonNull ImageView ivCardBgQrCode, @NonNull TextView tvSave,
        @NonNull TextView tvTitleOne) {
        this.rootView = rootView;
        this.cosBg = cosBg;
        this.cvClose = cvClose;
        this.cvQrCode = cvQrCode;
        this.cvSaveLocal = cvSaveLocal;
        this.ivCardBgQrCode = ivCardBgQrCode;
        this.tvSave = tvSave;
        this.tvTitleOne = tvTitleOne;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so bind always receives the layout's own root, then adds it to
     * parent only when asked; parent must be non-null in that case.
     */
    @NonNull
    public static MeActivityShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.me_activity_share_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityShareAppBinding bind(@NonNull View rootView) {
        int id;
        // Ids here mix styles (cosBg next to tv_save), and each constant must name the id exactly
        // as the layout defines it, or the lookup returns null and ends in the error path below.
        missingId: {
            id = ViewIds.cosBg;
            ConstraintLayout cosBg = rootView.findViewById(id);
            if (cosBg == null) {
                break missingId;
            }

            id = ViewIds.cvClose;
            KltShadowLayout cvClose = rootView.findViewById(id);
            if (cvClose == null) {
                break missingId;
            }

            id = ViewIds.cvQrCode;
            ShapeLinearLayout cvQrCode = rootView.findViewById(id);
            if (cvQrCode == null) {
                break missingId;
            }

            id = ViewIds.cvSaveLocal;
            KltShadowLayout cvSaveLocal = rootView.findViewById(id);
            if (cvSaveLocal == null) {
                break missingId;
            }

            id = ViewIds.ivCardBgQrCode;
            ImageView ivCardBgQrCode = rootView.findViewById(id);
            if (ivCardBgQrCode == null) {
                break missingId;
            }

            id = ViewIds.tv_save;
            TextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = ViewIds.tvTitleOne;
            TextView tvTitleOne = rootView.findViewById(id);
            if (tvTitleOne == null) {
                break missingId;
            }

            return new MeActivityShareAppBinding((ScrollView) rootView, cosBg, cvClose, cvQrCode, cvSaveLocal,
                ivCardBgQrCode, tvSave, tvTitleOne);
        }
        // id still holds the last id tried, for example ViewIds.cvQrCode when that lookup returned
        // null, and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

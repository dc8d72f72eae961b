/*
 * Binds a dialog layout with a LinearLayout root holding a GridView, a close ImageView, a title
 * ConstraintLayout, a KltShadowLayout, the radio group rgMustStudy with buttons rbMustAll, rbMustF
 * and rbMustY, a confirm TextView and a reset ShapeTextView. bind resolves ten views by ID in a
 * fixed order and passes them to the constructor when all exist. Otherwise it throws with the
 * first absent ID. The resulting object holds only these references and no other state.
 */
package com.huawei.android.klt.center.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resource.drawable.Ids;

import com.huawei.android.klt.widget.custom.KltShadowLayout;
import com.huawei.android.klt.widget.custom.ShapeTextView;

/**
 * 资源筛选器
 *
 */
public final class CenterMapLinkResourceScreeningDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GridView gvType;

    @NonNull
    public final ImageView ivDialogClose;

    @NonNull
    public final ConstraintLayout layoutTitle;

    /**
     * Typed as KltShadowLayout, so the view under Ids.ll_bottom must be that class. Any other
     * class makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final KltShadowLayout llBottom;

    @NonNull
    public final RadioButton rbMustAll;

    @NonNull
    public final RadioButton rbMustF;

    @NonNull
    public final RadioButton rbMustY;

    /**
     * Looked up separately from its three buttons. bind checks only that each ID exists somewhere
     * under the root, not that the buttons are children of this group.
     */
    @NonNull
    public final RadioGroup rgMustStudy;

    @NonNull
    public final TextView tvConfirm;

    /**
     * A ShapeTextView, while tvConfirm is a plain TextView. Each view must match its declared
     * class at bind time.
     */
    @NonNull
    public final ShapeTextView tvReset;

    /**
     * Takes the views in the same order that bind finds them. It performs no checks, so only bind
     * guarantees non-null fields.
     */
    public CenterMapLinkResourceScreeningDialogBinding(@NonNull LinearLayout rootView, @NonNull GridView gvType,
                                                       @NonNull ImageView ivDialogClose,
                                                       @NonNull ConstraintLayout layoutTitle,
                                                       @NonNull KltShadowLayout llBottom,
                                                       @NonNull RadioButton rbMustAll,
                                                       @NonNull RadioButton rbMustF,
                                                       @NonNull RadioButton rbMustY,
                                                       @NonNull RadioGroup rgMustStudy,
                                                       @NonNull TextView tvConfirm,
                                                       @NonNull ShapeTextView tvReset) {
        this.rootView = rootView;
        this.gvType = gvType;
        this.ivDialogClose = ivDialogClose;
        this.layoutTitle = layoutTitle;
        this.llBottom = llBottom;
        this.rbMustAll = rbMustAll;
        this.rbMustF = rbMustF;
        this.rbMustY = rbMustY;
        this.rgMustStudy = rgMustStudy;
        this.tvConfirm = tvConfirm;
        this.tvReset = tvReset;
    }

    /**
     * Covariant override returning the root as a LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order gv_type, iv_dialog_close, layout_title, ll_bottom, rb_must_all,
     * rb_must_f, rb_must_y, rg_must_study, tv_confirm, tv_reset, and each assigns id first. Unlike
     * the fragment bindings, this method casts the root to LinearLayout only in the final
     * constructor call, so a wrong root type is reported only after all ten views are found.
     */
    @NonNull
    public static CenterMapLinkResourceScreeningDialogBinding bind(@NonNull View rootView) {
        int id = Ids.gv_type;
        GridView gvType = rootView.findViewById(id);
        if (gvType != null) {
            id = Ids.iv_dialog_close;
            ImageView ivDialogClose = rootView.findViewById(id);
            if (ivDialogClose != null) {
                id = Ids.layout_title;
                ConstraintLayout layoutTitle = rootView.findViewById(id);
                if (layoutTitle != null) {
                    id = Ids.ll_bottom;
                    KltShadowLayout llBottom = rootView.findViewById(id);
                    if (llBottom != null) {
                        // The three buttons are searched before their group. If both a button and
                        // the group are missing, the button's ID is the one reported.
                        id = Ids.rb_must_all;
                        RadioButton rbMustAll = rootView.findViewById(id);
                        if (rbMustAll != null) {
                            id = Ids.rb_must_f;
                            RadioButton rbMustF = rootView.findViewById(id);
                            if (rbMustF != null) {
                                id = Ids.rb_must_y;
                                RadioButton rbMustY = rootView.findViewById(id);
                                if (rbMustY != null) {
                                    id = Ids.rg_must_study;
                                    RadioGroup rgMustStudy = rootView.findViewById(id);
                                    if (rgMustStudy != null) {
                                        id = Ids.tv_confirm;
                                        TextView tvConfirm = rootView.findViewById(id);
                                        if (tvConfirm != null) {
                                            id = Ids.tv_reset;
                                            ShapeTextView tvReset = rootView.findViewById(id);
                                            if (tvReset != null) {
                                                // The LinearLayout cast is the last check. A root of
                                                // another type throws ClassCastException here even
                                                // though every child was found.
                                                return new CenterMapLinkResourceScreeningDialogBinding((LinearLayout) rootView, gvType,
                                                    ivDialogClose, layoutTitle, llBottom, rbMustAll, rbMustF, rbMustY,
                                                    rgMustStudy, tvConfirm, tvReset);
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

        // Control falls through from whichever if failed, and id names that view. For example,
        // when only the confirm text is missing, id is Ids.tv_confirm and tv_reset is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no partly filled binding reaches the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

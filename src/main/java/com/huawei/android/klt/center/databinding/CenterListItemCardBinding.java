/*
 * Binds a list-item layout whose root view is itself the CourseExamCardView. Both fields therefore
 * reference that single view, and bind performs no child lookups.
 */
package com.huawei.android.klt.center.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.huawei.android.klt.center.widget.CourseExamCardView;

public final class CenterListItemCardBinding implements ViewBinding {
    @NonNull
    public final CourseExamCardView rootView;

    @NonNull
    public final CourseExamCardView cardView;

    public CenterListItemCardBinding(@NonNull CourseExamCardView rootView,
                                     @NonNull CourseExamCardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public CourseExamCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CenterListItemCardBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            CourseExamCardView cardView = (CourseExamCardView) rootView;

            return new CenterListItemCardBinding(cardView, cardView);
        }
    }
}

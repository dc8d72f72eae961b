/*
 * Binds the home_accumulated_pop layout to a holder for its LinearLayout root and three
 * LinearLayout children. Both inflate overloads lead to bind, which resolves accumulate_view,
 * month_view and week_view in that order. It builds the instance only when all three exist and
 * otherwise throws, naming the first id it could not find.
 */
package com.huawei.android.klt.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class HomeAccumulatedPopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout accumulateView;

    @NonNull
    public final LinearLayout monthView;

    @NonNull
    public final LinearLayout weekView;

    private HomeAccumulatedPopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accumulateView, @NonNull LinearLayout monthView, @NonNull LinearLayout weekView) {
        this.rootView = rootView;
        this.accumulateView = accumulateView;
        this.monthView = monthView;
        this.weekView = weekView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAccumulatedPopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAccumulatedPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_accumulated_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAccumulatedPopBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.accumulate_view;
            // findViewById searches rootView and its descendants, so the same id used in another
            // layout does not interfere. The result is cast to LinearLayout, so a view of another
            // type under this id throws ClassCastException.
            LinearLayout accumulateView = rootView.findViewById(id);
            if (accumulateView == null) {
                break missingId;
            }

            id = R.id.month_view;
            LinearLayout monthView = rootView.findViewById(id);
            if (monthView == null) {
                break missingId;
            }

            id = R.id.week_view;
            LinearLayout weekView = rootView.findViewById(id);
            if (weekView == null) {
                break missingId;
            }

            return new HomeAccumulatedPopBinding((LinearLayout) rootView, accumulateView, monthView, weekView);
        }
        // Reached only through a break, with id still holding the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_float layout: a LinearLayout root with one required float_layout child. That
 * child is wrapped in its own FragmentFloatFloatLayoutBinding, so the floating panel's views are
 * reached through floatLayout. Each inflate path ends in bind(), which throws when the child is
 * absent.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class FragmentFloatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentFloatFloatLayoutBinding floatLayout;

    private FragmentFloatBinding(@NonNull LinearLayout rootView, @NonNull FragmentFloatFloatLayoutBinding floatLayout) {
        this.rootView = rootView;
        this.floatLayout = floatLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFloatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false lets the inflater resolve the root's layout params;
        // the root is then added by hand below, so attachToParent true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.fragment_float, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFloatBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.float_layout;
            View floatLayout = rootView.findViewById(id);
            if (floatLayout == null) {
                break missingId;
            }
            // The nested bind runs on the found child and throws on its own if any of its six
            // views is missing.
            FragmentFloatFloatLayoutBinding binding_floatLayout = FragmentFloatFloatLayoutBinding.bind(floatLayout);

            return new FragmentFloatBinding((LinearLayout) rootView, binding_floatLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

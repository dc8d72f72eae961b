/*
 * Binds the live_activity_add_introduce screen: a LinearLayout root holding an EditText for the
 * introduction, a KltTitleBar and a count TextView. bind() checks et_introduction, title_bar and
 * tv_count in that order and returns a binding only when all three are found.
 */
package com.huawei.android.klt.live.databinding;

import android.view.LayoutInflater;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class LiveActivityAddIntroduceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etIntroduction;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvCount;

    private LiveActivityAddIntroduceBinding(@NonNull LinearLayout rootView, @NonNull EditText etIntroduction, @NonNull KltTitleBar titleBar, @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.etIntroduction = etIntroduction;
        this.titleBar = titleBar;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveActivityAddIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveActivityAddIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and then calling addView keeps one code path; the parent passed here
        // lets the root get layout params, while a null parent leaves the root's layout attributes
        // unapplied.
        View root = inflater.inflate(R.layout.live_activity_add_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveActivityAddIntroduceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: a layout lacking title_bar passes the et_introduction check, breaks at the
        // second lookup with id equal to R.id.title_bar, and tv_count is never searched.
        missingId: {
            id = R.id.et_introduction;
            EditText etIntroduction = rootView.findViewById(id);
            if (etIntroduction == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            // The root cast to LinearLayout is not checked beforehand; any other root class throws
            // ClassCastException once all three views are found.
            return new LiveActivityAddIntroduceBinding((LinearLayout) rootView, etIntroduction, titleBar, tvCount);
        }
        // The resource name lookup turns the stored int id into readable text for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

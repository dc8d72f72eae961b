/*
 * Gives typed access to the views of a single-field modify screen: a save button, a content field,
 * a count text and a title bar, under a LinearLayout root. The inflate methods inflate the layout
 * and pass the root to bind. bind checks the four views in order and throws on the first one
 * missing.
 */
package com.huawei.android.klt.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.huawei.android.klt.R;

public final class MeActivityModifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final KltTitleBar titleBar;

    @NonNull
    public final TextView tvCount;

    /**
     * Private, so instances come only from bind, after each view has been checked for null.
     */
    private MeActivityModifyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave, @NonNull EditText etContent, @NonNull KltTitleBar titleBar, @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etContent = etContent;
        this.titleBar = titleBar;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeActivityModifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root's layout attributes from the layout file
        // unapplied until it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeActivityModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params, and the root is attached by hand
        // afterwards when asked. A true flag with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.me_activity_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeActivityModifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Setting id before each lookup means that after a break, id names the view that came back
        // null.
        missingId: {
            id = R.id.btn_save;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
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

            // Throws a ClassCastException if the root is not a LinearLayout.
            return new MeActivityModifyBinding((LinearLayout) rootView, btnSave, etContent, titleBar, tvCount);
        }
        // Only the first missing view is named. With et_content and tv_count both absent, the
        // message cites et_content, since it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

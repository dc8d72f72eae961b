/*
 * Gives typed access to the views of the layout video_activity_home_share_page: a LinearLayout
 * root and its two child views. Both inflate methods end in bind, which finds each child by id and
 * is the only caller of the private constructor, so an existing binding holds no null view and a
 * missing view makes bind throw instead.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.KltTitleBar;

public final class VideoActivityHomeSharePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final KltTitleBar titleBar;

    private VideoActivityHomeSharePageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivityHomeSharePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivityHomeSharePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout parameters here; the root joins it solely through addView
        // below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.video_activity_home_share_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityHomeSharePageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found, so if both btn_back and title_bar are missing only btn_back is reported.
        missingId: {
            id = R.id.btn_back;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new VideoActivityHomeSharePageBinding((LinearLayout) rootView, btnBack, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

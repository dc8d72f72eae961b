package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.huawei.android.klt.R;

public final class VideoFragmentVideoHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View magicIndicator;

    @NonNull
    public final TextView publishButton;

    @NonNull
    public final TextView tipsView;

    @NonNull
    public final View topBar;

    @NonNull
    public final ViewPager viewPager;

    private VideoFragmentVideoHomeBinding(@NonNull LinearLayout rootView, @NonNull View magicIndicator, @NonNull TextView publishButton, @NonNull TextView tipsView, @NonNull View topBar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.publishButton = publishButton;
        this.tipsView = tipsView;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFragmentVideoHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFragmentVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_fragment_video_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFragmentVideoHomeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.magic_indicator;
            View magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.publish_button;
            TextView publishButton = rootView.findViewById(id);
            if (publishButton == null) {
                break missingId;
            }

            id = R.id.tips_view;
            TextView tipsView = rootView.findViewById(id);
            if (tipsView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new VideoFragmentVideoHomeBinding((LinearLayout) rootView, magicIndicator, publishButton, tipsView, topBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

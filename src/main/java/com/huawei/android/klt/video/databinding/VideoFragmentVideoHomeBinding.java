/*
 * Binds the video_fragment_video_home layout, a ConstraintLayout root with a MagicIndicator, a
 * publish button, a tips text, a top bar and a ScrollableViewPager. inflate builds the tree and
 * calls bind. bind finds the five views by id and returns a binding that holds them with the root.
 * The indicator and the pager are stored side by side and are not linked here, so whatever links
 * them must do so after binding. A missing id stops binding with an exception that names it.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.ScrollableViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class VideoFragmentVideoHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * MagicIndicator comes from a third-party indicator library. The layout's magic_indicator must
     * be that class, or the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final TextView publishButton;

    @NonNull
    public final TextView tipsView;

    @NonNull
    public final LinearLayout topBar;

    /**
     * The pager is typed as ScrollableViewPager, so a plain ViewPager with id view_pager does not
     * satisfy bind.
     */
    @NonNull
    public final ScrollableViewPager viewPager;

    private VideoFragmentVideoHomeBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator magicIndicator, @NonNull TextView publishButton, @NonNull TextView tipsView, @NonNull LinearLayout topBar, @NonNull ScrollableViewPager viewPager) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.publishButton = publishButton;
        this.tipsView = tipsView;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFragmentVideoHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // This gives a root with no parent and no parent layout params. It fits a fragment-style
        // tree that the caller places itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFragmentVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // inflate is told not to attach, so it returns the ConstraintLayout root, which bind
        // casts. addView below adds it only when asked.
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
        // The search order is indicator, publish button, tips, top bar, pager. If both tips_view
        // and view_pager are missing, only tips_view is reported, because the search stops there.
        missingId: {
            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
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
            LinearLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ScrollableViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout at the root of the tree passed in.
            return new VideoFragmentVideoHomeBinding((ConstraintLayout) rootView, magicIndicator, publishButton, tipsView, topBar, viewPager);
        }
        // The resource name replaces the integer id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

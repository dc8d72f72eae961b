/*
 * Binds the video_fragment_small_video layout, whose FrameLayout root holds fourteen views. These
 * are a landscape control view, a Lottie like animation, a group of publish widgets (close, cover,
 * container, progress, status, tips), a list and refresh layout, two share images, a state view
 * and a title bar. Both inflate overloads build the tree and call bind. bind resolves each of the
 * fourteen ids in declaration order and passes them to the private constructor. Resolution stops
 * at the first id not found, and no instance exists unless all fourteen are present. The root type
 * differs from the dialog bindings here, so a tree passed to bind must have a FrameLayout at its
 * root.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.R;
import com.huawei.android.klt.video.core.VideoSimpleStateView;
import com.huawei.android.klt.video.home.widget.LandscapeControlView;
import com.huawei.android.klt.widget.custom.KltTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoFragmentSmallVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is a custom control view type, so the layout's landscape_control_view must be that
     * class for the typed lookup to succeed.
     */
    @NonNull
    public final LandscapeControlView landscapeControlView;

    /**
     * The layout must declare lottie_like as a LottieAnimationView. If the view is a plain
     * ImageView, bind fails with ClassCastException, not a missing-id error.
     */
    @NonNull
    public final LottieAnimationView lottieLike;

    @NonNull
    public final ImageView publishClose;

    @NonNull
    public final ImageView publishCover;

    /**
     * publishLayout, publishClose, publishCover, publishProgress, publishStatus and publishTips
     * are separate fields. The binding does not record whether the others sit inside this
     * RelativeLayout, only that each id exists somewhere under the root.
     */
    @NonNull
    public final RelativeLayout publishLayout;

    @NonNull
    public final ProgressBar publishProgress;

    @NonNull
    public final TextView publishStatus;

    @NonNull
    public final TextView publishTips;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView shareWechatFriend;

    @NonNull
    public final ImageView shareWechatMoments;

    /**
     * This uses the video package's VideoSimpleStateView, not the SimpleStateView used by the
     * view-count dialog. Both bindings use the state_view id but expect different classes.
     */
    @NonNull
    public final VideoSimpleStateView stateView;

    @NonNull
    public final KltTitleBar titleBar;

    /**
     * The constructor takes the fourteen views in the same order bind resolves them, and it is
     * private so that only a fully resolved set can build an instance.
     */
    private VideoFragmentSmallVideoBinding(@NonNull FrameLayout rootView, @NonNull LandscapeControlView landscapeControlView, @NonNull LottieAnimationView lottieLike, @NonNull ImageView publishClose, @NonNull ImageView publishCover, @NonNull RelativeLayout publishLayout, @NonNull ProgressBar publishProgress, @NonNull TextView publishStatus, @NonNull TextView publishTips, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView shareWechatFriend, @NonNull ImageView shareWechatMoments, @NonNull VideoSimpleStateView stateView, @NonNull KltTitleBar titleBar) {
        this.rootView = rootView;
        this.landscapeControlView = landscapeControlView;
        this.lottieLike = lottieLike;
        this.publishClose = publishClose;
        this.publishCover = publishCover;
        this.publishLayout = publishLayout;
        this.publishProgress = publishProgress;
        this.publishStatus = publishStatus;
        this.publishTips = publishTips;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.shareWechatFriend = shareWechatFriend;
        this.shareWechatMoments = shareWechatMoments;
        this.stateView = stateView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the caller decides where the FrameLayout root is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the root get layout params from the parent while
        // inflate still returns the root itself. Attaching then happens below only on request, and
        // it needs a non-null parent.
        View root = inflater.inflate(R.layout.video_fragment_small_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFragmentSmallVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // For example, if publish_progress is missing, the five lookups before it succeed, id is
        // left as publish_progress, the eight lookups after it never run, and the exception names
        // publish_progress.
        missingId: {
            id = R.id.landscape_control_view;
            LandscapeControlView landscapeControlView = rootView.findViewById(id);
            if (landscapeControlView == null) {
                break missingId;
            }

            id = R.id.lottie_like;
            LottieAnimationView lottieLike = rootView.findViewById(id);
            if (lottieLike == null) {
                break missingId;
            }

            id = R.id.publish_close;
            ImageView publishClose = rootView.findViewById(id);
            if (publishClose == null) {
                break missingId;
            }

            id = R.id.publish_cover;
            ImageView publishCover = rootView.findViewById(id);
            if (publishCover == null) {
                break missingId;
            }

            id = R.id.publish_layout;
            RelativeLayout publishLayout = rootView.findViewById(id);
            if (publishLayout == null) {
                break missingId;
            }

            id = R.id.publish_progress;
            ProgressBar publishProgress = rootView.findViewById(id);
            if (publishProgress == null) {
                break missingId;
            }

            id = R.id.publish_status;
            TextView publishStatus = rootView.findViewById(id);
            if (publishStatus == null) {
                break missingId;
            }

            id = R.id.publish_tips;
            TextView publishTips = rootView.findViewById(id);
            if (publishTips == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The refresh layout is looked up after the RecyclerView and stored in its own field,
            // so the two do not depend on each other here.
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.share_wechat_friend;
            ImageView shareWechatFriend = rootView.findViewById(id);
            if (shareWechatFriend == null) {
                break missingId;
            }

            id = R.id.share_wechat_moments;
            ImageView shareWechatMoments = rootView.findViewById(id);
            if (shareWechatMoments == null) {
                break missingId;
            }

            id = R.id.state_view;
            VideoSimpleStateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // The last lookup is title_bar, so a layout missing only this view still runs all
            // thirteen earlier searches before failing.
            id = R.id.title_bar;
            KltTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root. A tree inflated from a different layout with
            // matching ids but a different root type throws here.
            return new VideoFragmentSmallVideoBinding((FrameLayout) rootView, landscapeControlView, lottieLike, publishClose, publishCover, publishLayout, publishProgress, publishStatus, publishTips, recyclerView, refreshLayout, shareWechatFriend, shareWechatMoments, stateView, titleBar);
        }
        // The id is turned into its resource name only on failure, so the success path does no
        // resource lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

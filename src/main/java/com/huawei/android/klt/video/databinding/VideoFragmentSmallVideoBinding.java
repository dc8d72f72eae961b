package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.huawei.android.klt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class VideoFragmentSmallVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExtendedFloatingActionButton landscapeControlView;

    @NonNull
    public final LottieAnimationView lottieLike;

    @NonNull
    public final View publishClose;

    @NonNull
    public final ImageView publishCover;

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
    public final View shareWechatFriend;

    @NonNull
    public final View shareWechatMoments;

    @NonNull
    public final FrameLayout stateView;

    @NonNull
    public final RelativeLayout titleBar;

    private VideoFragmentSmallVideoBinding(@NonNull LinearLayout rootView, @NonNull ExtendedFloatingActionButton landscapeControlView, @NonNull LottieAnimationView lottieLike, @NonNull View publishClose, @NonNull ImageView publishCover, @NonNull RelativeLayout publishLayout, @NonNull ProgressBar publishProgress, @NonNull TextView publishStatus, @NonNull TextView publishTips, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull View shareWechatFriend, @NonNull View shareWechatMoments, @NonNull FrameLayout stateView, @NonNull RelativeLayout titleBar) {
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
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFragmentSmallVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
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
        missingId: {
            id = R.id.landscape_control_view;
            ExtendedFloatingActionButton landscapeControlView = rootView.findViewById(id);
            if (landscapeControlView == null) {
                break missingId;
            }

            id = R.id.lottie_like;
            LottieAnimationView lottieLike = rootView.findViewById(id);
            if (lottieLike == null) {
                break missingId;
            }

            id = R.id.publish_close;
            View publishClose = rootView.findViewById(id);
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

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.share_wechat_friend;
            View shareWechatFriend = rootView.findViewById(id);
            if (shareWechatFriend == null) {
                break missingId;
            }

            id = R.id.share_wechat_moments;
            View shareWechatMoments = rootView.findViewById(id);
            if (shareWechatMoments == null) {
                break missingId;
            }

            id = R.id.state_view;
            FrameLayout stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new VideoFragmentSmallVideoBinding((LinearLayout) rootView, landscapeControlView, lottieLike, publishClose, publishCover, publishLayout, publishProgress, publishStatus, publishTips, recyclerView, refreshLayout, shareWechatFriend, shareWechatMoments, stateView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

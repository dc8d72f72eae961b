package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.huawei.android.klt.R;

public final class VideoViewControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addUrlText;

    @NonNull
    public final ImageView cancelFullScreenIcon;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView danmakuIcon;

    @NonNull
    public final View danmakuView;

    @NonNull
    public final MaterialButton followButton;

    @NonNull
    public final ImageView fullScreenIcon;

    @NonNull
    public final RelativeLayout headLayout;

    @NonNull
    public final View headPlayAnimation;

    @NonNull
    public final FrameLayout ivHead;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final View landscapeLayout;

    @NonNull
    public final LinearLayout likeAnimationView;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final LinearLayout likeLayout;

    @NonNull
    public final LinearLayout llComment;

    @NonNull
    public final LinearLayout llLike;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout openDanmakuLayout;

    @NonNull
    public final ImageView organizationIcon;

    @NonNull
    public final TextView playCountText;

    @NonNull
    public final TextView sendCommentText;

    @NonNull
    public final TextView seriesText;

    @NonNull
    public final ConstraintLayout shareLayout;

    @NonNull
    public final AppCompatTextView tvAddUrl;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final View tvContent;

    @NonNull
    public final TextView tvLikecount;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSharecount;

    private VideoViewControllerBinding(@NonNull LinearLayout rootView, @NonNull TextView addUrlText, @NonNull ImageView cancelFullScreenIcon, @NonNull LinearLayout commentLayout, @NonNull TextView contentText, @NonNull ImageView danmakuIcon, @NonNull View danmakuView, @NonNull MaterialButton followButton, @NonNull ImageView fullScreenIcon, @NonNull RelativeLayout headLayout, @NonNull View headPlayAnimation, @NonNull FrameLayout ivHead, @NonNull ImageView ivLike, @NonNull ImageView ivShare, @NonNull View landscapeLayout, @NonNull LinearLayout likeAnimationView, @NonNull ImageView likeIcon, @NonNull LinearLayout likeLayout, @NonNull LinearLayout llComment, @NonNull LinearLayout llLike, @NonNull LinearLayout llShare, @NonNull LinearLayout openDanmakuLayout, @NonNull ImageView organizationIcon, @NonNull TextView playCountText, @NonNull TextView sendCommentText, @NonNull TextView seriesText, @NonNull ConstraintLayout shareLayout, @NonNull AppCompatTextView tvAddUrl, @NonNull TextView tvCommentCount, @NonNull View tvContent, @NonNull TextView tvLikecount, @NonNull TextView tvNickname, @NonNull TextView tvSharecount) {
        this.rootView = rootView;
        this.addUrlText = addUrlText;
        this.cancelFullScreenIcon = cancelFullScreenIcon;
        this.commentLayout = commentLayout;
        this.contentText = contentText;
        this.danmakuIcon = danmakuIcon;
        this.danmakuView = danmakuView;
        this.followButton = followButton;
        this.fullScreenIcon = fullScreenIcon;
        this.headLayout = headLayout;
        this.headPlayAnimation = headPlayAnimation;
        this.ivHead = ivHead;
        this.ivLike = ivLike;
        this.ivShare = ivShare;
        this.landscapeLayout = landscapeLayout;
        this.likeAnimationView = likeAnimationView;
        this.likeIcon = likeIcon;
        this.likeLayout = likeLayout;
        this.llComment = llComment;
        this.llLike = llLike;
        this.llShare = llShare;
        this.openDanmakuLayout = openDanmakuLayout;
        this.organizationIcon = organizationIcon;
        this.playCountText = playCountText;
        this.sendCommentText = sendCommentText;
        this.seriesText = seriesText;
        this.shareLayout = shareLayout;
        this.tvAddUrl = tvAddUrl;
        this.tvCommentCount = tvCommentCount;
        this.tvContent = tvContent;
        this.tvLikecount = tvLikecount;
        this.tvNickname = tvNickname;
        this.tvSharecount = tvSharecount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoViewControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoViewControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_view_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoViewControllerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.add_url_text;
            TextView addUrlText = rootView.findViewById(id);
            if (addUrlText == null) {
                break missingId;
            }

            id = R.id.cancel_full_screen_icon;
            ImageView cancelFullScreenIcon = rootView.findViewById(id);
            if (cancelFullScreenIcon == null) {
                break missingId;
            }

            id = R.id.comment_layout;
            LinearLayout commentLayout = rootView.findViewById(id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.danmaku_icon;
            ImageView danmakuIcon = rootView.findViewById(id);
            if (danmakuIcon == null) {
                break missingId;
            }

            id = R.id.danmaku_view;
            View danmakuView = rootView.findViewById(id);
            if (danmakuView == null) {
                break missingId;
            }

            id = R.id.follow_button;
            MaterialButton followButton = rootView.findViewById(id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.full_screen_icon;
            ImageView fullScreenIcon = rootView.findViewById(id);
            if (fullScreenIcon == null) {
                break missingId;
            }

            id = R.id.head_layout;
            RelativeLayout headLayout = rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.head_play_animation;
            View headPlayAnimation = rootView.findViewById(id);
            if (headPlayAnimation == null) {
                break missingId;
            }

            id = R.id.iv_head;
            FrameLayout ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_like;
            ImageView ivLike = rootView.findViewById(id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = rootView.findViewById(id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.landscape_layout;
            View landscapeLayout = rootView.findViewById(id);
            if (landscapeLayout == null) {
                break missingId;
            }

            id = R.id.like_animation_view;
            LinearLayout likeAnimationView = rootView.findViewById(id);
            if (likeAnimationView == null) {
                break missingId;
            }

            id = R.id.like_icon;
            ImageView likeIcon = rootView.findViewById(id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.like_layout;
            LinearLayout likeLayout = rootView.findViewById(id);
            if (likeLayout == null) {
                break missingId;
            }

            id = R.id.ll_comment;
            LinearLayout llComment = rootView.findViewById(id);
            if (llComment == null) {
                break missingId;
            }

            id = R.id.ll_like;
            LinearLayout llLike = rootView.findViewById(id);
            if (llLike == null) {
                break missingId;
            }

            id = R.id.ll_share;
            LinearLayout llShare = rootView.findViewById(id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.open_danmaku_layout;
            LinearLayout openDanmakuLayout = rootView.findViewById(id);
            if (openDanmakuLayout == null) {
                break missingId;
            }

            id = R.id.organization_icon;
            ImageView organizationIcon = rootView.findViewById(id);
            if (organizationIcon == null) {
                break missingId;
            }

            id = R.id.play_count_text;
            TextView playCountText = rootView.findViewById(id);
            if (playCountText == null) {
                break missingId;
            }

            id = R.id.send_comment_text;
            TextView sendCommentText = rootView.findViewById(id);
            if (sendCommentText == null) {
                break missingId;
            }

            id = R.id.series_text;
            TextView seriesText = rootView.findViewById(id);
            if (seriesText == null) {
                break missingId;
            }

            id = R.id.share_layout;
            ConstraintLayout shareLayout = rootView.findViewById(id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.tvAddUrl;
            AppCompatTextView tvAddUrl = rootView.findViewById(id);
            if (tvAddUrl == null) {
                break missingId;
            }

            id = R.id.tv_comment_count;
            TextView tvCommentCount = rootView.findViewById(id);
            if (tvCommentCount == null) {
                break missingId;
            }

            id = R.id.tv_content;
            View tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_likecount;
            TextView tvLikecount = rootView.findViewById(id);
            if (tvLikecount == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_sharecount;
            TextView tvSharecount = rootView.findViewById(id);
            if (tvSharecount == null) {
                break missingId;
            }

            return new VideoViewControllerBinding((LinearLayout) rootView, addUrlText, cancelFullScreenIcon, commentLayout, contentText, danmakuIcon, danmakuView, followButton, fullScreenIcon, headLayout, headPlayAnimation, ivHead, ivLike, ivShare, landscapeLayout, likeAnimationView, likeIcon, likeLayout, llComment, llLike, llShare, openDanmakuLayout, organizationIcon, playCountText, sendCommentText, seriesText, shareLayout, tvAddUrl, tvCommentCount, tvContent, tvLikecount, tvNickname, tvSharecount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

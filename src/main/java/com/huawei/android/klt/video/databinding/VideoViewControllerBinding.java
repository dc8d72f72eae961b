/*
 * Holds typed references to the twenty child views of the video_view_controller layout under a
 * FrameLayout root. They cover text, images, layout containers, two Lottie animation views,
 * shape-styled custom views and a DanmakuView. Both inflate overloads create the tree and end in
 * bind, and bind may also be called with a view inflated elsewhere. bind resolves the children by
 * ID one after another and constructs the holder only when all twenty are present, throwing for
 * the first absent ID otherwise. Many fields are named differently from their IDs, so the ID for a
 * field is found in bind, not inferred from its name.
 */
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
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.huawei.android.klt.R;
import com.huawei.android.klt.widget.custom.ShapeLinearLayout;
import com.huawei.android.klt.widget.custom.ShapeTextView;
import master.flame.danmaku.ui.widget.DanmakuView;

public final class VideoViewControllerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.tvAddUrl.
     */
    @NonNull
    public final TextView addUrlText;

    @NonNull
    public final ImageView cancelFullScreenIcon;

    /**
     * Bound from R.id.ll_comment.
     */
    @NonNull
    public final LinearLayout commentLayout;

    /**
     * Bound from R.id.tv_content.
     */
    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView danmakuIcon;

    @NonNull
    public final DanmakuView danmakuView;

    @NonNull
    public final ShapeTextView followButton;

    @NonNull
    public final ImageView fullScreenIcon;

    @NonNull
    public final RelativeLayout headLayout;

    /**
     * One of two LottieAnimationView fields, bound from head_play_animation; the other comes from
     * like_animation_view.
     */
    @NonNull
    public final LottieAnimationView headPlayAnimation;

    @NonNull
    public final ShapeLinearLayout landscapeLayout;

    @NonNull
    public final LottieAnimationView likeAnimationView;

    @NonNull
    public final ImageView likeIcon;

    /**
     * Bound from R.id.ll_like.
     */
    @NonNull
    public final LinearLayout likeLayout;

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

    /**
     * Bound from R.id.ll_share.
     */
    @NonNull
    public final LinearLayout shareLayout;

    /**
     * Private. bind is the only caller and passes twenty references it has checked for null, in
     * the order the fields are declared.
     */
    private VideoViewControllerBinding(@NonNull FrameLayout rootView, @NonNull TextView addUrlText, @NonNull ImageView cancelFullScreenIcon, @NonNull LinearLayout commentLayout, @NonNull TextView contentText, @NonNull ImageView danmakuIcon, @NonNull DanmakuView danmakuView, @NonNull ShapeTextView followButton, @NonNull ImageView fullScreenIcon, @NonNull RelativeLayout headLayout, @NonNull LottieAnimationView headPlayAnimation, @NonNull ShapeLinearLayout landscapeLayout, @NonNull LottieAnimationView likeAnimationView, @NonNull ImageView likeIcon, @NonNull LinearLayout likeLayout, @NonNull LinearLayout openDanmakuLayout, @NonNull ImageView organizationIcon, @NonNull TextView playCountText, @NonNull TextView sendCommentText, @NonNull TextView seriesText, @NonNull LinearLayout shareLayout) {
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
        this.landscapeLayout = landscapeLayout;
        this.likeAnimationView = likeAnimationView;
        this.likeIcon = likeIcon;
        this.likeLayout = likeLayout;
        this.openDanmakuLayout = openDanmakuLayout;
        this.organizationIcon = organizationIcon;
        this.playCountText = playCountText;
        this.sendCommentText = sendCommentText;
        this.seriesText = seriesText;
        this.shareLayout = shareLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoViewControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container shapes the root's
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoViewControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is fixed at false so the inflater returns the inflated root. Passing true would
        // return parent, and bind would search from it instead.
        View root = inflater.inflate(R.layout.video_view_controller, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it
        // directly.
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
        // Each step writes its ID to id before looking it up, so a break carries the missing ID
        // out of the block. Example: if the layout has tvAddUrl, cancel_full_screen_icon and
        // ll_comment but lacks tv_content, the message names tv_content and the sixteen lookups
        // after it never run.
        missingId: {
            id = R.id.tvAddUrl;
            TextView addUrlText = rootView.findViewById(id);
            if (addUrlText == null) {
                break missingId;
            }

            id = R.id.cancel_full_screen_icon;
            ImageView cancelFullScreenIcon = rootView.findViewById(id);
            if (cancelFullScreenIcon == null) {
                break missingId;
            }

            id = R.id.ll_comment;
            LinearLayout commentLayout = rootView.findViewById(id);
            if (commentLayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.danmaku_icon;
            ImageView danmakuIcon = rootView.findViewById(id);
            if (danmakuIcon == null) {
                break missingId;
            }

            // If the view under danmaku_view is not a DanmakuView, the generic findViewById result
            // fails its cast with ClassCastException rather than breaking out to the missing-ID
            // path.
            id = R.id.danmaku_view;
            DanmakuView danmakuView = rootView.findViewById(id);
            if (danmakuView == null) {
                break missingId;
            }

            // follow_button is also an ID in the view-count item layout. findViewById searches
            // only this root's own subtree, so the two do not mix.
            id = R.id.follow_button;
            ShapeTextView followButton = rootView.findViewById(id);
            if (followButton == null) {
                break missingId;
            }

            // fullScreenIcon and cancelFullScreenIcon come from distinct IDs, so the layout holds
            // both icons at once.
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
            LottieAnimationView headPlayAnimation = rootView.findViewById(id);
            if (headPlayAnimation == null) {
                break missingId;
            }

            id = R.id.landscape_layout;
            ShapeLinearLayout landscapeLayout = rootView.findViewById(id);
            if (landscapeLayout == null) {
                break missingId;
            }

            id = R.id.like_animation_view;
            LottieAnimationView likeAnimationView = rootView.findViewById(id);
            if (likeAnimationView == null) {
                break missingId;
            }

            id = R.id.like_icon;
            ImageView likeIcon = rootView.findViewById(id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.ll_like;
            LinearLayout likeLayout = rootView.findViewById(id);
            if (likeLayout == null) {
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

            // play_count_text also appears in the series main layout; here it is found within this
            // controller's tree.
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

            // Last lookup, so a miss here means the nineteen before it all succeeded.
            id = R.id.ll_share;
            LinearLayout shareLayout = rootView.findViewById(id);
            if (shareLayout == null) {
                break missingId;
            }

            // Reached only after all twenty lookups return non-null. The cast requires the bound
            // view to be a FrameLayout.
            return new VideoViewControllerBinding((FrameLayout) rootView, addUrlText, cancelFullScreenIcon, commentLayout, contentText, danmakuIcon, danmakuView, followButton, fullScreenIcon, headLayout, headPlayAnimation, landscapeLayout, likeAnimationView, likeIcon, likeLayout, openDanmakuLayout, organizationIcon, playCountText, sendCommentText, seriesText, shareLayout);
        }
        // The int ID is turned into its resource name only here, on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

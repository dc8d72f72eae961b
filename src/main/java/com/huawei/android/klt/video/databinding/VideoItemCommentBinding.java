/*
 * Holds typed references to the seven child views of the video_item_comment layout together with
 * its LinearLayout root. Both inflate overloads funnel into bind, and callers holding an already
 * inflated view can call bind directly. bind looks up each child by ID in a fixed order. It builds
 * the holder when every lookup succeeds and otherwise throws, naming the first ID it could not
 * find.
 */
package com.huawei.android.klt.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.huawei.android.klt.R;

public final class VideoItemCommentBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts its argument to LinearLayout, so a root of another type
     * raises ClassCastException once all children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final TextView likeCountText;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ImageView replyHeadImage;

    @NonNull
    public final LinearLayout rootCommentView;

    @NonNull
    public final LinearLayout subCommentView;

    /**
     * Private, so every instance comes from bind, which passes only references it has checked for
     * null.
     */
    private VideoItemCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText, @NonNull ImageView headImage, @NonNull TextView likeCountText, @NonNull TextView nicknameText, @NonNull ImageView replyHeadImage, @NonNull LinearLayout rootCommentView, @NonNull LinearLayout subCommentView) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.headImage = headImage;
        this.likeCountText = likeCountText;
        this.nicknameText = nicknameText;
        this.replyHeadImage = replyHeadImage;
        this.rootCommentView = rootCommentView;
        this.subCommentView = subCommentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the inflater has no container from which to build layout
        // parameters for the root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater create layout parameters of the parent's type, while
        // attach false keeps root as the return value. With true, the inflater would return parent
        // and bind would search from it.
        View root = inflater.inflate(R.layout.video_item_comment, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemCommentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID in id first, so a break leaves the missing view's ID behind.
        // Example: with content_text, head_image and like_count_text found and nickname_text
        // absent, the block exits holding R.id.nickname_text and the last three IDs go unchecked.
        missingId: {
            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.head_image;
            ImageView headImage = rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.like_count_text;
            TextView likeCountText = rootView.findViewById(id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.nickname_text;
            TextView nicknameText = rootView.findViewById(id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.reply_head_image;
            ImageView replyHeadImage = rootView.findViewById(id);
            if (replyHeadImage == null) {
                break missingId;
            }

            id = R.id.root_comment_view;
            LinearLayout rootCommentView = rootView.findViewById(id);
            if (rootCommentView == null) {
                break missingId;
            }

            id = R.id.sub_comment_view;
            LinearLayout subCommentView = rootView.findViewById(id);
            if (subCommentView == null) {
                break missingId;
            }

            return new VideoItemCommentBinding((LinearLayout) rootView, contentText, headImage, likeCountText, nicknameText, replyHeadImage, rootCommentView, subCommentView);
        }
        // getResourceName maps the numeric ID back to its package:type/entry name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

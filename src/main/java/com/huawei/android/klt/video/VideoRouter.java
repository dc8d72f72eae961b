package com.huawei.android.klt.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import host.route.base.router.Router;

/**
 * Pages opened from the short video part: the personal space of a video's author, a video played
 * from the start, a picture full screen and the short video feed.
 */
public final class VideoRouter {
    private static final String TAG = "VideoRouter";

    private static final String PREVIEW_ACTIVITY = "com.huawei.android.klt.widget.preview.ThumbPreviewActivity";

    private VideoRouter() {
    }

    /**
     * The personal space of an author. identityType is 0 for an organisation's account and 1 for
     * a person's; the space page tells them apart itself from the account it loads.
     */
    public static void openPersonalSpace(Context context, String authorId, int identityType) {
        if (context == null || TextUtils.isEmpty(authorId)) {
            Log.w(TAG, "no author to open (identity " + identityType + ")");
            return;
        }
        Router.getInstance().open(context, "ui://klt.me/MeSpaceActivity?user_id=" + Uri.encode(authorId));
    }

    public static void openUserHomePage(Context context, String authorId, int followType) {
        openPersonalSpace(context, authorId, followType);
    }

    public static void openAuthorPage(Context context, String authorId, int orgState) {
        openPersonalSpace(context, authorId, orgState);
    }

    /**
     * Plays a user's travel video (the video of the user's time on the platform) of a school.
     */
    public static void openTravel(Context context, String videoId, String tenantId) {
        if (context == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        Router.getInstance().open(context, "ui://klt.video/VideoPortalToStartActivity?videoId=" + Uri.encode(videoId)
            + "&isFirstIdVideos=true&tenantId=" + Uri.encode(tenantId == null ? "" : tenantId));
    }

    /**
     * Shows a picture (a local path or a web address) full screen.
     */
    public static void openPreview(Context context, String imagePath) {
        if (context == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, PREVIEW_ACTIVITY);
        intent.putExtra("image_urls", new String[] {imagePath});
        intent.putExtra("selected_index", 0);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot preview " + imagePath, e);
        }
    }

    /**
     * More videos: the short video feed of the main page. With closeCurrent the page that asked
     * closes.
     */
    public static void openMore(Context context, boolean closeCurrent) {
        if (context == null) {
            return;
        }
        boolean opened = Router.getInstance().open(context, "ui://klt.video/smallVideoMain");
        if (opened && closeCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.core.login.SchoolManager;

import app.learning.mobile.client.base.util.DefaultNameUtils;
import app.route.school.BridgeHolder;
import app.share.util.ShareActionListener;
import app.share.util.ShareItem;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The share sheet with a menu of extra actions under the share channels, as the short video pages
 * use it: a channel tap shares the link (WeChat friends 0, Moments 2, anything else through the
 * system share sheet) and reports the channel; a menu tap reports the menu item's channel.
 */
public final class ShareMenuUtils {
    /** Largest thumbnail, in bytes, that a share target takes. */
    private static final int MAX_THUMB_BYTES = 32 * 1024;
    private static final int MAX_THUMB_SIZE = 150;

    public interface OnMenuClickListener {
        void onMenuClick(int type);
    }

    public interface OnShareListener {
        void onShared(int type);
    }

    private ShareMenuUtils() {
    }

    /**
     * The share page of a resource of the current school; visibleRange is passed along so the page
     * can tell who may open it.
     */
    public static String getShareUrl(String resourceId, String visibleRange) {
        return Uri.parse(DefaultNameUtils.getShareUrl()).buildUpon()
            .appendQueryParameter("resourceType", "smallVideo")
            .appendQueryParameter("resourceId", resourceId == null ? "" : resourceId)
            .appendQueryParameter("tenantId", SchoolManager.getInstance().getSchoolId())
            .appendQueryParameter("visibleRange", visibleRange == null ? "" : visibleRange)
            .build()
            .toString();
    }

    public static ShareData createShareData(String title, String desc, String url, Bitmap thumb, int shareFrom) {
        ShareData data = new ShareData();
        data.title = title;
        data.desc = desc;
        data.url = url;
        data.thumb = thumb;
        data.shareFrom = shareFrom;
        return data;
    }

    /**
     * Shows the share sheet. canShare false hides the share channels (only the menu is offered);
     * showSystemShare adds the system share channel.
     */
    public static KltShareDialog showShareDialog(FragmentActivity activity, ShareData data, boolean canShare,
                                                 boolean showSystemShare, List<ShareItem> menuItems,
                                                 OnMenuClickListener menuListener, OnShareListener shareListener) {
        if (activity == null || activity.isFinishing() || data == null) {
            return null;
        }
        KltShareDialog dialog = new KltShareDialog();
        dialog.setShowShareList(canShare);
        dialog.setShowSystemShare(showSystemShare);
        if (data.shareBean != null) {
            dialog.setShareBean(data.shareBean);
        }
        dialog.setShareData(menuItems, channel -> {
            dialog.dismissAllowingStateLoss();
            if (menuListener != null) {
                menuListener.onMenuClick(channel);
            }
        });
        dialog.setShareListener(new ShareActionListener() {
            @Override
            public void onItemSelected(int type, String cardType) {
                share(activity, data, type);
                dialog.dismissAllowingStateLoss();
                if (shareListener != null) {
                    shareListener.onShared(type);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "share");
        return dialog;
    }

    private static void share(Context context, ShareData data, int type) {
        if (type == 0) {
            BridgeHolder.getInstance().shareWeChatFriend(context, data.url, data.title, data.desc, data.thumb);
        } else if (type == 2) {
            BridgeHolder.getInstance().shareWeChatTimeline(context, data.url, data.title, data.desc, data.thumb);
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, data.title);
            String text = TextUtils.isEmpty(data.desc) ? data.url : data.title + "\n" + data.desc + "\n" + data.url;
            send.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooser = Intent.createChooser(send, data.title);
            if (!(context instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }

    /**
     * A thumbnail small enough for a share target: at most 150 pixels a side and 32 KB as JPEG.
     */
    public static Bitmap compressBitmap(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap bitmap = source;
        int largest = Math.max(source.getWidth(), source.getHeight());
        if (largest > MAX_THUMB_SIZE) {
            float scale = (float) MAX_THUMB_SIZE / largest;
            bitmap = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return compressed != null ? compressed : bitmap;
    }
}

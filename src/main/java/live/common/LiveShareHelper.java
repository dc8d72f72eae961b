/*
 * Builds the title, description, link and thumbnail used to share a live session, and can open the
 * share dialog. buildShareData and buildShareDataFromIntro fill a LiveShareData from buildTitle,
 * buildDesc and buildUrl, and buildUrl wraps the formatted session link through buildViewerUrl.
 * buildShareMenuData turns that payload into the ShareData the dialog takes, and loadCoverAndShare
 * runs the whole path after the cover image loads.
 */
package live.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import app.core.util.DateUtils;
import app.center.utils.StringUtils;
import app.resources.LiveStringIds;
import app.host.route.core.live.screen.navigation.NavigationBarUtils;
import app.share.util.ShareUtils;

import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.live.data.LiveShareData;
import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.data.klt.livedetail.LiveIntroduceDetailBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;

public class LiveShareHelper {

    public static LiveShareHelper instance;

    /**
     * The synchronized method and the inner block both lock LiveShareHelper.class, so concurrent
     * first calls still create just one instance.
     */
    public static synchronized LiveShareHelper getInstance() {
        LiveShareHelper liveShareHelper;
        synchronized (LiveShareHelper.class) {
            if (instance == null) {
                instance = new LiveShareHelper();
            }
            liveShareHelper = instance;
        }
        return liveShareHelper;
    }

    /**
     * Returns null for a null detail. The description always uses the self-school template, and
     * the link uses the current school id, collected "0" and an empty merchant name, so it sits on
     * the default base URL. The thumbnail is set only when a bitmap is given.
     */
    public LiveShareData buildShareData(LiveDetailResult liveDetail, Bitmap rawBitmap) {
        if (liveDetail == null) {
            return null;
        }
        LiveShareData data = new LiveShareData();
        data.title = buildTitle(liveDetail.title, liveDetail.startTime);
        data.des = buildDesc(liveDetail.lecturer, true);
        data.url = buildUrl(liveDetail.id, liveDetail.actid, false, SchoolManager.getInstance().getSchoolId(), liveDetail.scope, "");
        if (rawBitmap != null) {
            data.bitmap = processBitmap(rawBitmap);
        }
        return data;
    }

    public LiveShareData buildShareDataFromIntro(LiveIntroduceDetailBean liveDetail, Bitmap rawBitmap, boolean isCollect, String merchantName) {
        String tenantId;
        if (liveDetail == null || liveDetail.getData() == null) {
            return null;
        }
        LiveShareData data = new LiveShareData();
        data.title = buildTitle(liveDetail.getData().title, liveDetail.getData().startTime);
        // A positive tenant id from the detail wins; zero or negative falls back to the current
        // school id, which makes isSelfSchool true.
        if (liveDetail.getData().tenantId > 0) {
            tenantId = String.valueOf(liveDetail.getData().tenantId);
        } else {
            tenantId = SchoolManager.getInstance().getSchoolId();
        }
        // For another tenant's session the description leaves out the current school's name.
        boolean isSelfSchool = TextUtils.equals(tenantId, SchoolManager.getInstance().getSchoolId());
        data.des = buildDesc(liveDetail.getData().lecturer, isSelfSchool);
        // Unlike buildShareData, the collected flag and merchant name come from the caller; a
        // non-empty merchant name moves the viewer page to the prefixed host.
        data.url = buildUrl(liveDetail.getData().id, liveDetail.getData().actid, isCollect, tenantId, liveDetail.getData().scope, merchantName);
        if (rawBitmap != null) {
            data.bitmap = processBitmap(rawBitmap);
        }
        return data;
    }

    /**
     * The self-school template fills in the current school's display name and the lecturer; the
     * other template takes only the lecturer.
     */
    public final String buildDesc(String lecture, boolean isSelfSchool) {
        if (!isSelfSchool) {
            return AppContext.getContext().getResources().getString(LiveStringIds.live_share_desc_lecture, new Object[]{lecture});
        }
        return AppContext.getContext().getResources().getString(LiveStringIds.live_share_desc, new Object[]{SchoolManager.getInstance().getDisplaySchoolName(), lecture});
    }

    /**
     * An empty or null tenantId falls back to the current school id. The inner link is URL-encoded
     * so its own ? and & stay inside the url parameter; a link ending ?a=1&b=2 would otherwise
     * leak b=2 as an outer parameter.
     */
    public String buildViewerUrl(String url, String tenantId, String merchantName) {
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = SchoolManager.getInstance().getSchoolId();
        }
        if (TextUtils.isEmpty(merchantName)) {
            return AppConfig.getBaseUrl() + "/live/liveMobile/mobileViewer.htm?tenantId=" + tenantId + "&url=" + StringUtils.urlEncode(url);
        }
        return AppConfig.getBaseUrlPrefix() + merchantName + "/live/liveMobile/mobileViewer.htm?tenantId=" + tenantId + "&url=" + StringUtils.urlEncode(url);
    }

    /**
     * The start time, reformatted with the month.day hour:minute pattern, is the first template
     * argument, and the title is the second.
     */
    public final String buildTitle(String title, String startTime) {
        return AppContext.getContext().getResources().getString(LiveStringIds.live_share_title, new Object[]{DateUtils.formatDate(startTime, "MM.dd HH:mm"), title});
    }

    /**
     * The template joins two string resources and is filled positionally: id, actid, collected as
     * "1" or "0", tenantId, broadcastMode. This order must match the template's placeholders.
     */
    public final String buildUrl(String id, String actid, boolean collected, String tenantId, int broadcastMode, String merchantName) {
        String path = AppContext.getContext().getString(LiveStringIds.live_share_base_url) + AppContext.getContext().getString(LiveStringIds.live_share_url);
        Object[] args = new Object[5];
        args[0] = id;
        args[1] = actid;
        args[2] = collected ? "1" : "0";
        args[3] = tenantId;
        args[4] = Integer.valueOf(broadcastMode);
        return buildViewerUrl(String.format(path, args), tenantId, merchantName);
    }

    /**
     * Returns null for null input, otherwise the thumbnail from ShareUtils.buildThumb.
     */
    public Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return ShareUtils.buildThumb(bitmap);
    }

    public ShareData buildShareMenuData(LiveShareData shareData, int shareType) {
        if (shareData == null) {
            return null;
        }
        return ShareUtils.buildShareData(shareData.title, shareData.des, shareData.url, shareData.bitmap, shareType);
    }

    /**
     * Does nothing when the result or its cover is null. The dialog only appears later, from the
     * listener, and never when loading fails.
     */
    public void loadCoverAndShare(FragmentActivity activity, LiveDetailResult result, int shareType) {
        if (result != null && result.cover != null) {
            ImageLoader imageLoader = null;
            ImageRequest request = imageLoader.get().load(result.cover);
            // The request is fully configured before submit: bound to the activity, decoded as a
            // bitmap, resized to 150 by 150, cached in memory and on disk.
            request.bindActivity(activity);
            request.asBitmap();
            request.resize(150, 150);
            request.setCacheInMemory(true);
            request.setCacheOnDisk(true);
            request.setListener(new ImageLoadListener() {
                // The payload is built only when the activity check passes, because the activity
                // may have changed state during the load.
                @Override
                public boolean onResourceReady(Bitmap rawBitmap, ImageRequest imageRequest) {
                    NavigationBarUtils navigationBarUtils = null;
                    if (!navigationBarUtils.isActivityInvalid(activity)) {
                        ShareData data = LiveShareHelper.getInstance().buildShareMenuData(LiveShareHelper.getInstance().toShareData(result, rawBitmap), shareType);
                        ShareUtils.showShareDialog(activity, data);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(boolean fromMemoryCache, Exception exception) {
                    return false;
                }
            });
            request.submit();
        }
    }

    public LiveShareData toShareData(LiveDetailResult result, Bitmap rawBitmap) {
        if (result == null) {
            return null;
        }
        return buildShareData(result, rawBitmap);
    }
}

/*
 * Hosts a learning-circle detail page in the web activity and replaces the default share with its
 * own flow. When the page sends its share call, handleShareJs stores the title, description, url
 * and cover url, reads the delete flag and poster data from extra into shareBean, and then reveals
 * the share button. Tapping share calls onCustomShare, which loads the cover as a bitmap and opens
 * a share dialog that adds a delete item when the page allows it. Confirming the delete checks the
 * network and calls the view model; on success the page broadcasts the circle id and closes.
 */
package com.huawei.android.klt.home.index.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.klt.analytics.EventTracker;
import app.klt.host.lib.core.eventbus.EventBusHelper;
import app.http.client.BaseObserver;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.BitmapUtils;
import app.core.util.DateUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import com.huawei.android.klt.core.utils.NetworkUtils;
import app.center.utils.StringUtils;
import common.general.app.base.dialog.callback.confirm.ConfirmListener;
import app.client.mobile.modules.widget.helper.DialogHelper;
import app.analytics.events.DrawableIds;
import app.analytics.events.HomeStringIds;
import app.analytics.events.TrackingEvents;
import home.util.GroupNavigator;
import app.share.util.ShareItem;
import app.share.util.ShareListener;
import app.share.util.ShareUtils;
import app.ui.toast.ToastUtils;

import com.huawei.android.klt.core.eventbus.EventBusData;
import com.huawei.android.klt.home.data.bean.HomeDeleteLearnBean;
import com.huawei.android.klt.home.index.viewmodel.HomeBaseViewModel;
import com.huawei.android.klt.widget.custom.Prompt;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareBean;
import com.huawei.android.klt.widget.dialog.sharemenu.ShareData;
import com.huawei.android.klt.widget.web.KltWebViewActivity;
import com.huawei.android.klt.widget.web.jsbridge.KltJsCallbackBean;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 学习圈详情 -  H5
 */
public class LearnDetailsActivity extends KltWebViewActivity {

    /**
     * Set from extra.isDelete in handleShareJs; it picks the share icon and decides whether the
     * dialog offers a delete item.
     */
    public boolean isDelete = false;
    /**
     * Read from the "circleId" intent extra in onCreate; sent with the delete request and in the
     * delete_learn_circle event.
     */
    public String circleId = "";
    public ShareBean shareBean;
    /**
     * Cover image url last sent by the page's share call; onCustomShare loads the dialog thumbnail
     * from it.
     */
    public String shareCoverUrl = "";

    public LearnDetailsActivity() {
        // Created up front so parsePosterParams and handleShareJs can write poster fields and
        // certificateUrl before any dialog is shown.
        this.shareBean = new ShareBean();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.getInstance().trackEvent(
                TrackingEvents.H5_LEARNING_CIRCLE_DETAIL.first, "H5学习圈-详情页");

        // Marks sharing as custom; onCustomShare below builds the dialog.
        useCustomShare = true;
        // With no intent the id is empty; with an intent but no extra it is null.
        circleId = getIntent() == null ? "" : getIntent().getStringExtra("circleId");

        // Stays hidden until the page sends its share data, when updateShareTabs shows it.
        setShareVisibility(View.GONE);
    }

    @Override
    public void onCustomShare() {
        // Loads the cover as a 150x150 bitmap, skipping the memory cache; either callback ends in
        // showShare.
        ImageRequest request = ImageLoader.getInstance().load(shareCoverUrl);
        request.setContext(this);
        request.reset();
        request.setSize(150, 150);
        request.asBitmap(true);
        request.skipMemoryCache(true);
        request.setListener(new ImageLoadListener() {
            @Override
            public boolean onLoadSuccess(Bitmap bitmap, ImageRequest request) {
                // The image can arrive after the activity is no longer valid, so the dialog is
                // shown only while it still is.
                if (!AppContext.isActivityInvalid(LearnDetailsActivity.this)) {
                    ShareData shareData = createShareData(bitmap);
                    showShare(shareData);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(boolean cancelled, Exception e) {
                // A cancelled load shows nothing; any other failure still opens the dialog, only
                // without a thumbnail, while the activity is still valid.
                if (!cancelled && !AppContext.isActivityInvalid(LearnDetailsActivity.this)) {
                    ShareData shareData = createShareData(null);
                    showShare(shareData);
                }
                return false;
            }
        });
        request.start();
    }

    /**
     * 请求删除学习圈内容，成功后关闭页面
     */
    public final void requestDeleteCircle() {
        HomeBaseViewModel viewModel = getViewModel(HomeBaseViewModel.class);
        // The request is bound to the activity lifecycle until DESTROY, so no reply is handled
        // after the page is destroyed.
        viewModel.deleteLearn(circleId, new BaseObserver<HomeDeleteLearnBean>(){
            @Override
            public void onNext(@NonNull @NotNull HomeDeleteLearnBean homeDeleteLearnBean) {
                // Only code 200 with data true counts as deleted; any other reply is dropped
                // without a message.
                if (homeDeleteLearnBean.code == 200 && homeDeleteLearnBean.data) {
                    ToastUtils.makePromptToast(
                            LearnDetailsActivity.this,
                            getResources().getString(HomeStringIds.learn_circle_done_delete),
                            Prompt.NORMAL).show();
                    // Screens listening on the event bus receive the deleted circle's id.
                    EventBusHelper.post(new EventBusData("delete_learn_circle", getCircleId()));
                    // 延时后 finish
                    new Handler().postDelayed(() -> LearnDetailsActivity.this.finish(), 500L);
                }
            }
        }, this.bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public boolean handleShareJs(KltJsCallbackBean jsCallbackBean) {
        String title = jsCallbackBean.paramJson.optString("title");
        String desc = jsCallbackBean.paramJson.optString("desc");
        String url = StringUtils.nullToEmpty(jsCallbackBean.paramJson.optString("url"));
        // The share data object is built once; later calls reuse it and overwrite title, desc and
        // url below.
        if (shareData == null) {
            shareData = ShareUtils.buildShareData(title, desc, url, null, 0);
        }

        shareCoverUrl = StringUtils.nullToEmpty(jsCallbackBean.paramJson.optString("coverUrl"));
        JSONObject jsonObject = jsCallbackBean.paramJson.optJSONObject("extra");
        if (jsonObject != null) {
            isDelete = jsonObject.optBoolean("isDelete");
            // When extra is present the description becomes the formatted author, replacing the
            // desc the page sent.
            desc = GroupNavigator.formatAuthor(jsonObject.optString("author"));
            parsePosterParams(jsonObject);
        }

        // Shows the share button with the icon chosen by the isDelete value just read.
        updateShareTabs();

        shareData.title = title;
        shareData.desc = desc;
        shareData.url = url;
        shareBean.certificateUrl = jsCallbackBean.paramJson.optString("coverUrl");
        return true;
    }

    /**
     * 获取学习圈id
     */
    private String getCircleId() {
        return circleId;
    }

    /**
     * Builds a fresh share data from the stored title, desc and url, with the bitmap scaled to
     * 50x50 dp as thumbnail; a null bitmap gives none. shareData must already be set by
     * handleShareJs, since its fields are read here.
     */
    public final ShareData createShareData(Bitmap bitmap) {
        Bitmap scaledBitmap = null;
        if (bitmap != null) {
            scaledBitmap = BitmapUtils.scaleBitmap(bitmap, DensityUtils.dp2px(50.0F), DensityUtils.dp2px(50.0F));
        }
        return ShareUtils.buildShareData(shareData.title, shareData.desc, shareData.url, scaledBitmap, 0);
    }

    public final void showShare(ShareData shareData) {
        // Attaches the shareBean filled by parsePosterParams to the data being shown.
        shareData.shareBean = shareBean;
        // A deletable circle gets one extra item of type 1 whose click opens the confirm dialog;
        // otherwise the simple dialog is used. Both dialogs report item clicks to trackShareClick.
        if (isDelete) {
            List<ShareItem> optionItems = new ArrayList<>();
            ShareItem shareItem = new ShareItem(
                    DrawableIds.common_delete_round,
                    getString(HomeStringIds.learn_circle_delete),
                    1);
            optionItems.add(shareItem);

            ShareUtils.showShareDialogDefault(this, shareData, optionItems, true,
                    type -> confirmDeleteCircle(),
                    new ShareListener() {
                        @Override
                        public void onStep(int type) {
                            trackShareClick(type);
                        }
                    });
        } else {
            ShareUtils.showSimpleShareDialogWithCallback(this, shareData, true,
                    false, new ShareListener() {
                        @Override
                        public void onStep(int type) {
                            trackShareClick(type);
                        }
                    });
        }
    }

    /**
     * 显示分享按钮，并按是否可删除设置图标
     */
    public final void updateShareTabs() {
        // Posted to the UI thread because it changes views and is called from handleShareJs.
        runOnUiThread(() -> {
            int share_image = isDelete ? DrawableIds.learn_share_more : DrawableIds.common_share_line;
            setShareVisibility(View.VISIBLE);
            setShareIcon(share_image);
        });
    }

    /**
     * 分享埋点
     */
    public final void trackShareClick(int type) {
        // Only types 0, 2 and 4 record an event, one per share target; any other type, such as the
        // delete item's 1, records nothing.
        switch (type) {
            case 0:
                EventTracker.getInstance().trackEvent(
                        TrackingEvents.H5_LEARNING_CIRCLE_DETAIL_SHARE_WECHAT.first,
                        "APP-H5学习圈-详情页-分享-微信");
                break;
            case 2:
                EventTracker.getInstance().trackEvent(
                        TrackingEvents.H5_LEARNING_CIRCLE_DETAIL_SHARE_MOMENTS.first,
                        "APP-H5学习圈-详情页-分享-朋友圈");
                break;
            case 4:
                EventTracker.getInstance().trackEvent(
                        TrackingEvents.H5_LEARNING_CIRCLE_DETAIL_SHARE_POSTER.first,
                        "APP-H5学习圈-详情页-分享-生成海报"
                );
                break;
            default:
                break;
        }
    }

    /**
     * 删除提示框点击确认后，请求删除学习圈内容
     */
    public final void confirmDeleteCircle() {
        //删除评论确认弹窗
        DialogHelper.showConfirmDialog(this, getResources().getString(HomeStringIds.learn_comment_dialog_delete_content), new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Without a network the delete is not sent and a toast reports the error instead.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.makeShortToast(LearnDetailsActivity.this, getString(HomeStringIds.exam_net_error)).show();
                } else {
                    requestDeleteCircle();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fills shareBean from extra.posterParams and its nested live object. With no posterParams it
     * returns before touching shareBean; with no live object it returns after setting only
     * shareFrom.
     */
    public final void parsePosterParams(JSONObject jsonObject) {
        JSONObject jsonObjectPosterParams = jsonObject.optJSONObject("posterParams");
        String userId = jsonObject.optString("userId");

        if (jsonObjectPosterParams == null) {
            return;
        }
        int type = jsonObjectPosterParams.optInt("type");
        shareBean.shareFrom = type;
        String avatarUrl = jsonObjectPosterParams.optString("avatarUrl");
        String content = jsonObjectPosterParams.optString("content");
        String displayName = jsonObjectPosterParams.optString("displayName");
        String qrCodeUrl = jsonObjectPosterParams.optString("qrCodeUrl");
        JSONObject live = jsonObjectPosterParams.optJSONObject("live");
        if (live == null) {
            return;
        }
        String coverUrl = live.optString("coverUrl");
        String resourceFrom = live.optString("resourceFrom");
        String screenshotUrl = live.optString("screenshotUrl");
        String title = live.optString("title");
        String createTime = live.optString("createTime");

        shareBean.name = displayName;
        shareBean.headUrl = avatarUrl;
        // Type 3 uses the certificate-honor text; every other type uses the fixed share text.
        if (type == 3) {
            shareBean.content = getContext().getResources().getString(HomeStringIds.host_get_certificate_honor);
        } else {
            shareBean.content = getContext().getResources().getString(HomeStringIds.learn_share_content); //固定内容
        }
        shareBean.experience = content;
        shareBean.quoteUrl = screenshotUrl;
        shareBean.QRCodeURl = StringUtils.nullToEmpty(qrCodeUrl);
        // A resourceFrom of "0" labels the card as live; anything else, including a missing value,
        // as knowledge.
        shareBean.titleType = "0".equals(resourceFrom) ? getContext().getResources().getString(HomeStringIds.learn_live) :
                getContext().getResources().getString(HomeStringIds.learn_knowledge);
        shareBean.title = title;
        shareBean.detailUrl = coverUrl;
        shareBean.cardType = "learningcircle"; //学习圈类型
        // years joins date parts 0 and 1 of createTime with a slash, and day takes part 2, as
        // DateUtils.getDatePart splits it.
        shareBean.years = DateUtils.getDatePart(0, createTime)
                + "/" + DateUtils.getDatePart(1, createTime);
        shareBean.day = DateUtils.getDatePart(2, createTime);
        shareBean.id = userId;
    }
}

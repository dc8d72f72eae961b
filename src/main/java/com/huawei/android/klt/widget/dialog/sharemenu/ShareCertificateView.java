/*
 * Renders a certificate share card. setData either shows a bean whose certificate image URL is
 * already set, or first fetches the certificate record by id and fills the bean from it.
 * updateViews fills the text views, loads the certificate image asynchronously and, when the image
 * arrives, sizes the image view in applyCertificateBitmap. The QR code encodes a share link that
 * is shortened before it is drawn. The same shareBean is read by all of these steps and by the
 * retry listener, so a retry reuses any fields an earlier response already filled.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.host.module.main.common.account.UserSession;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.image.ImageLoadListener;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.center.utils.StringUtils;
import common.app.mobile.base.widget.R;
import app.util.support.CertificateShare;
import c.g.a.b.t1.x0.shortlink.ShortLinkHelper;
import host.route.widget.permission.LoginChecker;
import app.share.util.ShareImageUtils;
import app.util.media.PictureUtil;
import app.host.shared.base.ui.web.util.JsCallbacks;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.core.login.SchoolManager;
import com.huawei.android.klt.widget.image.HeadIconView;
import com.huawei.android.klt.widget.loading.KltLoadingView;
import com.huawei.android.klt.widget.loading.SimpleStateView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 证书的视图
 */
public class ShareCertificateView extends ConstraintLayout {
    public ImageView certificateImage;
    public TextView nameView;
    public TextView contentView;
    public TextView stateView;
    public ImageView qrCodeImage;
    public NestedScrollView scrollView;
    public SimpleStateView stateLayout;
    public KltLoadingView loadingView;
    public HeadIconView avatarView;

    public ConstraintLayout contentLayout;
    public ConstraintLayout certificateLayout;
    public View certificateBgView;

    /**
     * Bean currently shown; setData assigns it, updateViews reads it and the retry listener passes
     * it back to setData.
     */
    public ShareBean shareBean;

    public ShareCertificateView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShareCertificateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Converts dp to pixels for this view's context; used for the 64dp QR bitmap size.
     */
    public int dpToPx(float dp) {
        return DensityUtils.dipToPx(this.getContext(), dp);
    }

    /**
     * Inflates the card layout into this view, caches the child views and sets the loading and
     * error-state appearance before any data is set.
     */
    public final void initView() {
        View.inflate(getContext(), R.layout.host_share_dialog_img, this);
        scrollView = findViewById(R.id.host_share_sv);
        loadingView = findViewById(R.id.lvLoading);
        loadingView.setLoadingStyle(KltLoadingView.STYLE_LIGHT);
        loadingView.getImageView().setMinimumHeight((int) getResources().getDimension(R.dimen.host_loading_width_height));
        loadingView.getImageView().setMinimumWidth((int) getResources().getDimension(R.dimen.host_loading_width_height));
        avatarView = findViewById(R.id.host_share_title_head);
        nameView = findViewById(R.id.host_share_name);
        contentView = findViewById(R.id.host_share_content);
        certificateImage = findViewById(R.id.host_share_certificate);
        stateView = findViewById(R.id.host_share_state);
        qrCodeImage = findViewById(R.id.host_share_QR_code);
        contentLayout = findViewById(R.id.host_share_cl_01);
        certificateLayout = findViewById(R.id.host_share_certificate_cl);
        certificateBgView = findViewById(R.id.host_share_certificate_view_bg);

        stateLayout = findViewById(R.id.state_layout);
        // Transparent container so the failure state shows over the card background rather than
        // hiding it.
        stateLayout.setContainerColor("#00000000");
        // 顶部留出状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        // Pushes the content block below the status bar plus 40dp, so the card does not sit under
        // the system bar.
        final ConstraintLayout.LayoutParams contentLP = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLP.topMargin = statusBarHeight + DensityUtils.dpToPx(40f);
        contentLayout.setLayoutParams(contentLP);
        // Retry reruns setData with the stored bean; if an earlier response already set
        // certificateUrl, the retry goes straight to updateViews without a new request.
        stateLayout.setRetryListener(() -> setData(shareBean));
    }

    /**
     * Requires a non-null shareBean, which setData ensures. The scroll view stays invisible until
     * the image load reports back, so the user never sees a card without its certificate.
     */
    public final void updateViews() {
        avatarView.loadAvatar(UserSession.getInstance().getUserId(), shareBean.headUrl,
            System.currentTimeMillis());

        nameView.setText(shareBean.name);
        contentView.setText(shareBean.content);
        stateView.setText(shareBean.explanation);
        scrollView.setVisibility(View.INVISIBLE);
        stateLayout.setVisibility(View.GONE);

        // The layout params object is taken once here and then changed inside the load callback,
        // so the sizes chosen there are what applyCertificateBitmap receives.
        ConstraintLayout.LayoutParams certificateParams =
            (ConstraintLayout.LayoutParams) certificateImage.getLayoutParams();
        ImageRequest request = ImageLoader.getInstance().load(shareBean.certificateUrl);
        request.with(this.getContext());
        request.listener(new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Bitmap resource, ImageRequest model) {
                // Wider images get the horizontal size pair and taller ones the vertical pair; a
                // square image matches neither branch and keeps the sizes from the layout.
                if (resource.getWidth() > resource.getHeight()) {
                    // 横向
                    certificateParams.height =
                        (int) (getContext().getResources()
                            .getDimension(R.dimen.host_study_circle_certificate_horizontal_image_height));
                    certificateParams.width =
                        (int) (getContext().getResources()
                            .getDimension(R.dimen.host_study_circle_certificate_horizontal_image_width));

                } else if (resource.getWidth() < resource.getHeight()) {
                    // 纵向
                    certificateParams.height =
                        (int) (getContext().getResources()
                            .getDimension(R.dimen.host_study_circle_certificate_vertical_image_height));
                    certificateParams.width =
                        (int) (getContext().getResources()
                            .getDimension(R.dimen.host_study_circle_certificate_vertical_image_width));
                }
                applyCertificateBitmap(resource, certificateParams);
                return false;
            }

            @Override
            public boolean onLoadFinished(boolean isFirstResource, Exception e) {
                loadingView.setVisibility(View.GONE);
                // When isFirstResource is true the card is shown; otherwise the scroll view stays
                // hidden and the failure state with its retry action appears.
                if (isFirstResource) {
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    scrollView.setVisibility(View.INVISIBLE);
                    stateLayout.setVisibility(View.VISIBLE);
                    stateLayout.showLoadFailed();
                }
                return false;
            }
        });
        request.submit();

        // The share page URL always carries the school id as tenantId; the url parameter is added
        // only when the bean has a QR target.
        String url;
        if (!TextUtils.isEmpty(shareBean.QRCodeURl)) {
            // The QR target is encoded as it is appended as a query parameter; the bean keeps it as
            // given, so a retry builds the same link.
            url =   DefaultNameUtils.getShareUrl() + "?url=" + StringUtils.encodeUrl(shareBean.QRCodeURl)
                + "&tenantId=" + SchoolManager.getInstance().getSchoolId();
        } else {
            url = DefaultNameUtils.getShareUrl() + "?tenantId=" + SchoolManager.getInstance().getSchoolId();
        }
        // Shortening finishes in a callback, so the QR image stays empty until the short link is
        // ready.
        ShortLinkHelper.shortenLink(url, "", shortUrl -> {
            Bitmap bitmap = ShareImageUtils.createQrBitmap(dpToPx(64f), dpToPx(64f), shortUrl);
            qrCodeImage.setImageBitmap(bitmap);
        });
    }

    /**
     * Downsamples the loaded bitmap to the target box, then shrinks one side of the box to match
     * the bitmap's aspect ratio so the image is not stretched.
     */
    public final void applyCertificateBitmap(Bitmap resource, ConstraintLayout.LayoutParams certificateParams) {
        Bitmap bitmap = PictureUtil.sampleBitmap(resource, certificateParams.height,
            certificateParams.width);
        // Nothing is applied when sampling gives no bitmap or the hosting context is already
        // destroyed, since the views would no longer be shown.
        if (bitmap == null || AppContext.isContextDestroyed(getContext())) {
            return;
        }
        // Example: box 300x200 (ratio 1.5) with a bitmap ratio of 2.0 compares as 1, so the height
        // becomes 300 / 2.0 = 150 and the box is 300x150.
        float bitmapRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        float viewRatio = certificateParams.width / (float) certificateParams.height;
        switch (Float.valueOf(bitmapRatio).compareTo(viewRatio)) {
            case 0: break;
            case 1:
                certificateParams.height = (int) (certificateParams.width / bitmapRatio);
                break;
            case -1:
            // A bitmap narrower than the box keeps the height and gets width = height *
            // bitmapRatio, e.g. 200 * 1.0 = 200.
            default:
                certificateParams.width = (int) (certificateParams.height * bitmapRatio);
                break;
        }
        certificateImage.setLayoutParams(certificateParams);
        certificateImage.setImageBitmap(bitmap);
    }

    /**
     * 适合有背景色证书展示
     */
    public void showCertificateBg() {
        certificateLayout.setBackgroundResource(R.drawable.host_share_bg);
        certificateBgView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the bean before the null check, so a later retry with a null bean also does nothing.
     */
    public void setData(ShareBean bean) {
        this.shareBean = bean;
        if (bean == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // A bean that already has the image URL skips the network request.
        if (!TextUtils.isEmpty(shareBean.certificateUrl)) {
            updateViews();
        } else {
            // Fetches the certificate record by bean id; a transport failure hides the loading
            // view and shows the retryable failure state.
            LoginChecker.getCertificateInfo(shareBean.id, new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    loadingView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.INVISIBLE);
                    stateLayout.setVisibility(View.VISIBLE);
                    stateLayout.showLoadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body is parsed as JSON from its string form; any parse or
                            // missing-field error is caught below and only logged.
                            JSONObject object = new JSONObject(response.body().toString());
                            // Anything other than code 200 leaves the views unchanged.
                            if (object.optInt("code") != 200) {
                                return;
                            }

                            JSONObject data = object.getJSONObject("data");
                            // Fills the shared bean in place, so a later retry reuses these values
                            // instead of fetching again.
                            bean.certificateUrl = data.optString("cardImageUrl");
                            bean.name = CertificateShare.getDisplayName();
                            bean.explanation = CertificateShare.buildCertificateSubtitle(getContext(), data.optString("startTime"),
                                data.optString("endTime"), data.optString("sortType"));
                            // The QR target is the certificate's page on the configured server,
                            // keyed by certificateId from the response.
                            bean.QRCodeURl = JsCallbacks.buildUrl(AppConfig.getServerUrl()
                                + "/icertification/comprehensive.htm?comprehensiveId="
                                + data.optString("certificateId"));

                            updateViews();
                        } catch (Exception e) {
                            LogTool.i("ShareCertificateView", e.getMessage());
                        }
                    }
                }
            });
        }
    }
}

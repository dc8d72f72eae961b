/*
 * Builds the poster QR share screen. The constructors inflate the layout, push the title bar below
 * the status bar, and wire the back button to an optional listener. setData parses the bean's
 * poster JSON with Gson into a PosterQrCodeBean and fills in the name, a QR code, the tenant icon
 * and the tenant name. showContent makes the content area visible, separately from filling it. The
 * back listener can be set at any time, because it is read on each click.
 */
package com.huawei.android.klt.widget.dialog.sharemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.android.klt.base.utils.statusbar.StatusBarUtils;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import app.learning.mobile.client.widget.share.util.QrCodeUtils;
import app.learning.mobile.client.base.util.DefaultNameUtils;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.learning.mobile.client.widget.util.DensityHelper;

import com.google.gson.Gson;
import com.huawei.android.klt.widget.databinding.HostShareQrCodeViewLayoutBinding;
import com.huawei.android.klt.widget.web.jsbridge.course.PosterQrCodeBean;

/**
 * the poster share view.
 * 具体分享图片页面控件.
 */
public class ShareQrCodeView extends ConstraintLayout {

    /**
     * Set by initBinding during construction; the click handler and setData reach the child views
     * through it.
     */
    public HostShareQrCodeViewLayoutBinding binding;

    /**
     * Read at click time; while it is null, back clicks do nothing.
     */
    public ShareQrCodeView.OnBackClickListener onBackClickListener;

    /**
     * ShareQrCodeView constructor function.
     *
     * @param context Context.
     */
    public ShareQrCodeView(@NonNull Context context) {
        super(context);
        initBinding();
        // initBinding must run first, because bindClickListener reads the back button from the
        // binding.
        bindClickListener();
    }

    public final void bindClickListener() {
        // The listener is looked up on each click, so setOnBackClickListener works whether it is
        // called before or after construction.
        binding.ivBack.setOnClickListener(v -> {
            if (onBackClickListener == null) {
                return;
            }
            onBackClickListener.onBackClick();
        });
    }

    public final void initBinding() {
        View view = ViewGroup.inflate(getContext(), LayoutRes.host_share_qr_code_view_layout, this);
        binding = HostShareQrCodeViewLayoutBinding.bind(view);
        // The title bar's top margin is set to the status bar height so it sits just below the
        // status bar. The params object is the view's own and is set back to apply the change.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) binding.titleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        binding.titleBar.setLayoutParams(layoutParams);
    }

    /**
     * 显示内容.
     */
    public void showContent() {
        binding.contentLayout.setVisibility(VISIBLE);
    }

    /**
     * 数据绑定.
     *
     * @param shareBean shareBean
     */
    public void setData(ShareBean shareBean) {
        // Nothing is bound without a bean and its poster params. The params are turned into a
        // string and parsed as JSON into the poster bean.
        if (shareBean != null && shareBean.jsonPosterParams != null) {
            Gson gson = new Gson();
            PosterQrCodeBean posterQrCodeBean =
                    gson.fromJson(shareBean.jsonPosterParams.toString(), PosterQrCodeBean.class);
            // Gson returns null for empty input; in that case no view is touched.
            if (posterQrCodeBean == null) {
                return;
            }
            binding.tvName.setText(posterQrCodeBean.name);
            String defaultUrl = DefaultNameUtils.getDefaultUrl();
            // An empty shareQrCode falls back to the default URL. The code is drawn 64 dp square,
            // smaller than the 100 dp used on the other share cards.
            Bitmap qrCodeBitmap =
                    QrCodeUtils.createQrCode(
                            TextUtils.isEmpty(posterQrCodeBean.shareQrCode)
                                    ? defaultUrl
                                    : posterQrCodeBean.getShareQrCode(),
                            DensityHelper.getInstance().dpToPx(getContext(), 64),
                            DensityHelper.getInstance().dpToPx(getContext(), 64),
                            true);
            binding.ivQrCode.setImageBitmap(qrCodeBitmap);

            ImageLoader loader = ImageLoader.getInstance();
            // The tenant icon shows the school placeholder while its load is pending.
            ImageRequest imageRequest = loader.load(posterQrCodeBean.getTenantIcon());
            imageRequest.placeholder(DrawableRes2.common_school);
            imageRequest.with(getContext());
            imageRequest.into(binding.ivTenantIcon);
            binding.tvTenantName.setText(posterQrCodeBean.tenantName);
        }
    }

    /**
     * ShareQrCodeView constructor function.
     *
     * @param context Context.
     * @param attrs   AttributeSet.
     */
    public ShareQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Same setup order as the one-argument constructor: binding first, then the back-button
        // click handler.
        initBinding();
        bindClickListener();
    }

    /**
     * May be null, which turns back clicks into no-ops.
     */
    public void setOnBackClickListener(ShareQrCodeView.OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    /**
     * 返回按钮点击监听回调.
     */
    public interface OnBackClickListener {
        /**
         * 返回按钮点击事件监听回调.
         */
        void onBackClick();
    }
}

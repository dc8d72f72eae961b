package common.app.mobile.base.widget.share.qr;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.learning.mobile.client.widget.share.util.QrCodeUtils;

/**
 * QR codes of share cards, drawn by QrCodeUtils.
 */
public final class ShareQrUtils {
    private ShareQrUtils() {
    }

    /**
     * A black-on-white QR code of the given pixel size, without quiet zone when noMargin is set;
     * null for empty content.
     */
    @Nullable
    public static Bitmap createQrCode(String content, int width, int height, boolean noMargin) {
        return QrCodeUtils.createQrCode(content, width, height, noMargin);
    }
}

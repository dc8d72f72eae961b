/*
 * Image helpers for lists and bitmap shrinking. loadAvatar loads a 16dp avatar, using
 * default-avatar fallbacks, and fixes its list item at 18dp. compressBitmap re-encodes a bitmap as
 * JPEG, lowering quality in steps of 10 until the data is at most about 100 KB, then decodes it
 * back. sampleBitmap first downsamples by a whole-number factor derived from the target width or
 * height, then passes the result through compressBitmap. Both methods return null when something
 * fails.
 */
package app.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.DrawableRes;
import com.huawei.android.klt.core.image.ImageLoader;
import com.huawei.android.klt.core.image.ImageRequest;
import com.huawei.android.klt.core.utils.DensityUtils;

import com.huawei.android.klt.core.log.LogTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PictureUtil {

    public static void loadAvatar(String avatarUrl, ImageView imgAvatar, View itemView) {
        // The literal "more" shows a fixed icon instead of being loaded as a URL.
        if (TextUtils.equals("more", avatarUrl)) {
            imgAvatar.setImageResource(DrawableRes.host_common_user_icon_more);
        } else {
            ImageRequest imageRequest = (ImageLoader.getInstance().load(avatarUrl));
            imageRequest.with(imgAvatar.getContext());
            imageRequest.override(DensityUtils.dp2px(16), DensityUtils.dp2px(16));
            imageRequest.placeholder(DrawableRes.common_default_avatar);
            imageRequest.error(DrawableRes.common_default_avatar);
            imageRequest.fallback(DrawableRes.common_default_avatar);
            imageRequest.into(imgAvatar);
        }
        // The item view's size is set on both paths, so "more" and real avatars occupy the same
        // 18dp square.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(18), DensityUtils.dp2px(18)));
    }

    /**
     * 压缩bitmap
     *
     * @param bitmap bitmap
     * @return Bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;
        Bitmap compressBitmap = null;
        try {
            outputStream = new ByteArrayOutputStream();
            // 质量压缩方法
            int options = 100;
            // 把压缩后的数据存放到outputStream中(100表示不压缩)
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

            int quality = 90;
            // Integer division truncates, so up to 101 KB minus one byte still passes; the loop
            // stops after quality 0 even if the output is still larger.
            while (outputStream.toByteArray().length / 1024 > 100 && quality >= 0) {    // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                // Reset empties the buffer. Without it, each new encoding would be appended to the
                // previous one.
                outputStream.reset();    // 重置outputStream即清空outputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                quality -= 10;    // 每次都减少10
            }
            // 把压缩后的数据outputStream存放到ByteArrayInputStream中
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            // 把ByteArrayInputStream数据生成图片
            compressBitmap = BitmapFactory.decodeStream(inputStream, null, null);
        } catch (Exception e) {
            // Any failure, including a null bitmap argument, is logged, and null is returned.
            LogTool.logError("PictureUtil", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogTool.logError("PictureUtil", e);
            }
        }

        return compressBitmap;
    }

    public static Bitmap sampleBitmap(Bitmap oldBitmap, float h, float w) {
        ByteArrayOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;
        Bitmap decodeStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            // 质量压缩方法
            int options = 100;
            // 把压缩后的数据存放到outputStream中(100表示不压缩)
            oldBitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

            // The size check uses whole kilobytes, so data up to just under 1025 KB keeps quality
            // 100.
            if (outputStream.toByteArray().length / 1024 > 1024) {    // 判断如果图片大于1兆,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
                outputStream.reset();    // 重置outputStream即清空outputStream
                oldBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);    // 这里按80的质量压缩，把压缩后的数据存放到outputStream中
            }
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设为true
            newOpts.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, and it
            // consumes the stream.
            BitmapFactory.decodeStream(inputStream, null, newOpts);
            newOpts.inJustDecodeBounds = false;
            // 缩放比,由于是固定比例缩放,只用高或者宽其中一个数据进行计算即可
            int be = 1;
            int beWidth = newOpts.outWidth;
            int beHeight = newOpts.outHeight;
            // Square images scale by height. Example:
            // 4000x3000 with w of 1000 gives be equal to 4.
            if (beWidth > beHeight && beWidth > w) {
                // 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / w);
            } else if (beWidth <= beHeight && beHeight > h) {
                // 如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / h);
            }
            // Falls back to 1 when the division gives zero or less, for example when w or h is
            // negative.
            if (be <= 0) {
                be = 1;
            }
            newOpts.inSampleSize = be;

            // 重新读入图片，把流置位
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            // 按采样率生成图片
            decodeStream = BitmapFactory.decodeStream(inputStream, null, newOpts);
        } catch (Exception e) {
            LogTool.logError("PictureUtil", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogTool.logError("PictureUtil", e);
            }
        }

        // 压缩好比例大小后再进行质量压缩
        return compressBitmap(decodeStream);
    }
}

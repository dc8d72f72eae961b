/*
 * Shows a non-cancellable progress dialog while an APK is downloaded to the file cache, and closes
 * it when the download ends or fails. The constructor builds the views through initViews, which
 * measures the layout, sizes the window and starts the download with a DownloadListener. The
 * listener's callbacks write the byte counters into the dialog's fields and post messages to the
 * dialog's Handler, which redraws the percentage, size text and progress bar or dismisses the
 * dialog. A dismiss listener clears any queued messages, and an optional DownloadResultListener
 * learns whether the download succeeded.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.route.school.BridgeHolder;
import app.host.route.core.base.bridge.download.DownloadCallback;
import app.host.route.core.base.bridge.download.DownloadResult;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.DensityUtils;
import app.client.mobile.modules.common.util.FileCacheUtils;
import com.klt.android.modules.common.utils.ViewUtils;
import app.analytics.events.IdRes;
import app.analytics.events.LayoutRes;

// 下载弹窗
public class DownloadDialog extends Dialog implements DialogInterface {

    /**
     * Written by onProgress and read by the handler on the next progress message, so the handler
     * always shows the latest pair of values.
     */
    public long downloadedBytes;
    public long totalBytes;
    public TextView percentageView;
    public TextView sizeView;
    public ProgressBar progressBar;
    public String version;
    public String url;
    public Context context;
    public DownloadResultListener resultListener;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000001: 更新进度；2000002: 关闭弹窗
            if (msg.what == 1000001) {
                // Worked example: 5,242,880 of 10,485,760 bytes gives 524,288,000 / 10,485,760 =
                // 50, shown as "50%"; min caps any overshoot at 100.
                percentageView.setText(Math.min(downloadedBytes * 100 / totalBytes, 100) + "%");
                // Integer division truncates to whole megabytes, so 1,572,864 bytes shows as
                // "1MB".
                sizeView.setText(downloadedBytes / 1024 / 1024  + "MB/" + totalBytes / 1024 / 1024 + "MB");
                // The same percentage is clamped again for the bar, whose progress must stay
                // within 0 to 100.
                long percent = downloadedBytes * 100 / totalBytes;
				if (percent >= 100) {
					percent = 100;
				}
                progressBar.setProgress((int) percent);
            } else if (msg.what == 2000002) {
                dismiss();
            }
        }
    };

    public DownloadDialog(@NonNull Context context, String url, String version) {
        // A theme id of 0 makes Dialog use the context's default dialog theme.
        super(context, 0);
        this.context = context;
        this.url = url;
        this.version = version;
        // Must run before setContentView in initViews, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Back presses and outside taps cannot close the dialog, so it closes only through these
        // callbacks, unless initViews makes it cancellable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    public class DownloadListener implements DownloadCallback {

        @Override
        public void onSuccess(DownloadResult result) {
            if (resultListener != null) {
                resultListener.onSuccess();
            }

            dismiss();
        }

        @Override
        public void onFailure(int code, String message) {
            if (handler != null) {
                handler.sendEmptyMessage(2000002);
            }

            if (resultListener != null) {
                resultListener.onFailure();
            }
        }

        @Override
        public void onCancel() {
        }

        // 更新进度条
        @SuppressLint("SetTextI18n")
        @Override
        public void onProgress(long currentBytes, long totalBytes) {
            // A total of zero or less is treated as unusable and closes the dialog, which also
            // keeps the handler from dividing by zero.
            if(totalBytes > 0) {
                DownloadDialog.this.downloadedBytes = currentBytes;
                DownloadDialog.this.totalBytes = totalBytes;
                handler.sendEmptyMessage(1000001);
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(2000002);
                }
            }
        }

        @Override
        public boolean isSilent() {
            return false;
        }
    }

    // 设置窗口的高度
    public final void setDialogHeight(int height) {
        Window dialogWindow = getWindow();
        // A measured height of 0 leaves nothing to size, so the dialog is dismissed instead.
        if (dialogWindow != null && height != 0) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Only the width is converted from dp: 270dp becomes pixels, while height is already
            // in pixels from measure().
            params.width = DensityUtils.dpToPx(AppContext.getContext(), 270);
            params.height = height;
            dialogWindow.setAttributes(params);
        } else {
            dismiss();
        }
    }

    public void setResultListener(DownloadResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface DownloadResultListener {
        void onFailure();
        void onSuccess();
    }

    // 加载布局和设置控件
    public final void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.host_download_dialog, null);
        setContentView(view);
        RelativeLayout rlBg = view.findViewById(IdRes.host_download_dialog_bg);
        ViewUtils.setCornerRadius(rlBg, 4);
        progressBar = view.findViewById(IdRes.host_download_progress);
        percentageView = view.findViewById(IdRes.host_download_percentage);
        sizeView = view.findViewById(IdRes.host_download_size);
        // 测量布局后设置dialog高度
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setDialogHeight(view.getMeasuredHeight());
        // Without a cache path no download starts and no dismiss listener is attached, so the
        // dialog is made cancellable to let the user close it.
        if (TextUtils.isEmpty(FileCacheUtils.getCachePath())) {
            setCancelable(true);
            return;
        }
        // The file name follows the pattern Klt-<version>.apk inside the cache directory, so each
        // version gets its own file.
        String filePath = FileCacheUtils.getCachePath() + "Klt-" + version + ".apk";
        BridgeHolder.getNavigator().download(200001, url, filePath, new DownloadListener());

        // Removing every pending message ensures queued progress updates and close requests are
        // not handled after the dialog is gone.
        setOnDismissListener(dialog -> {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }
}

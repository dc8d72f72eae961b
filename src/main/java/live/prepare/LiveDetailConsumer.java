/*
 * Handles the live-detail result for the prepare screen: it stores the result on the activity,
 * then either shows a toast and stops when the stream is already ongoing, or goes on to upload the
 * cover and save.
 */
package live.prepare;

import android.text.TextUtils;

import app.http.client.EmptyConsumer;
import app.ui.toast.ToastUtils;
import app.resources.LiveStringIds;

import com.huawei.android.klt.live.data.bean.LiveDetailResult;
import com.huawei.android.klt.live.ui.activity.LivePrepareActivity;

/**
 * 获取直播详情观察者
 */
public class LiveDetailConsumer extends EmptyConsumer<LiveDetailResult> {
    public final LivePrepareActivity activity;

    public LiveDetailConsumer(LivePrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(LiveDetailResult liveDetailResult) throws Exception {
        // Stored before the status check, so the activity keeps the latest detail even when saving
        // is refused.
        this.activity.liveDetail = liveDetailResult;
        if (TextUtils.equals(activity.liveDetail.status, "ongoing")) {
            ToastUtils.makeToast(activity, activity.getString(LiveStringIds.live_prepare_already_on_going_error)).show();
            return;
        }

        activity.uploadCoverAndSave();
    }
}

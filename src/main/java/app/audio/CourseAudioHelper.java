/*
 * Connects the course audio player to the rest of the app. It reports listening progress to the
 * server over Retrofit through ProgressApi, and builds the app-scoped action names for audio
 * broadcasts. It also converts a CourseAudioBean into the FloatData that the floating player
 * shows, and tears playback down in releaseAudio. Progress reports read the playlist snapshot kept
 * by CourseAudioManager.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;

import app.klt.android.modules.widget.player.CourseCacheManager;

import c.g.a.b.b1.w.AppContext;
import app.http.client.RetrofitManager;
import app.core.util.DateUtils;

import com.huawei.android.klt.widget.floating.FloatData;
import com.huawei.android.klt.widget.web.jsbridge.course.CourseAudioBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程音频播放器辅助类
 */
public class CourseAudioHelper {

    public static void releaseAudio(Context context) {
        // Nothing is reported or released unless the manager has been marked ready.
        if (!CourseAudioManager.getInstance().isReady()) return;

        // 上报当前选中音频的进度
        reportSelected(false);

        // The cache is reset before it is released, and the service is stopped afterwards. The
        // playlist is cleared last, so the report above still finds the selected item.
        CourseCacheManager cacheManager = CourseCacheManager.getInstance(context);
        cacheManager.reset();
        cacheManager.release();

        // 停止服务
        CourseAudioManager.getInstance().stop(AppContext.getContext());
        CourseAudioManager.getInstance().setPlaylist(null);
    }

    /**
     * 转换为将用于音频数据展示的实体
     *
     * @param audioBean 音频数据
     */
    public static FloatData toFloatData(CourseAudioBean audioBean) {
        if (audioBean == null) return null;
        FloatData data = new FloatData();
        data.title = audioBean.displayName;
        // Builds the text as "elapsed/total". Both times are formatted by DateUtils.formatTime.
        data.desc = DateUtils.formatTime(audioBean.time) + "/" + DateUtils.formatTime(audioBean.duration);
        data.cover = audioBean.cardImageUrl;
        data.isWeb = true;
        data.openUri = audioBean.url;
        data.id = audioBean.audioId;
        data.type = 200;
        data.status = audioBean.status;
        return data;
    }

    public static String buildActionName(String action) {
        // Prefixes the app's package name. For example, "onPause" becomes
        // "<packageName>.audio.onPause".
        return String.format("%s%s%s", AppContext.getContext().getPackageName(), ".audio.", action);
    }


    private static String buildProgressJson(CourseAudioBean audioBean, boolean isFinish) {
        JSONObject object = new JSONObject();
        try {
            // uuid takes precedence, and resourceApplyId is written only when uuid is null. This
            // mirrors the choice of endpoint in reportProgress.
            if (audioBean.uuid != null) {
                object.put("uuid", audioBean.uuid);
            } else if (audioBean.resourceApplyId != null) {
                object.put("resourceApplyId", audioBean.resourceApplyId);
            }
            object.put("blockId", audioBean.blockId);
            object.put("blockType", audioBean.blockType);
            object.put("endTime", audioBean.duration);
            // A finished item reports its full duration as the studied time. Otherwise the current
            // playback time is sent.
            if (isFinish) {
                object.put("duration", audioBean.duration);
                object.put("studyDuration", audioBean.duration);
            } else {
                object.put("duration", audioBean.time);
                object.put("studyDuration", audioBean.time);
            }
        } catch (JSONException e) {
            // ignored
        }
        return object.toString();
    }

    public static void sendPauseBroadcast() {
        Intent intent = new Intent();
        intent.setAction(CourseAudioHelper.buildActionName("onPause"));
        AppContext.getContext().sendBroadcast(intent);
    }

    /**
     * Holds the most recent request; it is cleared before each report, so a bean with neither id
     * enqueues nothing.
     */
    private static Call<String> lastCall = null;

    /**
     * 上报被选中要播放的音频进度
     *
     * @param isFinished 是否播放完
     */
    public static void reportSelected(boolean isFinished) {
        List<CourseAudioBean> list = CourseAudioManager.getInstance().getPlaylist();
        // Only the first selected item is reported. An empty playlist, or one with nothing
        // selected, sends nothing.
        for (CourseAudioBean item : list) {
            if (item.selected) {
                reportProgress(item, isFinished);
                break;
            }
        }
    }

    /**
     * 上报进度
     *
     * @param isFinished 是否播放完
     */
    public static void reportProgress(CourseAudioBean audioBean, boolean isFinished) {
        lastCall = null;
        if (audioBean.uuid != null) {
            lastCall = RetrofitManager.getInstance().createService(ProgressApi.class)
                    .updateProgressByUuid(audioBean.uuid, buildProgressJson(audioBean, isFinished));
        } else if (audioBean.resourceApplyId != null) {
            lastCall = RetrofitManager.getInstance().createService(ProgressApi.class)
                    .updateProgressByApplyId(audioBean.resourceApplyId, buildProgressJson(audioBean, isFinished));
        }
        if (lastCall != null) {
            // The request is asynchronous, and both its success and failure callbacks ignore the
            // result.
            lastCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

}

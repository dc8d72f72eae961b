/*
 * Stand-in for the live vendor's push engine: preview and push of the host's camera. No media is
 * encoded or sent; the states change and the listeners hear connect results, so the calling code
 * runs.
 */
package com.ixtavex.engine.yagulivepush;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.ixtavex.engine.live.CameraCapture;
import com.ixtavex.engine.live.EffectParam;
import com.ixtavex.engine.live.MAudioRecord;
import com.ixtavex.engine.render.YaguGLSurfaceView;
import com.ixtavex.engine.render.YaguImageRenderer;

public class YaguLiveEngine_Ex extends YaguLiveEngine {

    public enum Engine_Type {
        yaguengine,
        systemengine
    }

    public enum Render_Mode {
        fit_in,
        fit_out,
        full
    }

    public enum AdaptiveBitrate_level {
        AdaptiveBitrate_0,
        AdaptiveBitrate_1,
        AdaptiveBitrate_2
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final YaguGLSurfaceView surfaceView;
    public final Context context;
    public int engineType;
    public final int engineFlag;
    public boolean log;
    public boolean created;
    public boolean previewing;
    public boolean landscape;
    public boolean background;
    public boolean adaptiveBitrate;
    public int adaptiveLevel;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int renderMode;
    public CameraCapture.PreviewSizeType previewSizeType = CameraCapture.PreviewSizeType.PREVIEWSIZE16_9;
    public EffectParam.BeautyParam beautyParam;
    public YaguPushConfig config;
    public OnPushMessageListener pushListener;
    public MAudioRecord.AudioInterface audioInterface;
    public YaguImageRenderer.OnPreviewMessageListener previewListener;
    public YaguImageRenderer.OnGetMixTextureListener mixTextureListener;
    public MAudioRecord.AudioDataCallbackInterface audioDataCallback;

    public YaguLiveEngine_Ex(YaguGLSurfaceView surfaceView, Context context, int engineType, int engineFlag, boolean hardware) {
        this.surfaceView = surfaceView;
        this.context = context;
        this.engineType = engineType;
        this.engineFlag = engineFlag;
    }

    public void init(Context context, int engineType) {
        this.engineType = engineType;
    }

    public void uinit() {
        created = false;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public void configEngine(YaguPushConfig config) {
        this.config = config;
    }

    public void createEngine() {
        created = true;
    }

    public void destroyEngine() {
        stopPush();
        created = false;
    }

    public void setIsAdaptiveBitrate(boolean adaptive, int level) {
        adaptiveBitrate = adaptive;
        adaptiveLevel = level;
    }

    public void setOnMessageListener(OnPushMessageListener pushListener, MAudioRecord.AudioInterface audioInterface,
            YaguImageRenderer.OnPreviewMessageListener previewListener,
            YaguImageRenderer.OnGetMixTextureListener mixTextureListener) {
        this.pushListener = pushListener;
        this.audioInterface = audioInterface;
        this.previewListener = previewListener;
        this.mixTextureListener = mixTextureListener;
    }

    public void setAudioDataCallbackInterface(MAudioRecord.AudioDataCallbackInterface callback) {
        audioDataCallback = callback;
    }

    public void setPreviewSizeType(CameraCapture.PreviewSizeType type) {
        previewSizeType = type;
    }

    public void startPreview(int cameraId, EffectParam.BeautyParam beautyParam, int renderMode, boolean landscape) {
        this.cameraId = cameraId;
        this.beautyParam = beautyParam;
        this.renderMode = renderMode;
        this.landscape = landscape;
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public int switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
            ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return cameraId;
    }

    public void switchLand(boolean landscape) {
        this.landscape = landscape;
    }

    public float focusX = -1f;
    public float focusY = -1f;

    /**
     * Remembers where the host tapped: the point the camera focuses on.
     */
    public void focusOnTouch(MotionEvent event) {
        if (event != null) {
            focusX = event.getX();
            focusY = event.getY();
        }
    }

    public void enterBackGround(boolean background) {
        this.background = background;
    }

    /**
     * Reports the connection on the main thread: success for an address, failure for none.
     */
    public void startPush(String url, boolean withAudio) {
        boolean ok = created && !TextUtils.isEmpty(url);
        if (ok) {
            super.startPush(url);
        }
        final OnPushMessageListener listener = pushListener;
        if (listener != null) {
            handler.post(() -> listener.onPushMessage(ok ? YAGUPUSH_MSG_CONNECT_SUCCESS : YAGUPUSH_MSG_CONNECT_FAILED, url, null));
        }
    }
}

/*
 * Hosts a full-size GL surface view and drives a live-streaming engine for camera preview and
 * pushing a stream to a URL. Construction runs init2, so the engine exists and preview starts as
 * soon as the view is built. startPush applies the prepared push config and registers this view as
 * the engine's listener. Push messages are then turned into PushCallback calls on the view's
 * thread. The isPreviewing and isPushing flags record state that the surface callbacks and release
 * read, and release tears everything down and clears engine.
 */
package com.huawei.android.klt.live.ui.livewidget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.live.R;
import com.ixtavex.engine.live.BeautyFlag;
import com.ixtavex.engine.live.CameraCapture;
import com.ixtavex.engine.live.EffectParam;
import com.ixtavex.engine.live.MAudioRecord;
import com.ixtavex.engine.push.BaseEngine;
import com.ixtavex.engine.render.YaguGLSurfaceView;
import com.ixtavex.engine.render.YaguImageRenderer;
import com.ixtavex.engine.yagulivepush.YaguLiveEngine;
import com.ixtavex.engine.yagulivepush.YaguLiveEngine_Ex;
import com.ixtavex.engine.yagulivepush.YaguPushConfig;

public class LiveView extends RelativeLayout implements SurfaceHolder.Callback,
    View.OnClickListener,
    View.OnTouchListener,
    BaseEngine.OnPushMessageListener,
    MAudioRecord.AudioInterface, YaguImageRenderer.OnPreviewMessageListener, YaguImageRenderer.OnGetMixTextureListener, MAudioRecord.AudioDataCallbackInterface {
    /**
     * Two seconds in milliseconds. After a camera switch, isCameraSwitchCooldown drops push-speed
     * messages for this long.
     */
    private static final long WRITE_TYPE_CHANGE_DELAY_TIME = 2 * 1000;

    public YaguGLSurfaceView glSurfaceView;
    public SurfaceHolder surfaceHolder;
    public YaguLiveEngine_Ex engine;

    public PushCallback pushCallback;

    public YaguPushConfig pushConfig;

    /**
     * Camera index passed to startPreview. It is replaced by the value engine.switchCamera
     * returns, so resumePreview reopens the camera last switched to.
     */
    public int cameraId = 1;
    public int engineType = YaguLiveEngine_Ex.Engine_Type.yaguengine.ordinal();

    public EffectParam.BeautyParam beautyParam = null;
    public int engineFlag = BeautyFlag.YAGU_ENGINE;
    /**
     * Set when a preview starts and cleared by stopAccelerometer or release; stopPreview leaves it
     * as it is. release calls engine.stopPreview only while this is true.
     */
    public boolean isPreviewing = false;
    /**
     * True from startPush until stopPush. While it is true, the surface callbacks move the engine
     * into and out of background mode.
     */
    public boolean isPushing = false;

    /**
     * The order matters. initGlSurfaceView must create glSurfaceView before createEngine hands it
     * to the engine. createEngine must run before startDefaultPreview, which calls the engine
     * without a null check. initPushConfig only builds the config object; startPush applies it.
     */
    public final void init2() {
        initBeautyParam();
        initGlSurfaceView();
        createEngine();
        startDefaultPreview();
        initPushConfig();
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2();
    }

    /**
     * Registers this view as the surface holder callback and touch listener, so surface lifecycle
     * events and taps on the preview reach this class; the screen is kept on while the view is
     * shown.
     */
    public void initGlSurfaceView() {
        glSurfaceView = new YaguGLSurfaceView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        glSurfaceView.setLayoutParams(params);
        glSurfaceView.setIsRemoveOrAdd(true);
        addView(glSurfaceView);
        surfaceHolder = glSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
        glSurfaceView.setPreserveEGLContextOnPause(true);
        glSurfaceView.setOnTouchListener(this);
        glSurfaceView.setKeepScreenOn(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogTool.debug("LiveView", "onConfigurationChanged:" + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (engine != null) {
                engine.switchLand(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (engine != null) {
                engine.switchLand(false);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event is passed to engine.focusOnTouch. Returning true consumes every
        // event on the surface view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            engine.focusOnTouch(event);
        }
        return true;
    }

    /**
     * 开始默认预览
     */
    public void startDefaultPreview() {
        // A display rotation of 90 or 270 is passed to startPreview as true; 0 or 180 gives false.
        // Preview uses the 16:9 size and the fit_out render mode.
        int roration = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        engine.setPreviewSizeType(CameraCapture.PreviewSizeType.PREVIEWSIZE16_9);
        engine.startPreview(cameraId, null, YaguLiveEngine_Ex.Render_Mode.fit_out.ordinal(),
            roration == Surface.ROTATION_90 || roration == Surface.ROTATION_270);
        isPreviewing = true;
    }

    /**
     * Unregisters the accelerometer through the static engine call and marks the preview as not
     * running, but does not call engine.stopPreview.
     */
    public void stopAccelerometer() {
        YaguLiveEngine.unregisterAccelerometer();
        isPreviewing = false;
    }

    /**
     * Counterpart of stopAccelerometer. The accelerometer is re-registered even when engine is
     * null; preview then restarts on the current cameraId with the same rotation check as
     * startDefaultPreview.
     */
    public void resumePreview() {
        YaguLiveEngine.registerAccelerometer(this.getContext());
        if (engine != null) {
            int roration = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            engine.startPreview(cameraId, null, YaguLiveEngine_Ex.Render_Mode.fit_out.ordinal(),
                roration == Surface.ROTATION_90 || roration == Surface.ROTATION_270);
            isPreviewing = true;
        }
    }

    public void stopPreview() {
        if (engine != null) {
            engine.stopPreview();
        }
    }

    /**
     * Builds the settings startPush passes to configEngine: video bit rate 2,500,000, audio bit
     * rate 50,000, 30 frames per second at the 720 size, with dynamic rate off. It must have run
     * before startPush.
     */
    public void initPushConfig() {
        pushConfig = new YaguPushConfig();
        pushConfig.setEncodeType(2);
        pushConfig.setVideoBitRate(2500000);
        pushConfig.setAudioBitRate(50000);
        pushConfig.setCrf(26);
        pushConfig.setNoVideo(false);
        pushConfig.setVideoFormat(17);
        pushConfig.setVideoFrameRate(30);
        pushConfig.setVideoSize(YaguPushConfig.Push_Video_Size.SIZE_720);
        pushConfig.setProfile(3);
        pushConfig.setVideoFlip(0);
        pushConfig.setDynamicRate(false);
        pushConfig.setLogFlag(2);
    }

    /**
     * 上次切换摄像头的时间，切换后短时间内忽略推流速度消息
     */
    public long lastCameraSwitchTime = -1;

    /**
     * Example: a switch at time T stores T. A speed message at T+1500 gives 1500 < 2000 and is
     * ignored, while one at T+2500 is reported. With the initial -1, the difference is about the
     * current time, far above 2000, so nothing is suppressed before the first switch.
     */
    public final boolean isCameraSwitchCooldown() {
        return Math.abs(System.currentTimeMillis() - lastCameraSwitchTime) < WRITE_TYPE_CHANGE_DELAY_TIME;
    }

    /**
     * The push config is given to the engine before createEngine. This view is registered as
     * listener before startPush is called. engine must be non-null here, and adaptive bitrate is
     * turned on at level 1.
     */
    public void startPush(String url) {
        engine.setIsAdaptiveBitrate(true, YaguLiveEngine_Ex.AdaptiveBitrate_level.AdaptiveBitrate_1.ordinal());
        engine.configEngine(pushConfig);
        engine.createEngine();
        engine.setOnMessageListener(this, this, this,this);
        engine.startPush(url, true);
        engine.setAudioDataCallbackInterface(this);
        isPushing = true;
    }

    /**
     * The switch time is recorded first, so speed messages that arrive while the camera changes
     * are suppressed. The camera id the engine returns is kept for later preview restarts.
     */
    public void switchCamera() {
        lastCameraSwitchTime = System.currentTimeMillis();
        cameraId = engine.switchCamera();
    }

    /**
     * Any exception from engine.stopPush is swallowed, so isPushing is still cleared.
     */
    public void stopPush() {
        if (engine != null) {
            try {
                engine.stopPush();
            } catch (Exception e) {
            }
        }
        isPushing = false;
    }

    public void setOnPushListener(PushCallback callback) {
        pushCallback = callback;
    }

    /**
     * Receives push status on the view's thread. The state passed to onPushSpeed is -1 (poor), 0
     * (general) or 1 (fine), together with a localized message.
     */
    public interface PushCallback {
        void onPushSpeed(int state, String msg);

        void onConnectSuccess();

        void onConnectFailed();

        void onConnectTimeout();

        void onPushFailed();
    }

    /**
     * Needs glSurfaceView, so initGlSurfaceView must run first. Logging is switched on for the
     * engine.
     */
    public void createEngine() {
        engine = new YaguLiveEngine_Ex(glSurfaceView, getContext(), engineType, engineFlag, true);
        engine.init(getContext(), engineType);
        engine.setLog(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogTool.debug("LiveView", "LiveView: --------surfaceCreated-----");
        // When the surface is recreated during a push, the engine is taken out of background mode.
        // Preview is not restarted here.
        if (isPushing && engine != null) {
            engine.enterBackGround(false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogTool.debug("LiveView", "LiveView: --------surfaceChanged-----");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogTool.debug("LiveView", "LiveView: --------surfaceDestroyed-----");
        // engine is null-checked before use, as release() may already have set it to null.
        if (engine != null) {
            engine.stopPreview();
        }
        // The push is not stopped when the surface goes away; instead the engine is told it is in
        // the background.
        if (isPushing && engine != null) {
            engine.enterBackGround(true);
        }
    }

    @Override
    public void onPushMessage(int msgType, Object arg1, Object arg2) {
        // Engine messages may arrive off the UI thread, so the callbacks are posted to the view's
        // thread.
        switch (msgType) {
            case BaseEngine.YAGUPUSH_MSG_PUSH_SPEED: {
                LogTool.debug("LiveView", "onPushMessage YAGUPUSH_MSG_PUSH_SPEED, o = " + arg1 + ", o1 = " + arg2);
                // handlePushSpeed filters the speed and maps it to a state on the view's thread;
                // arg2 is only logged.
                post(() -> handlePushSpeed(arg1));
            }
            break;
            case BaseEngine.YAGUPUSH_MSG_CONNECT_SUCCESS: {
                LogTool.debug("LiveView", "onPushMessage YAGUPUSH_MSG_CONNECT_SUCCESS");
                post(() -> {
                    if (pushCallback != null) {
                        pushCallback.onConnectSuccess();
                    }
                });
            }
            break;
            case BaseEngine.YAGUPUSH_MSG_CONNECT_FAILED: {
                LogTool.debug("LiveView", "onPushMessage YAGUPUSH_MSG_CONNECT_FAILED");
                post(() -> {
                    if (pushCallback != null) {
                        pushCallback.onConnectFailed();
                    }
                });
            }
            break;
            case BaseEngine.YAGUPUSH_MSG_CONNECT_TIMEOUT: {
                LogTool.debug("LiveView", " onPushMessage PushMsg.YAGUPUSH_MSG_CONNECT_TIMEOUT");
                post(() -> {
                    if (pushCallback != null) {
                        pushCallback.onConnectTimeout();
                    }
                });
            }
            break;
            case BaseEngine.YAGUPUSH_MSG_PUSH_FAILED: {
                LogTool.debug("LiveView", "onPushMessage YAGUPUSH_MSG_PUSH_FAILED");
                // The engine push is stopped at once on the calling thread, before the callback is
                // posted.
                engine.stopPush();
                post(() -> {
                    if (pushCallback != null) {
                        pushCallback.onPushFailed();
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Thresholds: below 100 is poor (-1), 100 to 149 is general (0), and 150 or more is fine (1);
     * for example, 120 gives state 0. Payloads that are not Integer, and any message during the
     * camera-switch cooldown, are dropped.
     */
    public void handlePushSpeed(Object o) {
        if (isCameraSwitchCooldown()) {
            return;
        }
        if (pushCallback != null && o instanceof Integer) {
            int speed = (int) o;
            if (speed < 100) {
                pushCallback.onPushSpeed(-1, getResources().getString(R.string.live_prepare_live_push_speed_poor));
            } else if (speed >= 100 && speed < 150) {
                pushCallback.onPushSpeed(0, getResources().getString(R.string.live_prepare_live_push_speed_general));
            } else if (speed >= 150) {
                pushCallback.onPushSpeed(1, getResources().getString(R.string.live_prepare_live_push_speed_fine));
            }
        }
    }

    public void initBeautyParam() {
        beautyParam = new EffectParam.BeautyParam();
        beautyParam.bright = 0.7f;
        beautyParam.red = 0.7f;
        beautyParam.strength = 0.7f;
    }

    @Override
    public void audioDataCallback(byte[] bytes) {

    }

    @Override
    public void volumeChange(int volume) {

    }

    @Override
    public void onPreviewMessage(int msgType, Object arg1, Object arg2) {

    }

    @Override
    public int onGetMixTextureCallBack() {
        return -1;
    }

    /**
     * Listeners are detached first, so no engine callbacks reach this view during shutdown. Then
     * the accelerometer, preview and push are stopped, and last the engine is destroyed and
     * uninitialised. engine becomes null only if destroyEngine and uinit both succeed.
     */
    public void release() {
        if (engine != null) {
            engine.setAudioDataCallbackInterface(null);
            engine.setOnMessageListener(null, null, null, null);
        }
        YaguLiveEngine.unregisterAccelerometer();
        if (isPreviewing) {
            try {
                engine.stopPreview();
                isPreviewing = false;
            } catch (Exception e) {
            }
        }
        if (isPushing) {
            stopPush();
        }
        try {
            engine.destroyEngine();
            engine.uinit();
            engine = null;
            isPushing = false;
        } catch (Exception e) {
        }
    }
}

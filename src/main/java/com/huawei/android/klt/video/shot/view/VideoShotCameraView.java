/*
 * Hosts the video capture screen: a preview surface, a record button with a running time label, a
 * pre-record countdown, a focus frame, and the delete and complete controls. The constructor
 * inflates the layout, builds a CameraController with this view passed for both callback
 * arguments, and wires the click listeners. Surface callbacks start and release the camera through
 * the CameraManager singleton, and onPause and onResume aren't View callbacks, so they run only
 * when called from outside. A finished recording arrives in onVideoRecorded and loops on the
 * preview surface through a MediaPlayer prepared on a background thread. playerGeneration makes
 * releaseMediaPlayer take precedence over any player setup still in flight.
 */
package com.huawei.android.klt.video.shot.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import c.g.a.b.b1.w.AppContext;
import host.route.camera.CameraActions;
import host.route.camera.CameraController;
import host.route.camera.CameraManager;
import host.route.camera.FlashModeSelectListener;
import app.base.util.DisplayUtils;
import host.route.dialog.FlashModeDialog;
import app.client.android.main.core.task.executor.BackgroundExecutor;
import host.resource.DrawableRes2;
import app.analytics.events.LayoutRes;
import app.resource.drawable.StringRes;
import host.route.res.StyleableRes;
import com.learning.android.platform.video.ViewIdRes;
import app.client.mobile.modules.common.util.FileCacheUtils;
import app.center.utils.StringUtils;

import app.ui.toast.ToastUtils;
import app.video.callback.BitmapCallback;
import app.video.callback.DoneCallback;
import app.video.callback.MarkerCallback;
import app.video.callback.StatusCallback;

import com.huawei.android.klt.core.log.LogTool;
import com.huawei.android.klt.video.widget.view.CircularProgressBar;
import com.huawei.android.klt.video.widget.view.RateImageCircularProgressBar;
import com.huawei.android.klt.widget.custom.Prompt;

import java.io.File;

/**
 * 视频拍摄CameraView
 */
public class VideoShotCameraView extends FrameLayout
    implements CameraManager.CameraStateCallback, SurfaceHolder.Callback, CameraActions {

    /**
     * Context上下文
     */
    public Context context;

    /**
     * 预览组件
     */
    public VideoView previewView;

    /**
     * 预览图片
     */
    public ImageView photoView;

    /**
     * 倒计时布局
     */
    public LinearLayout countDownLayout;

    /**
     * 录制布局
     */
    public LinearLayout stateLayout;

    /**
     * 录制按钮
     */
    public RateImageCircularProgressBar recordButton;

    /**
     * 切换摄像头按钮布局
     */
    public LinearLayout switchFacingLayout;

    /**
     *计时器
     */
    public Chronometer timer;

    /**
     * 倒计时
     */
    public TimeDownView countDownView;

    /**
     *焦点布局
     */
    public VideoFoucsView focusView;

    /**
     * 删除布局
     */
    public LinearLayout deleteLayout;

    /**
     * 完成布局
     */
    public LinearLayout completeLayout;

    /**
     * The Camera controller.
     */
    public CameraController cameraController;

    /**
     * 图片
     */
    public Bitmap snapshot;

    /**
     * 录制的视频
     */
    public String videoPath;

    /**
     * 录制的视频缩率图
     */
    public Bitmap thumbnail;

    /**
     * 媒体play类
     */
    public MediaPlayer mediaPlayer;

    /**
     * Incremented on every release; a player setup started under an older value is discarded.
     */
    private volatile int playerGeneration = 0;

    /**
     * 闪光灯模式
     */
    public int flashMode = 35;

    //是否在录制。
    public boolean recording = false;

    // 预览的高宽比
    public float previewRatio = 0.0f;

    /**
     * 录制时长（秒）
     */
    public int recordedSeconds = 0;

    /**
     * 拍照或者录制监听
     */
    public BitmapCallback captureCallback;

    /**
     * 录制的状态监听
     */
    public StatusCallback recordStateListener;

    /**
     * 倒计时监听
     */
    public CountDownStartListener countDownListener;

    /**
     * 缩放步长
     */
    public int zoomStep = 0;

    /**
     * 触摸移动
     */
    public boolean touchMoveFlag = true;

    /**
     * 上次双指间距
     */
    public float lastPinchDistance = 0.0f;

    /**
     * Screen width in pixels, set in initCameraController. It sizes zoomStep and is the right edge
     * that onFocus clamps the focus frame to.
     */
    public int screenWidth;

    public VideoShotCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoShotCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // 读取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.JCameraView,
            defStyleAttr, 0);
        typedArray.getDimensionPixelSize(StyleableRes.JCameraView_iconSize,
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources().getDisplayMetrics()));
        typedArray.getDimensionPixelSize(StyleableRes.JCameraView_iconMargin,
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        typedArray.getResourceId(StyleableRes.JCameraView_iconSrc, DrawableRes2.video_switch_facing);
        typedArray.getResourceId(StyleableRes.JCameraView_iconLeft, 0);
        typedArray.getResourceId(StyleableRes.JCameraView_iconRight, 0);

        // 录制视频的最大时长
        typedArray.getInteger(StyleableRes.JCameraView_duration_max, 600000000);

        // 录制视频的最小时长
        typedArray.getInteger(StyleableRes.JCameraView_duration_min, 5000000);

        // 回收可循环使用的自定义属性
        typedArray.recycle();

        // initViews must run first, because the next two steps read the fields it fills in, and
        // applyFlashMode needs the controller built by initCameraController.
        initViews();

        initCameraController();

        initClickListeners();
    }

    /**
     * @param seconds 秒
     *
     * @return 录像时间
     */
    public static String formatRecordTime(int seconds) {
        // Formats the value as mm:ss, with hours dropped by the modulo. For example, 125 gives
        // "02:05", 3725 also gives "02:05", and 0 returns "00:00" directly.
        String output = "00:00";
        if (seconds != 0) {
            seconds %= 3600;
            int minute = seconds / 60;
            if (minute > 9) {
                output = minute + "";
            } else {
                output = "0" + minute;
            }
            output += ":";
            seconds %= 60;
            if (seconds > 9) {
                output += seconds + "";
            } else {
                output += "0" + seconds;
            }
        }
        return output;
    }

    /**
     * 释放播放器
     */
    public void onPause() {
        // Releases the playback player, then state 1 hides the photo and shows the switch and
        // countdown controls, then the shared preview is stopped and this context unbound;
        // onResume reverses the last two steps.
        LogTool.w("JCameraView onPause");
        // 停止播放视频
        releaseMediaPlayer();

        // 重置预览状态
        onStateChanged(1);

        // 停止Camera预览
        CameraManager.getInstance().setPreviewActive(false);

        // 清理Context
        CameraManager.getInstance().unbindContext(context);
    }

    /**
     * resume
     */
    public void onResume() {
        // State 4 restores a full-size preview layout, undoing any height set by
        // adjustPreviewSize, before the preview restarts with the ratio measured in onMeasure.
        LogTool.w("JCameraView onResume");
        // 开启重新预览状态
        onStateChanged(4);
        // 重设context
        CameraManager.getInstance().bindContext(context);

        // 开启预览
        cameraController.startPreview(previewView.getHolder(), previewRatio);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only plain down, up and move actions reach the cases.
        // Returning true for every event keeps the whole gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 单指聚焦
                if (event.getPointerCount() == 1) {
                    // A one-finger touch asks the controller to focus at that point; onFocus then
                    // places the frame.
                    focusAt(event.getX(), event.getY());
                }

                if (event.getPointerCount() == 2) {
                    Log.i("CJT", "ACTION_DOWN = " + event.getPointerCount());
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger re-arms the pinch baseline for the next two-finger move.
                touchMoveFlag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    touchMoveFlag = true;
                }
                if (event.getPointerCount() == 2) {
                    // 双指缩放
                    float x = event.getX(0);
                    float y = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    // The baseline is taken on the first two-finger move after touchMoveFlag was
                    // set, whether by an up, a one-finger move or a completed zoom step.
                    float touchDistance = (float) Math.sqrt(Math.pow(x - x1, 2) + Math.pow(y - y1, 2));
                    if (touchMoveFlag) {
                        lastPinchDistance = touchDistance;
                        touchMoveFlag = false;
                    }
                    // Zooms only once the gap has changed by at least zoomStep, then re-arms the
                    // baseline so each step is measured from the last one. For example, with
                    // zoomStep 67 and a baseline of 300, a gap of 380 gives 80 / 67 = 1, so
                    // zoom(80, 145) is called. A gap of 350 gives 50 / 67 = 0, and a shrinking gap
                    // gives a negative value.
                    if ((int) (touchDistance - lastPinchDistance) / zoomStep != 0) {
                        touchMoveFlag = true;

                        float varianceValue = touchDistance - lastPinchDistance;

                        cameraController.zoom(varianceValue, 145);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算预览的高宽比例
        float width = previewView.getMeasuredWidth();
        float height = previewView.getMeasuredHeight();
        // previewRatio is set on the first measure pass and never recomputed, so later layout
        // changes such as adjustPreviewSize don't affect it; a 1080 x 2160 preview gives 2.0.
        if (previewRatio == 0) {
            previewRatio = height / width;
        }
    }

    /**
     * 初始化界面
     */
    public final void initViews() {
        // Without this, a FrameLayout skips its own draw pass.
        setWillNotDraw(false);
        // Passing this view as the root attaches the inflated children directly to it.
        View view = LayoutInflater.from(context).inflate(LayoutRes.video_camera_view, this);
        previewView = (VideoView) view.findViewById(ViewIdRes.video_preview);
        photoView = (ImageView) view.findViewById(ViewIdRes.image_photo);
        switchFacingLayout = (LinearLayout) view.findViewById(ViewIdRes.switchFacingLayout);

        timer = (Chronometer) view.findViewById(ViewIdRes.tvVideoCountTiming);
        recordButton = (RateImageCircularProgressBar) view.findViewById(ViewIdRes.startRecordingImage);
        deleteLayout = (LinearLayout) view.findViewById(ViewIdRes.rlDel);
        completeLayout = (LinearLayout) view.findViewById(ViewIdRes.rlComplete);
        stateLayout = (LinearLayout) view.findViewById(ViewIdRes.layoutVideoState);
        countDownLayout = (LinearLayout) view.findViewById(ViewIdRes.countdown_layout);
        countDownView = (TimeDownView) view.findViewById(ViewIdRes.countDownTextView);
        focusView = (VideoFoucsView) view.findViewById(ViewIdRes.fouce_view);

        CircularProgressBar progressBar = recordButton.getCircularProgressBar();
        progressBar.setBackgroundColor(Color.parseColor("#50ffffff"));
        progressBar.setPrimaryColor(Color.parseColor("#ffffff"));
        // 监听SurfaceView的生命周期，获取Camera的预览数据。
        previewView.getHolder().addCallback(this);
    }

    /**
     * 初始化摄像头控制器
     */
    public final void initCameraController() {
        screenWidth = DisplayUtils.getScreenWidth(context);
        // The pinch distance needed for one zoom step: a sixteenth of the screen width, for
        // example 1080 / 16 = 67 pixels.
        zoomStep = (int) (screenWidth / 16F);
        LogTool.w("zoom = " + zoomStep);
        cameraController = new CameraController(getContext(), this, this);
        // With the default flashMode of 35, this turns the flash off.
        applyFlashMode();
    }

    /**
     * 初始化点击事件
     */
    public final void initClickListeners() {
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while recording stops the recording only after more than 5 chronometer
                // ticks; earlier taps show a minimum-length warning and recording continues. A tap
                // while idle starts a recording.
                if (recording) {
                    if (recordedSeconds > 5) {
                        stopRecording();
                    } else {
                        ToastUtils.makePromptToast(getContext().getApplicationContext(),
                            getResources().getString(StringRes.video_shot_min_length_tips),
                            Prompt.WARNING).show();
                    }
                } else {
                    startRecording();
                }
            }
        });
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Each tick shows the current count and then increments it, so the label runs
                // 00:00, 00:01 and so on. Once 600 ticks have been counted, the next tick shows
                // the maximum-length toast and stops the recording instead.
                if (recordedSeconds >= 600) {
                    ToastUtils.makeShortToast(getContext().getApplicationContext(),
                        getContext()
                            .getResources()
                            .getString(StringRes.video_shot_max_length_tips))
                        .show();
                    stopRecording();
                } else {
                    chronometer.setText(formatRecordTime(recordedSeconds));
                    recordedSeconds++;
                }
            }
        });

        switchFacingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraController != null && previewView != null) {
                    // Switches cameras on the same preview holder and keeps the ratio from the
                    // first measure.
                    cameraController.switchCamera(previewView.getHolder(), previewRatio);
                }
            }
        });

        completeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraController != null) {
                    cameraController.confirmRecord();
                }
            }
        });
        deleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discarding returns to the idle record screen through restartPreview.
                restartPreview();
            }
        });

        bindClickListeners();
    }

    /**
     * 处理点击事件
     */
    public final void bindClickListeners() {
        countDownLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and its selection listener wraps this view.
                FlashModeDialog dialog = new FlashModeDialog(getContext());
                dialog.setSelectListener(new FlashModeSelectListener(VideoShotCameraView.this));
                dialog.show();
            }
        });
        countDownView.setOnTimeDownListener(new TimeDownView.CountDownListener() {
            @Override
            public void onTick(int tick) {
            }

            @Override
            public void onLastSecond(int tick) {
                // At the countdown's last step the record button returns and the countdown view is
                // hidden, which also cancels its timer task, and then recording starts.
                recordButton.setVisibility(VISIBLE);
                countDownView.setVisibility(GONE);
                countDownView.cancelAnimation();
                startRecording();
            }

            @Override
            public void onFinish(int tick) {
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogTool.w("JCameraView SurfaceCreated");
        // Camera initialisation runs on BackgroundExecutor, off the thread that delivers the
        // surface callbacks.
        BackgroundExecutor.getInstance()
            .execute(() -> CameraManager.getInstance()
                .initCamera(VideoShotCameraView.this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogTool.w("JCameraView SurfaceDestroyed");
        // Releases the shared camera synchronously while the surface goes away; surfaceCreated
        // initializes it again when a new surface appears.
        CameraManager.getInstance().release();
    }

    /**
     * 应用闪光灯
     */
    public final void applyFlashMode() {
        // flashMode is a code: 33 means auto, 34 on and 35 off. Any other value leaves the
        // controller's flash mode unchanged.
        switch (flashMode) {
            case 33:
                cameraController.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case 34:
                cameraController.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case 35:
                cameraController.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            default:
                break;
        }
    }

    /**
     * 聚焦
     *
     * @param x 横坐标
     * @param y 纵坐标
     */
    public final void focusAt(float x, float y) {
        // The callback handed to the controller hides the focus frame; onFocus is what shows and
        // positions it.
        cameraController.focusAt(x, y, () -> focusView.setVisibility(View.INVISIBLE));
    }

    /**
     * 开始录像
     */
    public final void startRecording() {
        // recordedSeconds restarts here rather than in stopRecording, so the last length stays in
        // the field until the next recording. The controls switch to the recording state before
        // startRecord is tried.
        recordedSeconds = 0;
        recording = true;
        recordButton.setClickImageResource(false);
        timer.setVisibility(VISIBLE);
        switchFacingLayout.setVisibility(INVISIBLE);
        countDownLayout.setVisibility(GONE);
        SurfaceHolder holder = previewView.getHolder();
        // A failure from startRecord restores the idle controls; the chronometer and onStarted
        // then don't run.
        if (cameraController != null && previewView != null && holder != null && holder.getSurface() != null) {
            try {
                cameraController.startRecord(holder.getSurface(), previewRatio);
            } catch (Exception e) {
                LogTool.debug("startRecord-->" + e.getMessage());
                recording = false;
                recordButton.setClickImageResource(true);
                timer.setVisibility(GONE);
                switchFacingLayout.setVisibility(VISIBLE);
                countDownLayout.setVisibility(VISIBLE);
                return;
            }
        }
        // Starting the chronometer begins the ticks that the tick listener counts and checks
        // against the 600 limit.
        timer.start();
        // 录制开始回调
        if (recordStateListener != null) {
            recordStateListener.onStarted();
        }
    }

    /**
     * 停止录像
     */
    public final void stopRecording() {
        recording = false;
        recordButton.setClickImageResource(true);

        // 停止录制
        cameraController.stopRecord(false);
        timer.stop();
        stateLayout.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        timer.setVisibility(GONE);
        // 录制结束回调
        if (recordStateListener != null) {
            recordStateListener.onFinished();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 1 hides the photo. State 2 discards the clip by stopping playback and deleting
        // videoPath, then restarts a full-size preview. State 4 only restores the full-size
        // layout. Every code, known or not, ends by showing the camera-switch and countdown
        // controls.
        switch (state) {
            case 1:
                photoView.setVisibility(INVISIBLE);
                break;
            case 2:
                // 释放播放器并删除视频
                releaseMediaPlayer();
                FileCacheUtils.deleteFile(videoPath);

                previewView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                cameraController.startPreview(previewView.getHolder(), previewRatio);
                break;
            case 4:
                previewView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                break;
            default:
                break;
        }

        switchFacingLayout.setVisibility(VISIBLE);
        countDownLayout.setVisibility(VISIBLE);
    }

    /**
     * 开启一个新的录像状态
     */
    public void restartPreview() {
        // Only resets the preview and the controls; the player and the saved file are left as they
        // are.
        if (cameraController != null && previewView != null) {
            cameraController.resetPreview(previewView.getHolder(), previewRatio);
        }

        stateLayout.setVisibility(GONE);
        recordButton.setProgress(0);
        recordButton.setVisibility(VISIBLE);
        // 重置状态回调
        if (recordStateListener != null) {
            recordStateListener.onPaused();
        }
    }

    /**
     * 视频的预览回调
     */
    @Override
    public void onPreviewStarted() {
        // Forwards to the shared manager with the same holder and ratio that this view uses
        // everywhere else.
        CameraManager.getInstance().startPreview(previewView.getHolder(), previewRatio);
    }

    @Override
    public boolean onFocus(float x, float y) {
        // Clamps the touch point so the frame stays on screen horizontally and below the top edge,
        // then centers the frame on it. For example, with a 360-pixel frame a touch at x = 50
        // moves x to 180, which puts the frame's left edge at 0. The top check uses the width,
        // which equals the height because onMeasure makes the frame square.
        focusView.setVisibility(VISIBLE);
        if (/* 左侧边界 */x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (/* 右侧边界 */x > (screenWidth - (focusView.getWidth() / 2))) {
            x = screenWidth - (focusView.getWidth() / 2);
        }
        if (/* 顶部边界 */y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // The scale runs first and the alpha then blinks three times. setDuration on the set gives
        // each animator 400 ms, so the effect lasts about 800 ms.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();
        return true;
    }

    @Override
    public void onCaptured(int type) {
        // Type 1 hands snapshot to the capture callback. Type 2 stops playback, restores the
        // full-size live preview, then reports the videoPath and thumbnail stored by
        // onVideoRecorded.
        switch (type) {
            case 1:
                photoView.setVisibility(INVISIBLE);
                if (captureCallback != null) {
                    captureCallback.onImageReady(snapshot);
                }
                break;
            case 2:
                releaseMediaPlayer();
                previewView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                cameraController.startPreview(previewView.getHolder(), previewRatio);
                if (captureCallback != null) {
                    captureCallback.onImageSaved(videoPath, thumbnail);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 录像完成，循环播放录制的视频
     *
     * @param thumbnail 缩略图
     * @param videoPath 视频路径
     */
    @Override
    public void onVideoRecorded(Bitmap thumbnail, String videoPath) {
        this.videoPath = videoPath;
        this.thumbnail = thumbnail;
        AppContext.scanFile(getContext().getApplicationContext(), new File(StringUtils.toFilePath(videoPath)),
            true);

        // The generation is read on the calling thread. Any releaseMediaPlayer call after this
        // point changes it, and the background setup then discards its player instead of
        // publishing it.
        final int generation = playerGeneration;
        BackgroundExecutor.getInstance().execute(() -> {
            MediaPlayer player = null;
            try {
                synchronized (VideoShotCameraView.this) {
                    if (generation != playerGeneration) {
                        return;
                    }
                    // Taking the player out of the field inside the lock stops releaseMediaPlayer
                    // from releasing the same instance while this thread reuses it. reset returns
                    // a reused player to idle so a new data source can be set.
                    player = mediaPlayer;
                    mediaPlayer = null;
                }
                if (player == null) {
                    player = new MediaPlayer();
                } else {
                    player.reset();
                }
                player.setDataSource(videoPath);
                player.setSurface(previewView.getHolder().getSurface());
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // When the video size is known, landscape clips shrink the preview height to
                // match.
                player.setOnVideoSizeChangedListener(
                    (mp, width, height) -> adjustPreviewSize(mp.getVideoWidth(), mp.getVideoHeight()));
                player.setOnPreparedListener(mp -> {
                    try {
                        mp.start();
                    } catch (Exception ignore) {
                    }
                });
                player.setLooping(true);
                // prepare is synchronous on this background thread. The prepared listener starts
                // playback, and setLooping replays the clip.
                player.prepare();
                synchronized (VideoShotCameraView.this) {
                    // The player is published only if no release happened during setup; otherwise
                    // it stays in the local variable and is released below. For example, if
                    // generation 3 was captured and releaseMediaPlayer raised it to 4 during
                    // prepare, the check fails and this thread releases its own player.
                    if (generation == playerGeneration) {
                        mediaPlayer = player;
                        player = null;
                    }
                }
            } catch (Exception e) {
                // Any setup failure is logged, the player is released, and no playback follows.
                LogTool.debug("playVideo-->" + e.getMessage());
            }
            // Reached with a non-null player after a failure or a stale generation, so every
            // player created or taken here ends up either published or released.
            if (player != null) {
                try {
                    player.release();
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * 释放播放器
     */
    public void releaseMediaPlayer() {
        // Any existing player is stopped if playing and released; a setup still in progress is
        // discarded by its own thread.
        MediaPlayer player;
        // Raising the generation and taking the field together under the lock means an in-flight
        // setup either sees the new generation and discards its player, or has already published
        // it, in which case it is released here.
        synchronized (this) {
            playerGeneration++;
            player = mediaPlayer;
            mediaPlayer = null;
        }
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 横向视频时按比例调整预览高度
     *
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    public final void adjustPreviewSize(float videoWidth, float videoHeight) {
        // Only landscape video changes the layout. For example, a 1920 x 1080 clip in a 1080-wide
        // view gets 0.5625 × 1080 = 607 pixels of height, centered; portrait or square video
        // leaves the layout unchanged.
        if (videoWidth > videoHeight) {
            float screenRatio = videoHeight / videoWidth;
            int targetHeight = (int) (screenRatio * getWidth());
            LayoutParams videoViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, targetHeight);
            videoViewParam.gravity = Gravity.CENTER;
            previewView.setLayoutParams(videoViewParam);
        }
    }

    /**
     * 设置框架质量
     *
     * @param quality 质量
     */
    public void setMediaQuality(int quality) {
        // These setters configure the CameraManager singleton, so the settings reach every user of
        // that instance, not just this view.
        CameraManager.getInstance().setQuality(quality);
    }

    /**
     * 设置保存视频路经
     *
     * @param path 路径
     */
    public void setSaveVideoPath(String path) {
        CameraManager.getInstance().setSavePath(path);
    }

    /**
     * 设置文字提示
     *
     * @param tip 提示
     */
    public void setTip(String tip) {
    }

    /**
     * 录制失败回调
     *
     * @param callback 回调
     */
    public void setErrorLisenter(DoneCallback callback) {
        CameraManager.getInstance().setErrorCallback(callback);
    }

    /**
     * 二次确认监听
     *
     * @param callback 回调
     */
    public void setJCameraLisenter(BitmapCallback callback) {
        this.captureCallback = callback;
    }

    /**
     * 录制结果监听
     *
     * @param recordStateListener 监听
     */
    public void setRecordStateListener(StatusCallback recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    /**
     * 左按钮监听
     *
     * @param callback 回调
     */
    public void setLeftClickListener(MarkerCallback callback) {
    }

    /**
     * 右按钮监听
     *
     * @param callback 回调
     */
    public void setRightClickListener(MarkerCallback callback) {
    }

    /**
     * 倒计时监听
     *
     * @param countDownListener 监听
     */
    public void setCuntDownListener(CountDownStartListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 倒计时开始监听
     */
    public interface CountDownStartListener {
        void onStart();
    }
}

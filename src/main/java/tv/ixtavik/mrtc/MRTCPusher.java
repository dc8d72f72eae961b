/*
 * Publishes local camera or screen video and microphone audio to a signaling server over WebRTC,
 * and reports progress through callbacks. The constructor builds the shared peer connection
 * factory, audio device module, EGL context and audio manager, and registers this pusher with the
 * exception center. startPreview creates the capturer and a local video track that feeds a proxy
 * sink drawn into a SurfaceViewRenderer. startPush opens the signaling socket, creates an
 * MRTCConnection on the shared single-thread executor and sends an offer; ICE candidates are held
 * until the server accepts the push, and answers and remote candidates from the socket are passed
 * to the connection. stopPush tears down one session; destory releases everything else and is the
 * last call.
 */
package tv.ixtavik.mrtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.egl.EglBaseFactory;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import tv.ixtavik.mdwhiteboard.util.MDLog;

public class MRTCPusher {

    /**
     * Used to build the audio device module, initialize the factory globals, create the audio
     * manager and initialize the capturer; its application uid is also passed to the stats
     * monitor.
     */
    public Context appContext;



    /**
     * DidStartPush is posted to the main looper once ICE connects, Disconnected is posted by
     * stopPush, and PushFailed is called from pushFailed on the caller's thread.
     */
    public interface  MRTCPushEvents {

        void MRTCPusherDidStartPush();
        void MRTCPusherDisconnected();
        void MRTCPusherPushFailed(MRTCException error);

    }

    /**
     * Receives every exception the exception center routes to this pusher's observer, always
     * posted to the main looper; it stays null when the two-argument constructor is used.
     */
    public interface  MRTCPushExceptionEvents {

        void onMRTCPushException(MRTCException exception);

    }

    /**
     * Called only when the stats monitor returns a non-empty map.
     */
    public interface  MRTCPusherStatsEvents {
        void onStats(HashMap<String, Object> stats);
    }

    /**
     * Stop is set at construction and by stopPush, Connecting by startPush, Connected on ICE
     * connection or resume, Pause by pause, and Failed by pushFailed.
     */
    public enum MRTCPushState {
        kMRTCPushStateStop,
        kMRTCPushStateConnecting,
        kMRTCPushStateConnected,
        kMRTCPushStatePause,
        kMRTCPushStateFailed,
    }

    public static final String  TAG = "MRTCPusher";
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public MRTCSetting setting;
    public MRTCPushEvents events;
    public MRTCPushExceptionEvents exceptionEvents;
    public MRTCPushState state;
    public MRTCSocket socket;
    /**
     * One observer instance is handed to every socket that startPush creates, so its callbacks
     * always act on the current socket and connection fields.
     */
    public final  MRTCSocketPushObserver socketObserver = new MRTCSocketPushObserver();
    public static final String AUDIO_TRACK_ID = "audio_label";
    public static final String VIDEO_TRACK_ID = "video_label";
    public MRTCConnection connection ;
    public VideoCapturer videoCapturer;
    public EglBase eglBase;
    public SurfaceViewRenderer renderer;
    public VideoSource localVideoSource;
    public PeerConnectionFactory factory;
    /**
     * Sits between the local video track and the renderer, so the preview view can be changed by
     * retargeting the sink without rebuilding the track; destory detaches and drops it.
     */
    public MRTCConnection.ProxyVideoSink videoSink = new MRTCConnection.ProxyVideoSink();
    /**
     * A single thread shared with MRTCConnection. Candidate flushing and the final disposal of the
     * source and factory run here, in the order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds locally generated ICE candidates until the server has accepted the push request;
     * processCandidateQueue sends them and empties the list.
     */
    public ArrayList<IceCandidate> candidateQueue ;
    /**
     * Becomes true only when the push request answers with code 1000, and destroyResource resets
     * it, so candidates from a new session queue again.
     */
    public Boolean hasPushed = false;
    public final  ConnectionObserver connectionObserver = new ConnectionObserver();
    public MRTCAudioManager audioManager ;
    public MRTCCameraHandler cameraHandler;

    /**
     * Starts from the setting and is flipped on each successful camera switch; it decides preview
     * mirroring.
     */
    public Boolean isFrontCamera;
    /**
     * Set true when a capturer is created or a camera starts opening, and false on camera close,
     * error, disconnect or screen projection stop; false makes startPush run startPreview again.
     */
    public Boolean cameraOpen;

    public SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Remembered so that a pause or mute requested before the connection is up is applied again
     * when ICE connects.
     */
    public volatile boolean videoEnabled = true;
    public volatile boolean audioEnabled = true;

    public String url;


    /**
     * Created lazily by getStats and stopped and cleared by destroyResource.
     */
    public MRTCStatsMonitor monitor ;

    public MRTCExceptionOberser exceptionOberser;

    public MRTCAnalyse analyse = null;
    /**
     * Same as the other constructor, but exceptions from the center are also forwarded to the
     * given listener.
     */
    public MRTCPusher(Context context, MRTCSetting setting, MRTCPushExceptionEvents exceptionEvents)
    {
        this.setting = setting;
        this.exceptionEvents = exceptionEvents;
        this.appContext = context;
        configuration();
    }

    public MRTCPusher(Context context, MRTCSetting setting)
    {
        this.setting = setting;
        this.appContext = context;
        configuration();
    }

    /**
     * Builds the audio module with the hardware echo canceler and noise suppressor switched on.
     * Every record and playback error callback forwards its message to reportError under its own
     * distinct code, so audio faults reach the exception center instead of being lost.
     */
    private AudioDeviceModule createJavaAudioDevice() {
        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback =
                new JavaAudioDeviceModule.AudioRecordErrorCallback() {
                    @Override
                    public void onWebRtcAudioRecordInitError(String errorMessage) {

                        reportError(errorMessage,3002);
                    }

                    @Override
                    public void onWebRtcAudioRecordStartError(
                            JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                        reportError(errorMessage,3003);
                    }

                    @Override
                    public void onWebRtcAudioRecordError(String errorMessage) {
                        reportError(errorMessage,3004);
                    }
                };

        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback =
                new JavaAudioDeviceModule.AudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackInitError(String errorMessage) {
                        reportError(errorMessage,3005);
                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(
                            JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                        reportError(errorMessage,3006);
                    }

                    @Override
                    public void onWebRtcAudioTrackError(String errorMessage) {
                        reportError(errorMessage,3007);
                    }
                };

        return JavaAudioDeviceModule.builder(appContext)
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();
    }

    /**
     * Returns null unless the stored projection permission result is RESULT_OK. When the
     * projection stops, the capturer is marked closed, the revocation is reported to the exception
     * center and the preview is stopped.
     */
    @TargetApi(21)
    private VideoCapturer createScreenCapturer() {
        if (setting.getMediaProjectionPermissionResultCode() != Activity.RESULT_OK) {
            return null ;
        }
        return new ScreenCapturerAndroid(
        setting.getMediaProjectionPermissionResultData(), new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                cameraOpen = false ;
                MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSystemException, "User revoked permission to capture the screen",3009);
                stopPreview();
            }
        });
    }




    /**
     * Tracks cameraOpen from the camera lifecycle. Errors, disconnection and freezes are reported
     * to the exception center as system exceptions, each with its own code; closing only clears
     * the flag, and the first frame is ignored.
     */
    public class MRTCCameraHandler implements CameraVideoCapturer.CameraEventsHandler
    {
        private MRTCCameraHandler() {}

        @Override
        public void onCameraError(String errorDescription) {
            cameraOpen = false ;
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSystemException, errorDescription,3010);
        }

        @Override
        public void onCameraDisconnected() {
            cameraOpen = false ;
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSystemException, "Camera disconnected",3011);
        }

        @Override
        public void onCameraClosed() {
            cameraOpen = false ;
        }

        @Override
        public void onFirstFrameAvailable() {

        }

        @Override
        public void onCameraFreezed(String errorDescription) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSystemException, errorDescription,3012);
        }

        @Override
        public void onCameraOpening(String cameraName) {
            cameraOpen = true ;
        }
    }


    /**
     * Builds a fresh camera event handler on each call, then walks the Camera1 devices (false
     * turns off capture to texture) and returns the first capturer whose facing matches
     * setting.getFront(). If creating a matching capturer yields null, the push is failed and the
     * loop goes on to the next match; null is returned when nothing matches.
     */
    private CameraVideoCapturer createVideoCapturer() {

        cameraHandler = new MRTCCameraHandler();
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();

        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName) == setting.getFront()) {
                final CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, cameraHandler);

                if (videoCapturer != null) {

                    return videoCapturer;
                }
                else {
                   pushFailed(new MRTCException(MRTCException.MRTCExceptionType.kMRTCConfigException, "No available camera",3008));
                }
            }
        }
        return null;
    }

    /**
     * Receives state changes and local ICE candidates from the MRTCConnection built in startPush.
     */
    public class ConnectionObserver implements MRTCConnectionObserver{

        private ConnectionObserver() {}

        /**
         * Moves to the main looper first. Connected sets the state and fires the start callback;
         * any other state except Disconnected is treated as an ICE failure and fails the push,
         * while Disconnected is left alone here.
         */
        @Override
        public void didChangeState(final MRTCConnectionState connectionState) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MDLog.d(TAG, "connectionState = " + String.valueOf(connectionState));
                    if (connectionState == MRTCConnectionState.kMRTCConnectionConnected) {
                        state = MRTCPushState.kMRTCPushStateConnected;

                        // Posted as a second message so the start callback runs after the state is
                        // already Connected. If video was paused earlier, pause then sends the
                        // pause to the connection and moves the state to Pause.
                        handler.post(() -> {
                            events.MRTCPusherDidStartPush();
                            if (!videoEnabled)
                                pause();
                            if (!audioEnabled)
                                mute();
                        });

                    }
                    else if (connectionState != MRTCConnectionState.kMRTCConnectionDisconnected) {

                        MDLog.d(TAG,"pushFailed()");
                        MRTCException e = new MRTCException(MRTCException.MRTCExceptionType.kMRTCStreamException,  "ICE connect failed",2005);
                        pushFailed(e);
                    }

                }
            });

        }

        /**
         * Every candidate is queued first; it is sent right away only after the push was accepted,
         * otherwise the code 1000 callback in startPush flushes the queue.
         */
        @Override
        public void didGenerateICECandidate(IceCandidate iceCandidate) {
            candidateQueue.add(iceCandidate);
            if (hasPushed)
            {
                processCandidateQueue();
            }
        }
    }


    /**
     * Runs on the executor, sends each queued candidate when a socket exists, then empties the
     * queue in every case, so candidates flushed while no socket is present are discarded.
     */
    private void processCandidateQueue()
    {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                for (IceCandidate candidate : candidateQueue)
                {
                    if (socket != null)
                        socket.sendCandidate(candidate.sdp,candidate.sdpMLineIndex,candidate.sdpMid);
                }
                candidateQueue.clear();
            }
        });
    }


    /**
     * Time of the last failure that got past the throttle; starting at 0 lets the first failure
     * always through.
     */
    public long mLastFailTime = 0;


    /**
     * Minimum gap between reported failures in milliseconds; zero or a negative value turns
     * throttling off.
     */
    public volatile int mFailInterval = 0;

    public void setFailInterval(int mFailInterval) {
        this.mFailInterval = mFailInterval;
    }

    /**
     * Drops failures that come too fast. With an interval of 2000 and the last failure at 10000, a
     * failure at 11500 is ignored because 1500 is under 2000, and one at 12500 passes and becomes
     * the new last time. A failure that passes sets the Failed state, tears down the session and
     * then calls the listener.
     */
    private synchronized void pushFailed(MRTCException e)
    {
        if (this.mFailInterval > 0) {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastFailTime < mFailInterval) {
                MDLog.d(TAG, "fail too fast and mFailInterval = " + this.mFailInterval);
                return;
            } else {
                mLastFailTime = curTime;
            }
        }
        this.state = MRTCPushState.kMRTCPushStateFailed;

        MDLog.d(TAG,"destroyResource by pushFailed()");
        destroyResource();

        events.MRTCPusherPushFailed(e);

    }

    /**
     * Every audio device error is recorded as a config exception with the caller's code.
     */
    private void reportError(String reason,Integer errorCode)
    {
        MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, reason,errorCode);
    }

    /**
     * Runs once from each constructor. The order matters: the globals must be initialized before
     * the factory is built, and the EGL context must exist before the hardware codec factories,
     * which share it.
     */
    private void configuration()
    {

        state = MRTCPushState.kMRTCPushStateStop;
        candidateQueue = new ArrayList<>();
        exceptionOberser = new MRTCExceptionOberser();

        MRTCExceptionCenter.sharedInstance().addObserver(MRTCPusher.this,exceptionOberser);
        //Initialize PeerConnectionFactory globals.

        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(appContext)
                        .createInitializationOptions();

        PeerConnectionFactory.initialize(initializationOptions);

        AudioDeviceModule adm = createJavaAudioDevice();

        // Create peer connection factory.

         eglBase = EglBaseFactory.create();

         isFrontCamera = setting.getFront();

        // High profile is enabled only when the codec name is exactly "H264 High", and it is used
        // only by the hardware encoder.
        boolean enableH264HighProfile = setting.getVideoCodec().name.equals("H264 High");

        audioManager = MRTCAudioManager.create(appContext);

        // Device changes are received but ignored; routing is changed only through
        // changeAudioDevice.
        audioManager.start(new MRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(MRTCAudioManager.AudioDevice selectedAudioDevice, Set<MRTCAudioManager.AudioDevice> availableAudioDevices) {

            }
        });

        VideoEncoderFactory encoderFactory ;
        VideoDecoderFactory decoderFactory ;
        // Hardware acceleration selects the default codec factories bound to the shared EGL
        // context; otherwise the software-only factories are used.
        if (setting.getHardwareAcceleration()) {
            encoderFactory =  new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(),true, enableH264HighProfile);
            decoderFactory =  new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        }
        else {
            encoderFactory =  new SoftwareVideoEncoderFactory();
            decoderFactory =  new SoftwareVideoDecoderFactory();
        }

        factory =  PeerConnectionFactory.builder().setOptions(new PeerConnectionFactory.Options())
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        // Releases the local module handle once the factory has been built with it.
        adm.release();
    }

    /**
     * Has no effect without a live connection, and the value is not stored, so a bitrate set
     * before startPush is not applied.
     */
    public void  setBitrate(int bitrate) {

        if (connection != null)
            connection.setBitrate(bitrate);


    }

    /**
     * A null renderer keeps the previous one. With an existing capturer it restarts capture and
     * reattaches the given view; otherwise it creates the capturer, texture helper, video source
     * and track, and starts capture.
     */
    public void startPreview(SurfaceViewRenderer renderer) {

        if (renderer != null)
            this.renderer = renderer;

        if (videoCapturer != null)
        {
            // A renderer failing to initialize is reported as a config exception, and capture
            // still restarts.
            if (renderer != null)
            try {
                renderer.init(eglBase.getEglBaseContext(), null);
            }catch (Exception e)
            {
                MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, e.getMessage(),3009);
            }
            if (renderer != null) {
                renderer.setMirror(isFrontCamera);
                videoSink.setTarget(renderer);
            }
            videoCapturer.startCapture(setting.getWidth(),setting.getHeight(), setting.getFps());
        }
        else {
            // Screen capture is used only when the setting asks for it and permission was granted;
            // otherwise the camera is used.
            if (setting.getUseScreenCapture() && setting.getMediaProjectionPermissionResultCode() ==  Activity.RESULT_OK) {
                videoCapturer = createScreenCapturer();
                if (videoCapturer != null)
                    cameraOpen = true;
            }
            else{
                videoCapturer = createVideoCapturer();
                if (videoCapturer != null)
                    cameraOpen = true;
            }
            // With no capturer nothing else is built and localVideoSource keeps its earlier value,
            // which startPush still passes to the connection.
            if (videoCapturer == null)
                return;

            // Frames go from the capturer, through the texture helper on the shared EGL context,
            // into the source's capturer observer.
            surfaceTextureHelper =  SurfaceTextureHelper.create("Capturer", eglBase.getEglBaseContext());

            // The argument false marks the source as not a screencast.
            localVideoSource = factory.createVideoSource(false);

            videoCapturer.initialize(surfaceTextureHelper, this.appContext, localVideoSource.getCapturerObserver());

            // When screen capture is set, the height is passed in the width position and the width
            // in the height position.
            if (setting.getUseScreenCapture())
            {
                videoCapturer.startCapture(setting.getHeight(),setting.getWidth(), setting.getFps());
            }
            else {
                videoCapturer.startCapture(setting.getWidth(), setting.getHeight(), setting.getFps());
            }

            // This track only drives the local preview through videoSink; the connection receives
            // localVideoSource on its own in startPush.
            VideoTrack localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, localVideoSource);
            localVideoTrack.setEnabled(true);
            // display in localView
            localVideoTrack.addSink(videoSink);
            if (renderer != null) {
                renderer.init(eglBase.getEglBaseContext(), null);
                // Camera preview is mirrored and screen capture is not.
                renderer.setMirror(!setting.getUseScreenCapture());
                videoSink.setTarget(this.renderer);
            }
        }

    }

    /**
     * Only changes the default device; it does nothing once destory has cleared the audio manager.
     */
    public void changeAudioDevice(boolean useEarpiece)
    {
        if (audioManager == null)
            return ;

        if (useEarpiece)
            audioManager.setDefaultAudioDevice(MRTCAudioManager.AudioDevice.EARPIECE);
        else
            audioManager.setDefaultAudioDevice(MRTCAudioManager.AudioDevice.SPEAKER_PHONE);

    }

    /**
     * Applies only to camera capture. On success it flips the facing flag and writes it back to
     * the setting, so a capturer created later opens the same side; a failure is reported with its
     * own code.
     */
    public void  switchCamera() {
        if (!setting.getUseScreenCapture() && videoCapturer != null)
            ((CameraVideoCapturer)videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    isFrontCamera = !isFrontCamera;
                    setting.setFront(isFrontCamera);
                    if (renderer != null)
                        renderer.setMirror(isFrontCamera);
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSystemException, errorDescription,3001);
                }
            });
    }

    /**
     * Stops capture and blanks the view, then releases the view through a zero-delay post on the
     * calling thread's looper, which the calling thread must have. An interrupted stopCapture is
     * reported as a config exception.
     */
    public void stopPreview() {

        try {
            if (null != videoCapturer) {
                videoCapturer.stopCapture();

            }
            if (renderer != null)
            {

                renderer.clearImage();
                // Taken now, so a view handed to startPreview before this runs is not released.
                final SurfaceViewRenderer released = renderer;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        released.release();
                    }
                },0);
            }
        } catch (InterruptedException e) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, e.getMessage(),3000);
        }
    }

    /**
     * With a connection, video is paused and the state becomes Pause, which then also clears
     * videoEnabled. Without a connection the state is not Connected, so only the flag is cleared
     * and the pause is applied once ICE connects.
     */
    public void pause() {
        if (connection != null)
        {
            connection.pushPasueVideo();
            this.state = MRTCPushState.kMRTCPushStatePause;
        }

        if (this.state != MRTCPushState.kMRTCPushStateConnected)
            videoEnabled = false;
    }

    /**
     * videoEnabled is always restored, and with a connection the state returns to Connected.
     */
    public void  resume() {
        if (connection != null)
        {
            connection.pushResumeVideo();
            this.state = MRTCPushState.kMRTCPushStateConnected;
        }
        videoEnabled = true;
    }

    /**
     * Synchronized and restartable: an existing socket first gets a full stopPush, which posts
     * Disconnected to the old listener. A null url returns after that teardown, leaving the pusher
     * stopped.
     */
    public synchronized void startPush(String url,MRTCPushEvents pushEvents) {

        if (this.socket != null)
        {
            stopPush();
        }

        if (url == null)
            return ;

        this.url = url;
        state = MRTCPushState.kMRTCPushStateConnecting;

        this.events = pushEvents;

        socket  = new MRTCSocket();
        socket.connect(url,socketObserver);

        // Makes sure a local video source exists before the media sender is set up.
        if (this.videoCapturer == null || cameraOpen == false)
            startPreview(null);

        MDLog.d(TAG,"startPush init connection");

        connection = new MRTCConnection(factory,executor,connectionObserver);
        // Uses the stream ID of the socket that was just created for this session.
        connection.setupMediaSender(socket.streamID, AUDIO_TRACK_ID, VIDEO_TRACK_ID,setting, localVideoSource);
        connection.createOffer(new MRTCConnectionSdpObserver() {

            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {

                if (socket != null)
                socket.sendPushRequest(sessionDescription.description, new MRTCMessageCallback() {
                    @Override
                    public void onCallback(Integer code, String reason) {
                        // Only code 1000 marks the push as accepted and flushes the candidates;
                        // any other code leaves them queued.
                        if (code == 1000)
                        {
                            hasPushed = true;
                            processCandidateQueue();
                        }

                    }
                });

            }
        });

    }



    /**
     * Connect failures fail the push on the main looper. A server disconnect is only reported to
     * the exception center and changes no state. Answers and remote candidates are ignored when no
     * connection exists.
     */
    public class MRTCSocketPushObserver implements MRTCSocketPushEvents {

        private MRTCSocketPushObserver() {}

        @Override
        public void connectFailWithException(MRTCException error) {

            MDLog.d(TAG,"connectFailWithException");
            mainHandler.post(()->  pushFailed(error));
        }

        @Override
        public void disconnectWithReason(String reason) {

            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, reason,2014);
        }

        @Override
        public void didChangeState(MRTCSocketState state) {

        }

        @Override
        public void onReceivedAnswer(String sdp) {
            // The received SDP is applied as the remote answer to the offer sent in startPush.
            SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER,sdp);
            if (connection != null)
                connection.setRemoteSessionDescription(sessionDescription);
        }

        @Override
        public void onReceivedCandidate(String candidate, Integer sdpMLineIndex, String sdpMid) {

            // The IceCandidate constructor takes the mid first, then the line index, then the SDP
            // string.
            IceCandidate iceCandidate = new IceCandidate(sdpMid,sdpMLineIndex,candidate);
            if (connection != null)
                connection.addCandidate(iceCandidate);

        }
    }

    /**
     * Also called by startPush before a restart and by destory. The Disconnected callback is
     * posted only when a listener was set by an earlier startPush.
     */
    public void stopPush() {
        this.state = MRTCPushState.kMRTCPushStateStop;

        MDLog.d(TAG,"destroyResource by stopPush()");

        destroyResource();

       if (events != null)
       {
           mainHandler.post(()->events.MRTCPusherDisconnected());
       }

    }

    public MRTCPushState getState() {
        return this.state;
    }

    /**
     * Resets hasPushed and disconnects the socket only while it is open or connecting, then drops
     * it, disconnects the connection and stops the stats monitor. Everything runs in one try, so
     * an exception skips the remaining steps and is reported as a config exception.
     */
    private void destroyResource() {
        hasPushed = false;
        try {
            if (socket != null)
            {
                if (socket.getSocketState() == MRTCSocketState.kMRTCSocketStateOpen || socket.getSocketState() == MRTCSocketState.kMRTCSocketConnecting) {
                    socket.disconnect();
                }
                socket = null;
            }


            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

            if (monitor != null)
            {
                monitor.stopMonitor();
                monitor = null;
            }

        }catch (Exception e)
        {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCConfigException, e.getMessage(),3009);
        }
    }

    /**
     * Stops the push and preview, releases capture, view, EGL, texture helper and audio manager,
     * queues the source and factory for disposal on the executor, detaches the sink and
     * unregisters from the exception center.
     */
    public void destory() {
        stopPush();
        stopPreview();
        if (null != videoCapturer)
        {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (renderer != null)
        {
            renderer.release();
            renderer = null;
        }

        if (this.eglBase != null)
        {
            eglBase.release();
            eglBase = null;
        }

        if (this.surfaceTextureHelper != null)
        {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

        if (this.audioManager != null)
        {
            audioManager.stop();
            audioManager = null;
        }

        // Disposed on the executor, after the peer connection that stopPush queued there.
        if (localVideoSource != null)
        {
            executor.execute(localVideoSource::dispose);
            localVideoSource = null ;
        }

        if (factory != null)
        {
            executor.execute(factory::dispose);
            factory = null ;
        }

        if (videoSink != null) {
            videoSink.setTarget(null);
            videoSink = null;
        }

        MRTCExceptionCenter.sharedInstance().removeObserver(MRTCPusher.this);

    }

    /**
     * Forwards each exception to the optional listener on the main looper.
     */
    public class MRTCExceptionOberser implements MRTCExceptionObserverEvents
    {
        private MRTCExceptionOberser() {}

        @Override
        public void onReceivedException(MRTCException exception) {

            if (exceptionEvents!= null)
                mainHandler.post(() ->  exceptionEvents.onMRTCPushException(exception));

        }
    }

    /**
     * The flag is kept even without a connection, so the mute is applied again once ICE connects.
     */
    public void  mute()
    {
        if (connection != null)
            connection.pushMuteAudio();

        audioEnabled = false;
    }

    /**
     * Clears the remembered mute, and sends the unmute when a connection exists.
     */
    public void  unmute()
    {
        if (connection != null)
            connection.pushUnmuteAudio();

        audioEnabled = true;
    }

    /**
     * Returns without calling back when there is no connection. On the first call of a session it
     * creates and starts a pusher monitor for this connection, url and app uid; an empty stats map
     * also ends without a callback.
     */
    public void getStats(final MRTCPusherStatsEvents event)
    {
        if (connection == null)
            return ;

        if  (monitor == null)
        {
            monitor = new MRTCStatsMonitor(MRTCStatsMonitor.MRTCStatsMonitorType.kPusherMonitor,connection,url,appContext.getApplicationInfo().uid);
            monitor.startMonitor(null);
        }

        HashMap<String,Object> stats = monitor.getStatsMap();

        if (stats.keySet().size() == 0) {
            return;
        }

        event.onStats(stats);

    }

    /**
     * Returns null after destory.
     */
    public MRTCAudioManager getAudioManager() {
        return audioManager;
    }
}

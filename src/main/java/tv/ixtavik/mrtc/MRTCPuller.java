/*
 * Plays a remote WebRTC stream. startPull opens a signaling socket, builds a peer connection that
 * runs on the shared single-thread executor, optionally attaches a renderer, and sends a play
 * request. Offers from the socket are answered through the connection, and remote candidates are
 * added to it. Local ICE candidates wait in a queue until the play request's callback sets
 * hasPulled, and are then sent over the socket on the executor. Socket and connection callbacks
 * drive the state field, and user callbacks are posted to the main looper. stopPull, or a failed
 * socket connect, releases everything through destroyResource.
 */
package tv.ixtavik.mrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.egl.EglBaseFactory;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;

public class MRTCPuller {

    /**
     * In the shown paths, each of these callbacks runs on the main looper through mainHandler.
     */
    public interface MRTCPullEvents {
        void MRTCPullerDidStartPull();
        void MRTCPullerPullFailed(MRTCException error);
        void MRTCPullerDisconnected();
    }

    public interface MRTCPullExceptionEvents {
        void onMRTCPullException(MRTCException exception);
    }

    public interface MRTCPullerStatsEvents {
        void onStats(HashMap<String,Object> stats);
    }

    public enum MRTCPullState {
        kMRTCPullStateStop,
        kMRTCPUllStateConnecting,
        kMRTCPullStateConnected,
        kMRTCPullStataPaused,
        kMRTCPullStateFailed,
    }

    /**
     * Stop after configuration and stopPull, Connecting when the socket opens, Connected when the
     * peer connection connects or on resume, Paused on pause, and Failed on a socket connect
     * failure.
     */
    public MRTCPullState state;
    public String url;
    public Context appContext;
    public MRTCPullEvents events;
    public MRTCPullExceptionEvents exceptionEvents;
    public PeerConnectionFactory factory;
    /**
     * Holds local candidates until they are flushed over the socket; it is emptied after each
     * flush and at teardown.
     */
    public ArrayList<IceCandidate> candidateQueue;
    public SurfaceViewRenderer renderer;
    public EglBase eglBase;
    public MRTCSocket socket;
    public MRTCConnection connection;
    public MRTCStatsMonitor monitor;
    /**
     * Static, so all pullers share it. Its single thread runs peer connection work, candidate
     * flushes and factory disposal in the order they are submitted.
     */
    public final static ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MRTCSocketPullObserver socketObserver = new MRTCSocketPullObserver();
    public final ConnectionObserver connectionObserver = new ConnectionObserver();
    public MRTCConnection.ProxyVideoSink videoSink = new MRTCConnection.ProxyVideoSink();
    public final MRTCExceptionOberser exceptionOberser = new MRTCExceptionOberser();
    /**
     * Once true, each newly generated local candidate triggers a flush straight away.
     */
    public Boolean hasPulled = Boolean.valueOf(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * mute and pause clear these flags only when the state is not Connected; unmute and resume
     * always set them back to true.
     */
    public volatile boolean audioEnabled = true;
    public volatile boolean videoEnabled = true;

    public MRTCPuller(Context context) {
        appContext = context;
        configuration();
    }
    /**
     * Adds a listener for exceptions that MRTCExceptionCenter routes to this puller.
     */
    public MRTCPuller(Context context,MRTCPullExceptionEvents events) {
        appContext = context;
        exceptionEvents = events;
        configuration();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Registered with MRTCExceptionCenter in configuration and removed at the end of
     * destroyResource; it forwards each exception to the main thread.
     */
    public class MRTCExceptionOberser implements MRTCExceptionObserverEvents {

        private MRTCExceptionOberser() {

        }

        @Override
        public void onReceivedException(MRTCException exception) {
            mainHandler.post(()->{
                exceptionEvents.onMRTCPullException(exception);
            });
        }
    }

    public class MRTCSocketPullObserver implements MRTCSocketPullEvents {

        private MRTCSocketPullObserver() {

        }

        @Override
        public void didChangeState(MRTCSocketState newState) {
            // An open socket only counts as connecting; Connected waits for the peer connection.
            if (newState == MRTCSocketState.kMRTCSocketStateOpen) {
                state = MRTCPullState.kMRTCPUllStateConnecting;
            } else if (newState == MRTCSocketState.kMRTCSocketStateClosed) {
            }
        }

        @Override
        public void connectFailWithException(MRTCException error) {
            // Posting to the main thread means teardown and the failure callback both run there.
            mainHandler.post(() -> {
                pullFailed(error);

            });
        }

        @Override
        public void disconnectWithReason(String reason) {
            // Only reports the reason as a signaling exception with code 2015; state is left
            // unchanged and nothing is torn down.
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCSignalingException, reason, 2015);
        }

        @Override
        public void onReceivedOffer(String sdp) {
            // The remote offer must be set before the answer is created; the answer is sent only
            // if the socket still exists. An offer that arrives with no connection is dropped.
            if (connection != null) {
                SessionDescription description = new SessionDescription(SessionDescription.Type.OFFER, sdp);
                connection.setRemoteSessionDescription(description);
                connection.createAnswer(new MRTCConnectionSdpObserver() {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        if (socket != null) {
                            socket.sendAnswer(sessionDescription.description);
                        }
                    }
                });
            }
        }

        @Override
        public void onReceivedCandidate(String sdp, Integer mlineindex, String sdpmid) {
            if (connection != null) {
                // IceCandidate takes sdpMid, line index and sdp, an order different from the
                // socket callback's arguments.
                IceCandidate candidate = new IceCandidate(sdpmid, mlineindex.intValue(), sdp);
                connection.addCandidate(candidate);
            }
        }
    }

    public class ConnectionObserver implements MRTCConnectionObserver {

        private ConnectionObserver() {

        }

        @Override
        public void didChangeState(MRTCConnectionState state) {
            // Only Connected has an effect: it updates the state and reports the start of the
            // pull.
            if (state == MRTCConnectionState.kMRTCConnectionConnected) {
                MRTCPuller.this.state = MRTCPullState.kMRTCPullStateConnected;
                mainHandler.post(()->{events.MRTCPullerDidStartPull();});
            } else if (state == MRTCConnectionState.kMRTCConnectionDisconnected) {
            }
        }

        @Override
        public void didGenerateICECandidate(IceCandidate candidate) {
            // Every candidate is queued first. Before the play request is answered, candidates
            // wait for the flush that the play callback triggers.
            candidateQueue.add(candidate);
            if (hasPulled) {
                processCandidateQueue();
            }
        }
    }

    /**
     * Runs once from each constructor. It creates the EGL context shared by the video codec
     * factories and the renderer, registers the exception observer, and initializes the
     * process-wide PeerConnectionFactory before building this puller's factory.
     */
    private void configuration() {
        state = MRTCPullState.kMRTCPullStateStop;
        candidateQueue = new ArrayList<>();
        eglBase = EglBaseFactory.create();
        MRTCExceptionCenter.sharedInstance().addObserver(this,exceptionOberser);
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
                .setEnableInternalTracer(true)
                .setFieldTrials("Enable")
                .createInitializationOptions()
        );
        factory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();
    }

    /**
     * Releases in order: renderer, socket, queue, monitor, connection, factory, EGL context, then
     * sink. Any exception stops the rest of the teardown silently.
     */
    private void destroyResource() {
        try {
            if (renderer != null) {
                // The image is cleared before release so that the view stops showing the last
                // frame.
                renderer.clearImage();
                renderer.release();
                renderer = null;

            }
            if (socket != null) {
                // disconnect is called only on an open socket; the reference is dropped either
                // way.
                if (socket.getSocketState() == MRTCSocketState.kMRTCSocketStateOpen) {
                    socket.disconnect();
                }
                socket = null;

            }
            if (candidateQueue != null) {
                candidateQueue.clear();

            }
            if (monitor != null) {
                monitor.stopMonitor();
                monitor = null;

            }
            if (connection != null) {
                connection.disconnect();
                // The sink is detached only after the connection has been disconnected.
                connection.setRemoteVideoSink(null);
                connection = null;

            }
            if (factory != null) {
                // Disposed on the executor, after the peer connection that disconnect queued there.
                executor.execute(factory::dispose);
                factory = null;

            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            if (videoSink != null) {
                videoSink.setTarget(null);
                videoSink = null;

            }
            MRTCExceptionCenter.sharedInstance().removeObserver(this);
        } catch (
                Exception ignored) {
        }
    }

    private void processCandidateQueue() {
        // Runs on the executor so that it follows peer connection work already queued there.
        // Candidates are sent in the order they were generated; if the socket is gone they are
        // discarded when the queue is cleared.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (IceCandidate candidate :candidateQueue) {
                    if (socket != null) {
                        socket.sendCandidate(candidate.sdp,candidate.sdpMLineIndex,candidate.sdpMid);
                    }
                }
                candidateQueue.clear();
            }
        });
    }

    private void pullFailed(MRTCException error) {
        // The state is set and teardown runs before the callback, so the listener sees Failed and
        // already-released resources.
        state = MRTCPullState.kMRTCPullStateFailed;
        destroyResource();
        events.MRTCPullerPullFailed(error);
    }

    public MRTCPullState getState() {
        return state;
    }

    public void startPull(String url, SurfaceViewRenderer renderer, MRTCPullEvents events) {
        // A null url returns without any callback or change of state.
        if (url == null) {
            return;
        }
        this.events = events;
        this.url = url;
        socket = new MRTCSocket();
        socket.connect(url, socketObserver);
        connection = new MRTCConnection(factory, executor, connectionObserver);
        if (renderer != null) {
            this.renderer = renderer;
            // The renderer shares the decoder's EGL context. Frames pass through the proxy sink,
            // so teardown can clear its target without touching the connection.
            renderer.init(eglBase.getEglBaseContext(),null);
            videoSink.setTarget(renderer);
            connection.setRemoteVideoSink(videoSink);

        }
        socket.sendPlayRequest(new MRTCMessageCallback() {
            @Override
            public void onCallback(Integer statusCode, String message) {
                // The status code and message are ignored; any response marks the pull as started
                // and flushes the queued candidates.
                hasPulled = true;
                processCandidateQueue();
            }
        });
    }

    /**
     * Example: with a connection, the state becomes Paused, so videoEnabled also becomes false.
     * Without a connection, the flag stays true only while the state is Connected.
     */
    public void pause() {
        if (connection != null) {
            connection.pullPauseVideo();
            state = MRTCPullState.kMRTCPullStataPaused;
        }
        if (state != MRTCPullState.kMRTCPullStateConnected) {
            videoEnabled = false;
        }
    }

    public void resume() {
        if (connection != null) {
            connection.pullResumeVideo();
            state = MRTCPullState.kMRTCPullStateConnected;
        }
        videoEnabled = true;
    }

    /**
     * The state is left unchanged, so muting a connected pull calls pullMuteAudio but leaves
     * audioEnabled true.
     */
    public void mute() {
        if (connection != null) {
            connection.pullMuteAudio();
        }
        if (state != MRTCPullState.kMRTCPullStateConnected) {
            audioEnabled = false;
        }
    }

    public void unmute() {
        if (connection != null) {
            connection.pullUnmuteAudio();
        }
        audioEnabled = true;
    }

    /**
     * Can be called at any time, including after a failure: teardown skips resources that are
     * already null, and Disconnected is posted whenever events were set.
     */
    public void stopPull() {
        state = MRTCPullState.kMRTCPullStateStop;
        destroyResource();
        if (events != null) {
            mainHandler.post(()->{events.MRTCPullerDisconnected();});
        }
    }

    /**
     * Runs synchronously, and the callback fires on the caller's thread. The monitor is created
     * and started on the first call with the app's uid, and kept until teardown. If there is no
     * connection or the map is empty, the callback is skipped.
     */
    public void getStats(MRTCPullerStatsEvents events) {


        if (connection == null) {
            return;
        }
        if (monitor == null) {
            monitor = new MRTCStatsMonitor(MRTCStatsMonitor.MRTCStatsMonitorType.kPullerMonitor,connection,url,appContext.getApplicationInfo().uid);
            monitor.startMonitor(null);
        }
        HashMap<String,Object> map =  monitor.getStatsMap();
        if (map.keySet().size() == 0) {
            return;
        }
        events.onStats(map);
    }
}

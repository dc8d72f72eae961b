/*
 * Wraps one WebRTC PeerConnection. The constructor queues its creation on the given executor, and
 * the setup, signaling and disconnect calls also queue work there, returning early while the
 * connection is null. Mute, pause and getStats calls run on the caller's thread instead. Offer and
 * answer results pass through the shared SDPObserver, which moves the configured video codec
 * first, applies the configured bitrate, sets the local description and then calls the caller's
 * callback. ICE state changes and candidates reach the MRTCConnectionObserver through the
 * executor, and failures go to MRTCExceptionCenter with numeric codes.
 */
package tv.ixtavik.mrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import tv.ixtavik.mdwhiteboard.util.MDLog;

/***
 * Peer connection and internal event processing.
 */

public class MRTCConnection {
    public static final java.lang.String TAG =  "MRTCConnection";

    /**
     * Only ICE connection state, new candidates and added streams are acted on; the other
     * callbacks are empty.
     */
    public class PeerConnectionObserver implements PeerConnection.Observer {
        private PeerConnectionObserver() {}

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {

        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            // Handled through the executor. NEW, CHECKING and COMPLETED cause no change, so
            // connectionState stays null until the first CONNECTED, DISCONNECTED, CLOSED or FAILED
            // arrives.
            executor.execute(()->{
                MDLog.d(TAG, "newState = " + newState);
                if(newState == PeerConnection.IceConnectionState.CONNECTED){
                    connectionState = MRTCConnectionState.kMRTCConnectionConnected;
                    observer.didChangeState(connectionState);
                }else if(newState == PeerConnection.IceConnectionState.DISCONNECTED ||
                        newState == PeerConnection.IceConnectionState.CLOSED){
                    // DISCONNECTED and CLOSED both map to the disconnected state, so the observer
                    // cannot tell them apart.
                    connectionState = MRTCConnectionState.kMRTCConnectionDisconnected;
                    observer.didChangeState(connectionState);
                }else if(newState == PeerConnection.IceConnectionState.FAILED){
                    connectionState = MRTCConnectionState.kMRTCConnectionFailed;
                    observer.didChangeState(connectionState);
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {

        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Each locally gathered candidate is passed on unchanged; with continual gathering
            // configured, this can keep firing after the connection is up.
            executor.execute(() -> {
                observer.didGenerateICECandidate(candidate);
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {

        }

        @Override
        public void onAddStream(MediaStream stream) {
            // Runs directly on the callback thread, not through the executor, and does nothing
            // once disconnect has nulled the connection.
            if (peerConnection == null) {
                return;
            }
            // Without a remote sink the stream is ignored. Otherwise only the first receiver whose
            // track kind is video gets the sink; if there is none, code 3014 is reported.
            if (remoteSink != null) {
                List<RtpReceiver> receivers = MRTCConnection.this.peerConnection.getReceivers();
                VideoTrack videoTrack = null;
                for (RtpReceiver rtpReceiver : receivers) {
                    if (rtpReceiver.track().kind().equals("video")) {
                        videoTrack = (VideoTrack)rtpReceiver.track();
                        break;
                    }
                }
                if (videoTrack != null) {
                    videoTrack.addSink(remoteSink);
                } else {
                    MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCStreamException, "No remote video stream", 3014);
                }
            }
        }

        @Override
        public void onRemoveStream(MediaStream stream) {

        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {

        }

        @Override
        public void onRenegotiationNeeded() {

        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {

        }
    }

    /**
     * Shared by create and set calls: createOffer and createAnswer end in onCreateSuccess or
     * onCreateFailure (code 3019), while setLocalDescription and setRemoteDescription end in
     * onSetSuccess (ignored) or onSetFailure (code 3020).
     */
    public class SDPObserver implements SdpObserver {
        private SDPObserver() {}

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            if (peerConnection == null) {
                return;
            }
            // setting is only assigned by setupMediaSender, so before that the SDP is used
            // unmodified and no bitrate is applied. For example, with H264 configured, "m=video 9
            // UDP/TLS/RTP/SAVPF 96 98" plus "a=rtpmap:98 H264/90000" becomes "... 98 96".
            if (setting != null) {
                String sdpDescription = sessionDescription.description;
                sdpDescription = preferCodec(sdpDescription, setting.getVideoCodec().name, false);
                sessionDescription = new SessionDescription(sessionDescription.type, sdpDescription);
                // The bitrate task is queued here, but it checks localSdp when it runs, and
                // localSdp is assigned just below.
                setBitrate(setting.getMaxBitrate());
            }
            // The callback receives the same munged description that is applied locally.
            localSdp = sessionDescription;
            peerConnection.setLocalDescription(sdpObserver, localSdp);
            if (sdpCallback != null)
                sdpCallback.onCreateSuccess(sessionDescription);
        }

        @Override
        public void onSetSuccess() {

        }

        @Override
        public void onCreateFailure(String error) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCStreamException, error, 3019);
        }

        @Override
        public void onSetFailure(String error) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCStreamException, error, 3020);
        }
    }

    public PeerConnectionObserver peerConnectionObserver = new PeerConnectionObserver();
    public final SDPObserver sdpObserver = new SDPObserver();

    public MRTCConnectionObserver observer;
    public PeerConnectionFactory factory;
    /**
     * Creation and disposal of peerConnection are queued here too, so the order between them and
     * other queued calls depends on how this executor schedules tasks.
     */
    public Executor executor;
    /**
     * Assigned by setupMediaSender, read in onCreateSuccess for codec and bitrate, and updated by
     * setBitrate.
     */
    public MRTCSetting setting;
    /**
     * The last local description created and applied. setVideoMaxBitrate does nothing while it is
     * null, and disconnect clears it.
     */
    public SessionDescription localSdp;
    public MediaConstraints defaultSdpConstraints;
    public MRTCConnectionState connectionState;
    public VideoSink rendererTarget;
    /**
     * Only the latest caller's callback is kept; a second createOffer or createAnswer replaces it
     * before the first result arrives.
     */
    public MRTCConnectionSdpObserver sdpCallback;
    public PeerConnection peerConnection;
    /**
     * Guards pushMuteAudio and pushUnmuteAudio so that repeated calls are ignored.
     */
    public Boolean mutePushAudioFlag = false;
    public Boolean mutePullAudioFlag = false;
    /**
     * While true, the pull audio methods do not reattach the remote sink.
     */
    public Boolean pausePullVideoFlag = false;
    /**
     * Found lazily by findVideoSender on the first setBitrate call and reused afterwards.
     */
    public RtpSender localVideoSender;
    public ProxyVideoSink remoteSink;
    /**
     * Created in setupMediaSender and disposed in disconnect.
     */
    private AudioSource localAudioSource;

    public MRTCConnection(PeerConnectionFactory factory,Executor executor,MRTCConnectionObserver observer) {
        this.factory = factory;
        this.executor = executor;
        this.observer = observer;
        // Creation is only queued, so peerConnection can still be null when the constructor
        // returns.
        createPeerConnectionInternal();
        defaultSdpConstraints = new MediaConstraints();
        defaultSdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        // remoteSink has not been assigned yet during construction, so this evaluates to "false";
        // a sink set later through setRemoteVideoSink does not change these constraints.
        defaultSdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", remoteSink==null?"false":"true"));
    }

    private void createPeerConnectionInternal() {
        // With a null factory no connection is created, and every later queued method returns
        // early.
        if (factory == null) {
            MRTCExceptionCenter.sharedInstance().addExceptionMessage(MRTCException.MRTCExceptionType.kMRTCStreamException, "Peerconnection factory is null", 3013);
            return;
        }
        executor.execute(()->{
            List<PeerConnection.IceServer> iceServers = new ArrayList<>();
            // One TURN server with credentials and one STUN server, added to the configuration in
            // that order.
            PeerConnection.IceServer turnServer = PeerConnection.IceServer
                    .builder("turn:203.0.113.10:3478")
                    .setUsername("TURN_USERNAME")
                    .setPassword("TURN_PASSWORD")
                    .createIceServer();
            PeerConnection.IceServer STUN = PeerConnection.IceServer
                    .builder("stun:203.0.113.10:3478")
                    .createIceServer();
            iceServers.add(turnServer);
            iceServers.add(STUN);
            PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(iceServers);
            // TCP candidates are disabled, all media is bundled on one transport with RTCP muxed,
            // and ECDSA certificates and Unified Plan semantics are used.
            config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            config.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            config.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            config.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            config.keyType = PeerConnection.KeyType.ECDSA;
            config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            peerConnection = factory.createPeerConnection(config, peerConnectionObserver);
        });
    }

    public void addCandidate(IceCandidate candidate) {
        // Candidates that arrive before creation or after disconnect are dropped without notice.
        executor.execute(()->{
            if (peerConnection == null) {
                return;
            }
            peerConnection.addIceCandidate(candidate);
        });
    }

    /**
     * Under WebRTC rules an answer needs the remote offer already set through
     * setRemoteSessionDescription; otherwise the failure is reported as code 3019.
     */
    public void  createAnswer(MRTCConnectionSdpObserver sdpCallback) {
        this.sdpCallback = sdpCallback;
        executor.execute(()->{
            if (peerConnection == null) {
                return;
            }
            peerConnection.createAnswer(sdpObserver, defaultSdpConstraints);
        });
    }

    public void  createOffer(MRTCConnectionSdpObserver sdpCallback) {
        this.sdpCallback = sdpCallback;
        executor.execute(()->{
            if (peerConnection == null) {
                return;
            }
            peerConnection.createOffer(sdpObserver, defaultSdpConstraints);
        });
    }

    /**
     * Every audio sender track is disabled rather than removed, so no renegotiation is needed.
     */
    private void mutePushAudioTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpSender> senders = peerConnection.getSenders();
        for (RtpSender rtpSender: senders) {
            if (rtpSender.track() instanceof AudioTrack) {
                rtpSender.track().setEnabled(false);
            }
        }
    }

    private void unmutePushAudioTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpSender> senders = peerConnection.getSenders();
        for (RtpSender rtpSender: senders) {
            if (rtpSender.track() instanceof AudioTrack) {
                rtpSender.track().setEnabled(true);
            }
        }
    }

    /**
     * Only the first video sender's track is disabled, unlike the audio methods, which touch every
     * audio sender.
     */
    private void pausePushVideoTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpSender> senders = peerConnection.getSenders();
        for (RtpSender rtpSender: senders) {
            if (rtpSender.track() instanceof VideoTrack) {
                rtpSender.track().setEnabled(false);
                break;
            }
        }
    }

    private void resumePushVideoTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpSender> senders = peerConnection.getSenders();
        for (RtpSender rtpSender: senders) {
            if (rtpSender.track() instanceof VideoTrack) {
                rtpSender.track().setEnabled(true);
                break;
            }
        }
    }

    /**
     * Disables every remote audio track, then reattaches the remote sink unless video is paused or
     * no sink is set.
     */
    private void mutePullAudioTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpReceiver> receivers = peerConnection.getReceivers();
        for (RtpReceiver receiver : receivers) {
            if (receiver.track().kind().equals("audio")) {
                receiver.track().setEnabled(false);
            }
        }
        mutePullAudioFlag = true;
        if(!pausePullVideoFlag && remoteSink!=null){
            addRemoteSink();
        }
    }

    private void unmutePullAudioTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpReceiver> receivers = peerConnection.getReceivers();
        for (RtpReceiver receiver : receivers) {
            if (receiver.track().kind().equals("audio")) {
                receiver.track().setEnabled(true);
            }
        }
        mutePullAudioFlag = false;
        if(!pausePullVideoFlag && remoteSink!=null){
            addRemoteSink();
        }
    }

    /**
     * Disables remote video tracks without detaching the sink; the flag then stops the audio mute
     * paths from reattaching it.
     */
    private void pausePullVideoTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpReceiver> receivers = peerConnection.getReceivers();
        for (RtpReceiver receiver : receivers) {
            if (receiver.track().kind().equals("video")) {
                VideoTrack videoTrack = (VideoTrack) receiver.track();
                videoTrack.setEnabled(false);
            }
        }
        pausePullVideoFlag = true;
    }

    private void resumePullVideoTrack() {
        if (peerConnection == null) {
            return;
        }
        List<RtpReceiver> receivers = peerConnection.getReceivers();
        for (RtpReceiver receiver : receivers) {
            if (receiver.track().kind().equals("video")) {
                VideoTrack videoTrack = (VideoTrack) receiver.track();
                videoTrack.setEnabled(true);
            }
        }
        pausePullVideoFlag = false;
    }

    /**
     * Adds remoteSink to every remote video track, whereas onAddStream attaches it only to the
     * first one.
     */
    private void addRemoteSink() {
        if (peerConnection == null) {
            return;
        }
        List<RtpReceiver> receivers = peerConnection.getReceivers();
        for (RtpReceiver receiver : receivers) {
            if (receiver.track().kind().equals("video")) {
                VideoTrack videoTrack = (VideoTrack) receiver.track();
                videoTrack.addSink(remoteSink);
            }
        }
    }

    /**
     * The peer connection and its audio source are disposed, and factory cleared, on the executor
     * after the tasks already queued; tasks queued later see a null peerConnection and return.
     * The connection cannot be reused afterwards because factory is cleared.
     */
    public void  disconnect(){
        executor.execute(()->{
            factory = null;
            if(peerConnection != null){
                peerConnection.dispose();
                peerConnection = null;
            }
            if (localAudioSource != null) {
                localAudioSource.dispose();
                localAudioSource = null;
            }
        });
        // Cleared on the calling thread at once, before the queued disposal runs, so a late
        // onAddStream finds no sink.
        remoteSink = null;
        localVideoSender = null;
        localSdp = null;
    }

    public MRTCConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * Not queued: it reads peerConnection directly and never calls the observer when that is null.
     * The parameter shadows the observer field, so reports go to this caller, and the null
     * selector requests stats for everything.
     */
    public void  getStats(MRTCConnectionStatsObserver observer) {
        if(peerConnection == null ){
            return;
        }
        peerConnection.getStats(new StatsObserver(){
            @Override
            public void onComplete(StatsReport[] reports) {
                observer.onStats(reports);
            }
        }, null);
    }

    public void  pullMuteAudio() {
        mutePullAudioTrack();
    }

    /**
     * Video is paused first so that the audio mute sees pausePullVideoFlag set and does not
     * reattach the sink.
     */
    public void  pullPause() {
        pausePullVideoTrack();
        mutePullAudioTrack();
    }

    public void  pullPauseVideo() {
        pausePullVideoTrack();
    }

    /**
     * Video resumes first so that the audio unmute sees pausePullVideoFlag cleared and reattaches
     * the sink.
     */
    public void  pullResume() {
        resumePullVideoTrack();
        unmutePullAudioTrack();
    }

    /**
     * Reattaches the sink directly rather than relying on the audio paths.
     */
    public void  pullResumeVideo() {
        resumePullVideoTrack();
        addRemoteSink();
    }

    public void pullUnmuteAudio() {
        unmutePullAudioTrack();
    }

    /**
     * The flag is set before the track change, so repeated mute calls are no-ops.
     */
    public void  pushMuteAudio() {
        if(mutePushAudioFlag) return;
        mutePushAudioFlag = true;
        mutePushAudioTrack();
    }

    public void  pushPasueVideo() {
        pausePushVideoTrack();
    }

    public void  pushResumeVideo() {
        resumePushVideoTrack();
    }

    public void  pushUnmuteAudio() {
        if(!mutePushAudioFlag) return;
        mutePushAudioFlag = false;
        unmutePushAudioTrack() ;
    }


    /**
     * If no video sender can be found, neither the setting nor the encoding changes. Otherwise
     * kbps is recorded in setting, which must be non-null here, and the encoding update is queued.
     */
    public void  setBitrate(int kbps) {
        if (localVideoSender == null) {
            findVideoSender();
        }
        if (localVideoSender != null) {
            setting.setMaxBitrate(kbps);
            setVideoMaxBitrate(kbps);
        }
    }

    /**
     * Failures come back through onSetFailure as code 3020; success is ignored.
     */
    public void   setRemoteSessionDescription(SessionDescription sessiondescription) {
        executor.execute(()->{
            if (peerConnection == null) {
                return;
            }
            peerConnection.setRemoteDescription(sdpObserver, sessiondescription);
        });
    }

    /**
     * Must be set before the remote stream arrives for onAddStream to attach it.
     */
    public void  setRemoteVideoSink(ProxyVideoSink videoSink) {
        remoteSink = videoSink;
    }

    /**
     * Queued, so it takes effect only once the connection exists. An audio track is always added,
     * video only when videoSource is non-null, and both share one stream id. The stored setting
     * shapes later offers and answers.
     */
    public void setupMediaSender(String localStreamId,String audioTrackId,String videoTrackId,MRTCSetting setting,VideoSource videoSource) {
        executor.execute(()->{
            if (peerConnection == null) {
                return;
            }

            this.setting = setting;
            List<String> mediaStreamLabels = Collections.singletonList(localStreamId);
            MediaConstraints audioConstraints = new MediaConstraints();
            localAudioSource = factory.createAudioSource(audioConstraints);
            AudioTrack localAudioTrack = factory.createAudioTrack(audioTrackId, localAudioSource);
            localAudioTrack.setEnabled(true);
            peerConnection.addTrack(localAudioTrack, mediaStreamLabels);
            if (videoSource != null) {
                VideoTrack localVideoTrack = factory.createVideoTrack(videoTrackId, videoSource);
                localVideoTrack.setEnabled(true);
                peerConnection.addTrack(localVideoTrack, mediaStreamLabels);
            }
        });

    }

    /**
     * Lets the rendering target be swapped or cleared while frames keep arriving; frames are
     * dropped while target is null.
     */
    public static class ProxyVideoSink implements VideoSink {
        public VideoSink target;

        @Override
        synchronized public void onFrame(VideoFrame frame) {
            if (target == null) {
                return;
            }
            target.onFrame(frame);
        }

        synchronized public void setTarget(VideoSink target) {
            this.target = target;
        }
    }

    /**
     * Returns the index of the first line starting with "m=audio " or "m=video ", or -1; for
     * example, 2 for ["v=0", "o=-", "m=video 9 ..."].
     */
    public static int findMediaDescriptionLine(boolean isAudio, String[] sdpLines) {
        String mediaDescription = isAudio ? "m=audio " : "m=video ";
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For example, ["a","b"] with "," gives "a,b", or "a,b," when delimiterAtEnd is true. An empty
     * iterable gives "" even when delimiterAtEnd is true.
     */
    public static String joinString(
            Iterable<? extends CharSequence> s, String delimiter, boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> iter = s.iterator();
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            buffer.append(delimiter).append(iter.next());
        }
        if (delimiterAtEnd) {
            buffer.append(delimiter);
        }
        return buffer.toString();
    }

    public static String movePayloadTypesToFront(List<String> preferredPayloadTypes, String mLine) {
        // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        // There must be at least one payload type after the three header fields; otherwise null
        // tells preferCodec to leave the SDP unchanged.
        if (origLineParts.size() <= 3) {
            return null;
        }
        final List<String> header = origLineParts.subList(0, 3);
        final List<String> unpreferredPayloadTypes =
                new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
        // Every copy of the preferred types is removed from the rest, so each appears once, in the
        // given order, and preferred types not on the line are still inserted. For example,
        // "m=video 9 P 96 97 98" with ["98"] gives "m=video 9 P 98 96 97".
        unpreferredPayloadTypes.removeAll(preferredPayloadTypes);
        // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload
        // types.
        final List<String> newLineParts = new ArrayList<>();
        newLineParts.addAll(header);
        newLineParts.addAll(preferredPayloadTypes);
        newLineParts.addAll(unpreferredPayloadTypes);
        return joinString(newLineParts, " ", false /* delimiterAtEnd */);
    }

    public static String preferCodec(String sdp, String codec, boolean isAudio) {
        // Lines are split on CRLF, and a rewritten SDP always ends with CRLF.
        final String[] lines = sdp.split("\r\n");
        final int mLineIndex = findMediaDescriptionLine(isAudio, lines);
        if (mLineIndex == -1) {
            return sdp;
        }
        // A list with all the payload types with name |codec|, stored as strings.
        final List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        final String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        // The codec name goes into the regex unescaped and is matched case-sensitively. Every
        // rtpmap line in the whole SDP is scanned, not just the chosen m-section. "a=rtpmap:96
        // VP8/90000" yields "96" for VP8, and the repeated group also accepts "opus/48000/2".
        final Pattern p = Pattern.compile(pattern);
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.matches()) {
                codecPayloadTypes.add(m.group(1));
            }
        }
        // If the codec is absent or the m-line is too short, the original string is returned
        // untouched.
        if (codecPayloadTypes.isEmpty()) {
            return sdp;
        }
        final String newMLine = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) {
            return sdp;
        }
        lines[mLineIndex] = newMLine;
        return joinString(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
    }

    /**
     * Each encoding gets kbps × 1000, so 800 becomes 800000 bps, and null removes the limit;
     * inputs above 2147483 kbps overflow int. When encodings are still empty, it only logs and
     * stops, without retrying.
     */
    private void setVideoMaxBitrate(Integer maxBitrateKbps) {
        executor.execute(()->{
            if (peerConnection == null || localSdp == null) {
                return;
            }

            final RtpParameters parameters = localVideoSender.getParameters();
            if (parameters.encodings.size() == 0) {
                MDLog.w(TAG, "RtpParameters are not ready.");
                return;
            }
            for (RtpParameters.Encoding encoding : parameters.encodings) {
                // Null value means no limit.
                encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
            }
            // A failed setParameters is only logged, and the debug line is logged either way.
            if (!localVideoSender.setParameters(parameters)) {
                MDLog.e(TAG, "RtpSender.setParameters failed.");
            }
            MDLog.d(TAG, "Configured max video bitrate to: " + maxBitrateKbps);
        });
    }

    /**
     * Scans every sender without stopping, so with several video senders the last one wins;
     * senders without a track are skipped.
     */
    private void findVideoSender() {
        if (peerConnection == null) {
            return;
        }
        for (RtpSender sender : peerConnection.getSenders()) {
            if (sender.track() != null) {
                String trackType = sender.track().kind();
                if (trackType.equals("video")) {
                    localVideoSender = sender;
                }
            }
        }
    }
}

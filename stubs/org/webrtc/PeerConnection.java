/*
 * Stand-in for the WebRTC Android library (org.webrtc), whose native part no registry reachable
 * here serves. No media flows: objects, callbacks and states work so the calling code runs. Only
 * the members the app's code uses are written, with the real library's signatures.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A peer connection. Offers and answers are written from the added tracks and the remote
 * description; ICE gathers one loopback host candidate per local description and reports
 * CHECKING once both descriptions are set, then CONNECTED once a remote candidate is known.
 * Every callback comes on the signaling thread shared by all connections.
 */
public class PeerConnection {
    /**
     * One daemon thread serves every connection in the process, while the library runs signaling
     * on a thread owned by each PeerConnectionFactory.
     */
    static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    /** Callbacks of a connection. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    /** A STUN or TURN server. */
    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    /** Settings of a connection. */
    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final int id = NEXT_ID.getAndIncrement();
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<RtpReceiver> receivers = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private boolean remoteCandidateKnown;
    private long sessionVersion = 2;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public synchronized IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public synchronized List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public synchronized List<RtpReceiver> getReceivers() {
        return new ArrayList<>(receivers);
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (track == null || streamIds == null) {
            throw new NullPointerException("No MediaStreamTrack specified in addTrack.");
        }
        if (signalingState == SignalingState.CLOSED) {
            throw new IllegalStateException("C++ addTrack failed.");
        }
        RtpSender sender = new RtpSender(track, streamIds);
        senders.add(sender);
        SIGNALING.execute(observer::onRenegotiationNeeded);
        return sender;
    }

    public boolean removeTrack(RtpSender sender) {
        synchronized (this) {
            if (!senders.remove(sender)) {
                return false;
            }
        }
        SIGNALING.execute(observer::onRenegotiationNeeded);
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            String sdp;
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) {
                    sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                    return;
                }
                boolean recvAudio = constraints != null && "true".equals(constraints.find("OfferToReceiveAudio"));
                boolean recvVideo = constraints != null && "true".equals(constraints.find("OfferToReceiveVideo"));
                List<String[]> sections = new ArrayList<>();
                boolean hasAudio = false;
                boolean hasVideo = false;
                for (RtpSender sender : senders) {
                    MediaStreamTrack track = sender.track();
                    if (track == null) {
                        continue;
                    }
                    boolean audio = track instanceof AudioTrack;
                    boolean recv = audio ? recvAudio : recvVideo;
                    sections.add(new String[] {track.kind(), recv ? "sendrecv" : "sendonly", track.id()});
                    hasAudio |= audio;
                    hasVideo |= !audio;
                }
                if (recvAudio && !hasAudio) {
                    sections.add(new String[] {"audio", "recvonly", null});
                }
                if (recvVideo && !hasVideo) {
                    sections.add(new String[] {"video", "recvonly", null});
                }
                sdp = writeSdp(sections);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            String sdp;
            synchronized (this) {
                if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state.");
                    return;
                }
                List<String[]> sections = new ArrayList<>();
                for (String[] remote : readSections(remoteDescription.description)) {
                    MediaStreamTrack own = null;
                    for (RtpSender sender : senders) {
                        if (sender.track() != null && sender.track().kind().equals(remote[0])) {
                            own = sender.track();
                            break;
                        }
                    }
                    boolean remoteSends = !"recvonly".equals(remote[1]) && !"inactive".equals(remote[1]);
                    boolean remoteReceives = !"sendonly".equals(remote[1]) && !"inactive".equals(remote[1]);
                    boolean send = own != null && remoteReceives;
                    String direction = send ? (remoteSends ? "sendrecv" : "sendonly") : (remoteSends ? "recvonly" : "inactive");
                    sections.add(new String[] {remote[0], direction, send ? own.id() : null});
                }
                sdp = writeSdp(sections);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            SignalingState newState;
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) {
                    sdpObserver.onSetFailure("SetLocalDescription called when PeerConnection is closed.");
                    return;
                }
                // Only checks that the text starts with v=0, and the new state is set without
                // looking at the current one, so a local answer is taken even with no remote
                // offer; the library parses the whole description and fails a change of state that
                // the offer/answer rules do not allow.
                if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
                    sdpObserver.onSetFailure("SessionDescription is NULL or not valid SDP.");
                    return;
                }
                localDescription = sdp;
                newState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE;
                signalingState = newState;
            }
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(newState);
            gatherCandidates(sdp.description);
            checkIce();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SIGNALING.execute(() -> {
            SignalingState newState;
            List<RtpReceiver> added = new ArrayList<>();
            MediaStream stream;
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) {
                    sdpObserver.onSetFailure("SetRemoteDescription called when PeerConnection is closed.");
                    return;
                }
                // Likewise this only requires an m= line and never checks the state it moves from,
                // whereas the library rejects SDP it cannot parse and a description set in the
                // wrong signaling state.
                if (sdp == null || sdp.description == null || !sdp.description.contains("m=")) {
                    sdpObserver.onSetFailure("SessionDescription is NULL or has no media section.");
                    return;
                }
                remoteDescription = sdp;
                newState = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE;
                signalingState = newState;
                if (sdp.description.contains("a=candidate:")) {
                    remoteCandidateKnown = true;
                }
                stream = new MediaStream(streamIdOf(sdp.description));
                int index = 0;
                for (String[] section : readSections(sdp.description)) {
                    boolean remoteSends = "sendrecv".equals(section[1]) || "sendonly".equals(section[1]);
                    // Receivers are matched by kind alone, so a second sending section of a kind
                    // that already has a receiver gets no track, whereas the library makes a
                    // receiver for each remote track.
                    if (remoteSends && !hasReceiver(section[0])) {
                        String trackId = "remote_" + section[0] + "_" + id + "_" + index;
                        MediaStreamTrack track;
                        if ("audio".equals(section[0])) {
                            AudioTrack audio = new AudioTrack(trackId);
                            stream.addTrack(audio);
                            track = audio;
                        } else {
                            VideoTrack video = new VideoTrack(trackId);
                            stream.addTrack(video);
                            track = video;
                        }
                        RtpReceiver receiver = new RtpReceiver(track);
                        receivers.add(receiver);
                        added.add(receiver);
                    }
                    index++;
                }
            }
            sdpObserver.onSetSuccess();
            observer.onSignalingChange(newState);
            for (RtpReceiver receiver : added) {
                observer.onAddTrack(receiver, new MediaStream[] {stream});
            }
            if (!added.isEmpty()) {
                observer.onAddStream(stream);
            }
            checkIce();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // Accepts a candidate before any remote description and without parsing its line, and only
        // records that one is known; the library refuses a candidate while no remote description
        // is set.
        if (candidate == null || candidate.sdp == null) {
            return false;
        }
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                return false;
            }
            remoteCandidateKnown = true;
        }
        SIGNALING.execute(this::checkIce);
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        // Removes nothing and gives true for any non-null array, where the library drops the
        // candidates from the transport and reports its result.
        return candidates != null;
    }

    /**
     * Legacy stats: one "ssrc" report per sender and receiver and one "VideoBwe" report. Byte
     * and packet counts stay 0 since no media flows.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        final List<StatsReport> reports = new ArrayList<>();
        final double now = System.currentTimeMillis();
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                return false;
            }
            // SSRCs here are made up: they count up from 1000 times the connection id, one per
            // sender and then per receiver, skipped ones included, so connection 2 with one sender
            // and one receiver reports 2001 and 2002; the library reports the SSRCs actually
            // negotiated.
            int ssrc = 1000 * id;
            for (RtpSender sender : senders) {
                MediaStreamTrack t = sender.track();
                ssrc++;
                if (t == null || (track != null && track != t)) {
                    continue;
                }
                reports.add(new StatsReport("ssrc_" + ssrc + "_send", "ssrc", now, new StatsReport.Value[] {
                        new StatsReport.Value("ssrc", String.valueOf(ssrc)),
                        new StatsReport.Value("mediaType", t.kind()),
                        new StatsReport.Value("googTrackId", t.id()),
                        new StatsReport.Value("transportId", "Channel-0-1"),
                        new StatsReport.Value("bytesSent", "0"),
                        new StatsReport.Value("packetsSent", "0"),
                        new StatsReport.Value("packetsLost", "0"),
                        new StatsReport.Value("googRtt", "0")}));
            }
            for (RtpReceiver receiver : receivers) {
                MediaStreamTrack t = receiver.track();
                ssrc++;
                if (track != null && track != t) {
                    continue;
                }
                reports.add(new StatsReport("ssrc_" + ssrc + "_recv", "ssrc", now, new StatsReport.Value[] {
                        new StatsReport.Value("ssrc", String.valueOf(ssrc)),
                        new StatsReport.Value("mediaType", t.kind()),
                        new StatsReport.Value("googTrackId", t.id()),
                        new StatsReport.Value("transportId", "Channel-0-1"),
                        new StatsReport.Value("bytesReceived", "0"),
                        new StatsReport.Value("packetsReceived", "0"),
                        new StatsReport.Value("packetsLost", "0")}));
            }
            reports.add(new StatsReport("bweforvideo", "VideoBwe", now, new StatsReport.Value[] {
                    new StatsReport.Value("googAvailableSendBandwidth", "0"),
                    new StatsReport.Value("googAvailableReceiveBandwidth", "0"),
                    new StatsReport.Value("googTransmitBitrate", "0"),
                    new StatsReport.Value("googActualEncBitrate", "0")}));
        }
        SIGNALING.execute(() -> statsObserver.onComplete(reports.toArray(new StatsReport[0])));
        return true;
    }

    public void close() {
        boolean changed;
        synchronized (this) {
            changed = signalingState != SignalingState.CLOSED;
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
        }
        if (changed) {
            SIGNALING.execute(() -> {
                observer.onIceConnectionChange(IceConnectionState.CLOSED);
                observer.onSignalingChange(SignalingState.CLOSED);
            });
        }
    }

    public void dispose() {
        close();
        synchronized (this) {
            for (RtpSender sender : senders) {
                sender.dispose();
            }
            for (RtpReceiver receiver : receivers) {
                receiver.dispose();
            }
            senders.clear();
            receivers.clear();
        }
    }

    private boolean hasReceiver(String kind) {
        for (RtpReceiver receiver : receivers) {
            if (receiver.track().kind().equals(kind)) {
                return true;
            }
        }
        return false;
    }

    /** Runs on the signaling thread: one loopback host candidate per media section. */
    private void gatherCandidates(String sdp) {
        List<String[]> sections = readSections(sdp);
        synchronized (this) {
            if (iceGatheringState == IceGatheringState.COMPLETE || signalingState == SignalingState.CLOSED) {
                return;
            }
            iceGatheringState = IceGatheringState.GATHERING;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int count = config.bundlePolicy == BundlePolicy.MAXBUNDLE ? Math.min(1, sections.size()) : sections.size();
        for (int i = 0; i < count; i++) {
            // A fixed loopback candidate takes the place of gathering from the device's interfaces
            // and STUN or TURN servers, and no socket is opened: for connection 3, section 1 gets
            // foundation 1001 and port 50031.
            String candidate = String.format(Locale.US,
                    "candidate:%d 1 udp 2122260223 127.0.0.1 %d typ host generation 0 ufrag stub network-id 1",
                    1000 + i, 50000 + id * 10 + i);
            observer.onIceCandidate(new IceCandidate(String.valueOf(i), i, candidate));
        }
        synchronized (this) {
            iceGatheringState = IceGatheringState.COMPLETE;
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /** Runs on the signaling thread. */
    private void checkIce() {
        IceConnectionState next = null;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED || localDescription == null || remoteDescription == null) {
                return;
            }
            // The state moves from NEW to CHECKING to CONNECTED with no connectivity check; the
            // recursive call below lets both changes come in one pass when a remote candidate is
            // already known, while the library reaches CONNECTED only once a candidate pair
            // succeeds.
            if (iceConnectionState == IceConnectionState.NEW) {
                next = IceConnectionState.CHECKING;
            } else if (iceConnectionState == IceConnectionState.CHECKING && remoteCandidateKnown) {
                next = IceConnectionState.CONNECTED;
            }
            if (next != null) {
                iceConnectionState = next;
            }
        }
        if (next == null) {
            return;
        }
        observer.onIceConnectionChange(next);
        if (next == IceConnectionState.CONNECTED) {
            observer.onIceConnectionReceivingChange(true);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
        } else {
            observer.onConnectionChange(PeerConnectionState.CONNECTING);
            checkIce();
        }
    }

    /** {kind, direction} of each m-line, in order. */
    private static List<String[]> readSections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        String[] current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String kind = line.substring(2).split(" ")[0];
                current = new String[] {kind, "sendrecv"};
                sections.add(current);
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current[1] = line.substring(2);
            }
        }
        return sections;
    }

    private static String streamIdOf(String sdp) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=msid:")) {
                return line.substring(7).split(" ")[0];
            }
        }
        return "remote_stream";
    }

    /** sections: {kind, direction, trackId or null}. */
    private String writeSdp(List<String[]> sections) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(4000000000L + id).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        if (config.bundlePolicy == BundlePolicy.MAXBUNDLE && !sections.isEmpty()) {
            sdp.append("a=group:BUNDLE");
            for (int i = 0; i < sections.size(); i++) {
                sdp.append(' ').append(i);
            }
            sdp.append("\r\n");
        }
        sdp.append("a=msid-semantic: WMS stream_").append(id).append("\r\n");
        for (int i = 0; i < sections.size(); i++) {
            String[] s = sections.get(i);
            boolean audio = "audio".equals(s[0]);
            sdp.append("m=").append(s[0]).append(audio ? " 9 UDP/TLS/RTP/SAVPF 111 0\r\n" : " 9 UDP/TLS/RTP/SAVPF 96 98 102\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=ice-ufrag:stub").append(id).append("\r\n");
            sdp.append("a=ice-pwd:stubpassword").append(id).append("\r\n");
            sdp.append("a=fingerprint:sha-256 00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00\r\n");
            sdp.append("a=setup:actpass\r\n");
            sdp.append("a=mid:").append(i).append("\r\n");
            sdp.append('a').append('=').append(s[1]).append("\r\n");
            if (s[2] != null) {
                sdp.append("a=msid:stream_").append(id).append(' ').append(s[2]).append("\r\n");
            }
            if (config.rtcpMuxPolicy == RtcpMuxPolicy.REQUIRE) {
                sdp.append("a=rtcp-mux\r\n");
            }
            if (audio) {
                sdp.append("a=rtpmap:111 opus/48000/2\r\n");
                sdp.append("a=rtpmap:0 PCMU/8000\r\n");
            } else {
                sdp.append("a=rtpmap:96 VP8/90000\r\n");
                sdp.append("a=rtpmap:98 VP9/90000\r\n");
                sdp.append("a=rtpmap:102 H264/90000\r\n");
            }
        }
        return sdp.toString();
    }
}

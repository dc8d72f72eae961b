/*
 * Runs its own HandlerThread: startMonitor posts pollRunnable, which asks the connection for stats
 * and reposts itself every INTERVAL_MS while running. Each stats result goes to parseReports on
 * the thread that delivers it. parseReports builds a fresh sample map, merges it and the network
 * speeds into statsMap under that map's lock, and passes it on. stopMonitor clears running, drops
 * pending polls and quits the thread; getStatsMap hands out a copy.
 */
package tv.ixtavik.mrtc;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.StatsReport;

/**
 * Polls the stats of a push or pull connection once a second and keeps the latest figures
 * (bit rates in kbps, packets, frame size, network speed) in a map. When an MRTCAnalyse is given
 * to startMonitor, every sample is also handed to it.
 */
public class MRTCStatsMonitor {
    /**
     * A pusher reads only outgoing ("_send") ssrc reports, a puller only incoming ones.
     */
    public enum MRTCStatsMonitorType { kPusherMonitor, kPullerMonitor }

    public static final int INTERVAL_MS = 1000;

    public final MRTCStatsMonitorType type;
    public final MRTCConnection connection;
    public final String url;
    public final MRTCNetMonitor netMonitor;
    /**
     * Guarded by its own lock; keys are never removed, so availableBandwidth and net speeds keep
     * their last value when a sample lacks them.
     */
    public final HashMap<String, Object> statsMap = new HashMap<>();
    /**
     * Last byte counter per report id, used to turn counters into rates.
     */
    public final HashMap<String, Long> lastBytes = new HashMap<>();
    /**
     * Zero means no sample yet.
     */
    public long lastTimestamp;
    public MRTCAnalyse analyse;
    public HandlerThread thread;
    public Handler handler;
    /**
     * Volatile because it is written under the monitor lock but read on the handler thread.
     */
    public volatile boolean running;

    public MRTCStatsMonitor(MRTCStatsMonitorType type, MRTCConnection connection, String url, int uid) {
        this.type = type;
        this.connection = connection;
        this.url = url;
        this.netMonitor = new MRTCNetMonitor(uid);
    }

    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The handler is read once, so a stopMonitor that nulls the field between the check
            // and postDelayed cannot cause a null dereference.
            Handler h = handler;
            if (!running || h == null) {
                return;
            }
            connection.getStats(new MRTCConnectionStatsObserver() {
                @Override
                public void onStats(StatsReport[] reports) {
                    parseReports(reports);
                }
            });
            // Reposted right after the request, not when stats arrive, so polling keeps its
            // one-second pace whatever the response time.
            h.postDelayed(this, INTERVAL_MS);
        }
    };

    public synchronized void startMonitor(MRTCAnalyse analyse) {
        // A second start is ignored and keeps the first analyse.
        if (running) {
            return;
        }
        this.analyse = analyse;
        running = true;
        // A new thread per start lets the monitor run again after stopMonitor.
        thread = new HandlerThread("mrtc-stats");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(pollRunnable);
    }

    public synchronized void stopMonitor() {
        running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (thread != null) {
            // quitSafely still runs messages that were already due before quitting.
            thread.quitSafely();
            thread = null;
        }
    }

    public HashMap<String, Object> getStatsMap() {
        synchronized (statsMap) {
            return new HashMap<>(statsMap);
        }
    }

    private static Map<String, String> valuesOf(StatsReport report) {
        Map<String, String> values = new HashMap<>();
        for (StatsReport.Value value : report.values) {
            // If names repeat in one report, the last value wins.
            values.put(value.name, value.value);
        }
        return values;
    }

    /**
     * A missing or non-numeric value counts as 0.
     */
    private static long longOf(Map<String, String> values, String name) {
        String value = values.get(name);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Kbps from the byte count growth of one report since the previous sample. */
    private long bitrate(String key, long bytes, long elapsedMs) {
        // Stores the new count and fetches the old one in one step; a falling counter gives 0
        // instead of a negative rate.
        Long previous = lastBytes.put(key, bytes);
        if (previous == null || elapsedMs <= 0 || bytes < previous) {
            return 0;
        }
        // Bits per millisecond equal kbps: 250000 to 375000 bytes over 1000 ms gives 125000 * 8 /
        // 1000 = 1000.
        return (bytes - previous) * 8 / elapsedMs;
    }

    public void parseReports(StatsReport[] reports) {
        long now = System.currentTimeMillis();
        // The first sample has elapsed 0, so all its bitrates are 0.
        long elapsed = lastTimestamp == 0 ? 0 : now - lastTimestamp;
        lastTimestamp = now;
        boolean pusher = type == MRTCStatsMonitorType.kPusherMonitor;
        HashMap<String, Object> map = new HashMap<>();
        map.put("mrtcUrl", url);
        map.put("type", pusher ? "push" : "pull");
        long audioBitrate = 0;
        long videoBitrate = 0;
        long packets = 0;
        long packetsLost = 0;
        long frameWidth = 0;
        long frameHeight = 0;
        long frameRate = 0;
        long rtt = 0;
        for (StatsReport report : reports) {
            Map<String, String> values = valuesOf(report);
            if ("ssrc".equals(report.type)) {
                boolean send = report.id.endsWith("_send");
                if (send != pusher) {
                    continue;
                }
                long bytes = longOf(values, send ? "bytesSent" : "bytesReceived");
                long rate = bitrate(report.id, bytes, elapsed);
                // Any report not marked audio, including one with no mediaType, counts as video.
                if ("audio".equals(values.get("mediaType"))) {
                    audioBitrate += rate;
                } else {
                    videoBitrate += rate;
                    // With several video streams, each frame figure is the largest among them.
                    frameWidth = Math.max(frameWidth, longOf(values, send ? "googFrameWidthSent" : "googFrameWidthReceived"));
                    frameHeight = Math.max(frameHeight, longOf(values, send ? "googFrameHeightSent" : "googFrameHeightReceived"));
                    frameRate = Math.max(frameRate, longOf(values, send ? "googFrameRateSent" : "googFrameRateReceived"));
                }
                packets += longOf(values, send ? "packetsSent" : "packetsReceived");
                packetsLost += longOf(values, "packetsLost");
                rtt = Math.max(rtt, longOf(values, "googRtt"));
            } else if ("VideoBwe".equals(report.type)) {
                // Divided by 1000, so 1500000 is stored as 1500.
                map.put("availableBandwidth", longOf(values, pusher ? "googAvailableSendBandwidth" : "googAvailableReceiveBandwidth") / 1000);
            }
        }
        map.put("audioBitrate", audioBitrate);
        map.put("videoBitrate", videoBitrate);
        map.put("bitrate", audioBitrate + videoBitrate);
        map.put("packets", packets);
        map.put("packetsLost", packetsLost);
        // Example: 950 packets and 50 lost give 50 / 1000 = 0.05; with no packets at all the rate
        // is 0 rather than a division by zero.
        map.put("lossRate", packets + packetsLost == 0 ? 0f : packetsLost / (float) (packets + packetsLost));
        map.put("videoFrameWidth", frameWidth);
        map.put("videoFrameHeight", frameHeight);
        map.put("videoFrameRate", frameRate);
        map.put("rtt", rtt);
        // Order is network down, network up, app down, app up; a null result leaves the previous
        // speeds in place.
        long[] speed = netMonitor.getCurrentNetSpeed();
        synchronized (statsMap) {
            if (speed != null) {
                statsMap.put("netDownSpeed", speed[0]);
                statsMap.put("netUpSpeed", speed[1]);
                statsMap.put("appDownSpeed", speed[2]);
                statsMap.put("appUpSpeed", speed[3]);
            }
            // Merged after the speeds, so this sample's keys replace the old ones.
            statsMap.putAll(map);
        }
        MRTCAnalyse target = analyse;
        if (target != null) {
            // The analyser gets only this sample's map, without the net speeds, stamped with the
            // time at which parsing began.
            target.collection(pusher ? MRTCAnalyse.MRTCState.PUSH : MRTCAnalyse.MRTCState.PULL, map, now);
        }
    }
}

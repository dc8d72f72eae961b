package tv.ixtavik.mrtc;

import org.webrtc.StatsReport;

/**
 * Receives the stats reports of one MRTCConnection.getStats call.
 */
public interface MRTCConnectionStatsObserver {
    void onStats(StatsReport[] reports);
}

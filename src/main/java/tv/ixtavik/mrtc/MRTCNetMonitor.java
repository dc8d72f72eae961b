/*
 * Samples device-wide and per-uid traffic counters from TrafficStats in whole KiB, and turns each
 * getCurrentNetSpeed call into four deltas since the previous call. The deltas are buffered in
 * four parallel lists. Every fifth call returns their integer averages as {device down, device up,
 * app down, app up} and empties the lists; other calls return null. The result is KiB per call
 * interval, so it is a rate only relative to how often the caller samples.
 */
package tv.ixtavik.mrtc;

import android.net.TrafficStats;

import java.util.ArrayList;

public class MRTCNetMonitor {
    public int uid;


    /**
     * The four lists grow in lockstep, one entry per getCurrentNetSpeed call, so checking the size
     * of one of them covers all four.
     */
    public ArrayList<Long> mMobileNetDownSpeeds = new ArrayList<>();
    public ArrayList<Long> mMobileNetUploadSpeeds = new ArrayList<>();
    public ArrayList<Long> mAppNetDownSpeeds = new ArrayList<>();
    public ArrayList<Long> mAppNetUploadSpeeds = new ArrayList<>();

    /**
     * Last counters seen, in KiB; 0 where the platform reports UNSUPPORTED.
     */
    public long lastTotalRxBytes = 0;
    public long lastTotalTxBytes = 0;
    public long lastUidRxBytes = 0;
    public long lastUidTxBytes = 0;

    public MRTCNetMonitor(int uid) {
        this.uid = uid;
        // The first delta is measured from the totals at construction, not from 0.
        lastTotalRxBytes = getTotalRxBytes();
        lastTotalTxBytes = getTotalTxBytes();
        lastUidRxBytes = getUidRxBytes();
        lastUidTxBytes = getUidTxBytes();
    }

    /**
     * Integer mean that truncates, e.g. 10, 11, 12, 13, 15 sums to 61 and returns 12. It is called
     * only from getCurrentNetSpeed, once the lists hold at least five entries.
     */
    private long getAverage(ArrayList<Long> list) {
        long sum = 0;
        for (long item : list) {
            sum += item;
        }
        return sum / list.size();
    }

    private long getUidRxBytes() {
        // The counter is read twice, once for the UNSUPPORTED check and once for the division;
        // integer division drops the remainder, so 2047 bytes reads as 1 KiB.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(uid) / 1024);
    }

    private long getUidTxBytes() {
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidTxBytes(uid) / 1024);
    }

    public long[] getCurrentNetSpeed() {
        long netDown = getTotalRxBytes();
        long netUp = getTotalTxBytes();

        long appDown = getUidRxBytes();
        long appUp = getUidTxBytes();

        // Each delta is measured from the totals recorded by the previous call.
        long nowNetDown = netDown - lastTotalRxBytes;
        long nowNetUp = netUp - lastTotalTxBytes;
        long nowAppDown = appDown - lastUidRxBytes;
        long nowAppUp = appUp - lastUidTxBytes;

        lastTotalRxBytes = netDown;
        lastTotalTxBytes = netUp;
        lastUidRxBytes = appDown;
        lastUidTxBytes = appUp;

        mMobileNetDownSpeeds.add(nowNetDown);
        mMobileNetUploadSpeeds.add(nowNetUp);
        mAppNetDownSpeeds.add(nowAppDown);
        mAppNetUploadSpeeds.add(nowAppUp);

        // Example: device-down deltas of 100, 120, 80, 90 and 110 on five calls give null for
        // calls one to four and 100 in slot 0 on the fifth.
        if (mMobileNetDownSpeeds.size() >= 5) {
            long[] result = {getAverage(mMobileNetDownSpeeds), getAverage(mMobileNetUploadSpeeds), getAverage(mAppNetDownSpeeds), getAverage(mAppNetUploadSpeeds)};
            mMobileNetDownSpeeds.clear();
            mMobileNetUploadSpeeds.clear();
            mAppNetDownSpeeds.clear();
            mAppNetUploadSpeeds.clear();
            return result;
        } else {
            return null;
        }
    }

    /**
     * Same as the per-uid readers but for all interfaces of the device.
     */
    public long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    public long getTotalTxBytes() {
        return TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);
    }

}

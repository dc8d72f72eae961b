/*
 * Collects push and pull quality samples, adds the device's CPU load, memory use, network rates
 * and a channel id taken from the stream URL to each, and buffers them in a shared list. Once five
 * or more samples are queued and no upload is running, a copy is posted as a JSON array on a
 * background thread, and the sent samples are removed after an HTTP 200. The records list is
 * guarded by locking on itself, the volatile uploading flag keeps uploads from overlapping, and
 * lastReportTime feeds both the rate calculation and the queue reset.
 */
package com.ixtavik.yaguplayer.video.analyse;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 播放质量上报
 *
 */
public class YaguAnalyse {
    public Context context;
    public String serverUrl; // 上报服务地址
    public volatile boolean uploading;
    public long lastRxBytes;
    public long lastTxBytes;
    /**
     * Static, so every instance reports the same tag; a null or empty tag is sent as "unknown".
     */
    public static String userTag; // 用户标识
    public long lastReportTime; // 上一次记录时间
    /**
     * Raw list of sample maps, shared with the upload thread; every read or change of it locks on
     * the list itself.
     */
    public ArrayList records = new ArrayList(); // 记录列表


    /**
     * sdk端拉流推流上报的指标
     */
    public enum MDState {
        PULL, // 拉流
        PUSH, // 推流
    }
    public YaguAnalyse(Context context) {
        this.context = context;

    }

    /**
     * Reads byte by byte until -1, closes the stream, and decodes the bytes with the platform
     * default charset.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }
        is.close();
        String result = bo.toString();
        bo.close();
        return result;
    }

    /**
     * getNetworkBytes must run before lastReportTime is updated at the end, because its rate
     * divisor uses the previous report time.
     */
    public void recordSample(MDState state, Map<String, Object> record, long timestamp) {
        float cpu = getCpuUsage();
        float memory = getMemoryUsage();
        ArrayList bandwidth = getNetworkBytes();
        Map recorditem = new HashMap<String, Object>();
        recorditem.putAll(record);
        String channelHashId = null;
        if (record.get("url") != null) {
            String url = record.get("url").toString();
            // The lazy group stops at the first dot after /live/, so ".../live/abc123.flv" gives
            // "abc123"; the loop keeps the last match if there are several.
            Pattern pattern = Pattern.compile("\\/live\\/(.*?)\\.");
            Matcher matcher = pattern.matcher(url);
            while (matcher.find()) {
                channelHashId = matcher.group(1);
            }
        }
        // Samples whose URL is missing or has no /live/ part are dropped, with no record or
        // upload.
        if (channelHashId != null) {
            recorditem.put("channelHashId", channelHashId);
            recorditem.put("cpuUsage", cpu);
            recorditem.put("memoryUsage", memory);
            recorditem.put("networkInBytes", bandwidth.get(0)); // 下行网络
            recorditem.put("networkOutBytes", bandwidth.get(1)); // 上行网络
            recorditem.put("clientTimestamp", timestamp);
            recorditem.put("connectionType", state == MDState.PULL ? "pull" : "push");
            recorditem.put("clientType", "android");
            recorditem.put("userTag", userTag == null || "".equals(userTag) ? "unknown" : userTag);
            synchronized (records) {
                // A timestamp more than 11 below the previous one empties the queue: last 100 and
                // new 85 gives 15 > 11, so the queue is cleared; new 95 gives 5, so it is kept.
                if (this.lastReportTime - timestamp > 11) {
                    // 时间戳比上次早11以上时将队列清空
                    records.clear();
                }
                if (records != null) {
                    records.add(recorditem);
                }
            }
            // The size is read outside the lock, and the volatile flag keeps a second upload from
            // starting while one is running.
            if (this.records.size() >= 5 && !uploading) {
                uploadRecords();
            }
            this.lastReportTime = timestamp;
        }
    }

    public float getCpuUsage() {
        try {
            // In /proc/stat the first line starts with "cpu" and two spaces, so index 1 is empty
            // and indexes 2 to 8 are user, nice, system, idle, iowait, irq and softirq.
            BufferedReader r1 = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String[] a1 = r1.readLine().split(" ");
            long idle1 = Long.parseLong(a1[5]);
            long cpu1 = Long.parseLong(a1[2]) + Long.parseLong(a1[3]) + Long.parseLong(a1[4]) + Long.parseLong(a1[6]) + Long.parseLong(a1[7]) + Long.parseLong(a1[8]);
            r1.close();
            try {
                Thread.sleep(360);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BufferedReader r2 = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String[] a2 = r2.readLine().split(" ");
            long idle2 = Long.parseLong(a2[5]);
            long cpu2 = Long.parseLong(a2[2]) + Long.parseLong(a2[3]) + Long.parseLong(a2[4]) + Long.parseLong(a2[6]) + Long.parseLong(a2[7]) + Long.parseLong(a2[8]);
            r2.close();
            // Returns a busy fraction from 0 to 1, not a percent: 30 busy ticks out of 120 total
            // gives 0.25.
            return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public float getMemoryUsage() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outMemInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outMemInfo);
        Log.e("MRTC", "Anyalyse-->"+outMemInfo.availMem + "  " + outMemInfo.totalMem);
        // Returns a percent: total 4000 with 1000 available gives 75.0.
        return (float) (((outMemInfo.totalMem - outMemInfo.availMem) * 100.0) / outMemInfo.totalMem);
    }

    public ArrayList getNetworkBytes() {
        // 获取当前上、下行总和
        long txBytes = TrafficStats.getTotalTxBytes();
        long rxBytes = TrafficStats.getTotalRxBytes();

        long speedTx = 0;
        long speedRx = 0;
        // A zero counter means there is no earlier reading, so the first call reports 0 for both
        // directions.
        if (lastTxBytes > 0) {
            // The divisor is the current wall-clock second minus lastReportTime, so the result is
            // bytes per second only when callers pass timestamps in seconds.
            speedTx = (txBytes - lastTxBytes) / (System.currentTimeMillis() / 1000 - this.lastReportTime);
        }
        if (lastRxBytes > 0) {
            speedRx = (rxBytes - lastRxBytes) / (System.currentTimeMillis() / 1000 - this.lastReportTime);
        }
        lastTxBytes = txBytes;
        lastRxBytes = rxBytes;

        ArrayList res = new ArrayList();
        res.add(speedRx); // 下行
        res.add(speedTx); // 上行
        return res;
    }

    public void uploadRecords() {
        if (this.records != null && this.records.size() >= 0) {
            // A copy of the field taken under its lock, so later samples do not alter the body.
            final List records;
            synchronized (this.records) {
                records = new ArrayList(this.records);
            }
            // Set before the thread starts, so samples that arrive during the request do not start
            // a second upload.
            uploading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection urlConn = null;
                    OutputStreamWriter out = null;
                    try {
                        // A null or empty serverUrl falls back to the built-in collector address.
                        String url = (getServerUrl() != null && !"".equals(getServerUrl())) ? getServerUrl() : "http://datacollector.example/";
                        urlConn = (HttpURLConnection) new URL(url).openConnection();
                        urlConn.setRequestMethod("POST");
                        urlConn.setConnectTimeout(5000);
                        urlConn.setRequestProperty("Content-Type", "application/json");
                        urlConn.setDoOutput(true);
                        // Each sample map becomes one JSON object in the array.
                        JSONArray data = new JSONArray(records);
                        Log.e("uploadData", "devdebug->" + data.toString());
                        out = new OutputStreamWriter(urlConn.getOutputStream());
                        out.write(data.toString());
                        out.flush();
                        // Any other status leaves the samples queued, so they are sent again with
                        // the next upload.
                        if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // The response body is read and discarded.
                            readStream(urlConn.getInputStream());
                            // Only the samples that were sent are removed from the shared list.
                            synchronized (getRecords()) {
                                getRecords().removeAll(records); // 请求成功清空记录
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (urlConn != null) {
                            urlConn.disconnect();
                        }
                        // Runs on success and failure alike, so a later sample can start a new
                        // upload.
                        uploading = false;
                    }
                }
            }).start();
        }
    }

    private ArrayList getRecords() {
        return this.records;
    }

    private String getServerUrl() {
        return this.serverUrl;
    }

}

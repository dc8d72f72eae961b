/*
 * Gathers client performance samples for an MRTC pull or push stream and posts them in batches as
 * a JSON array. Each collection call measures CPU, memory and network rate and merges them with
 * the caller's parameters into one map. It appends that map to a list shared under the instance
 * lock. At five buffered samples with no post in flight, upload starts a worker that takes the
 * list, posts it and restores it on failure.
 */
package tv.ixtavik.mrtc;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import tv.ixtavik.mdwhiteboard.util.MDLog;

public class MRTCAnalyse {

    public enum MRTCState{
        PULL,PUSH
    }

    public Context context;
    /**
     * Buffered sample maps awaiting upload, guarded by this instance's lock.
     */
    public ArrayList arr = new ArrayList();
    public boolean uploading;
    /**
     * Copied into every sample and, when not empty, also used as the address the batch is posted
     * to.
     */
    public String url;
    /**
     * Static, so every instance reports the same tag; a null or empty tag is sent as unknown.
     */
    public static String userTag;
    /**
     * Totals and time in seconds from the previous getNetUsage call, used to turn totals into
     * per-second rates.
     */
    public long lastInBytes,lastOutBytes,lastTimestamp;


    public MRTCAnalyse(Context context){
        this.context = context;
    }

    public static void setUserTag(String userTag){
        MRTCAnalyse.userTag = userTag;
    }

    /**
     * The caller's thread waits about 360 ms inside getCpuUsage before the sample is built.
     */
    public void collection(MRTCState state,Map<String,Object> param,long now){
        float cpuUsage = getCpuUsage();
        float memUsage = getMemoryUsage();
        // Read before getNetUsage overwrites lastTimestamp, so this and the new value span the
        // seconds between calls.
        long previousTimestamp = lastTimestamp;
        ArrayList netUsage = getNetUsage();

        Map<String,Object> params = new HashMap<>();
        params.putAll(param);
        params.put("url",url);

        // Without an mrtcUrl nothing is recorded, though getNetUsage has already advanced the
        // stored counters.
        if(params.get("mrtcUrl") != null){
            String mrtcUrl = params.get("mrtcUrl").toString();
            if(!mrtcUrl.startsWith("mrtc")) return;
            int index = mrtcUrl.lastIndexOf("/live/");
            String hashId = "";
            try{
                hashId = index < 0 ? "" : mrtcUrl.substring(index + 6);
                params.put("channelHashId",hashId);
            }catch (Exception e){
                e.printStackTrace();
            }

            if("".equals(hashId)) return;

            // For example, a 1280 by 720 frame gives 1280*720; a missing key shows as null.
            params.put("videoSize",params.get("videoFrameWidth") + "*" + params.get("videoFrameHeight"));
            params.put("cpuUsage",cpuUsage);
            params.put("memoryUsage",memUsage);
            params.put("networkInBytes",netUsage == null ? 0L : (Long)netUsage.get(0));
            params.put("networkOutBytes",netUsage == null ? 0L : (Long)netUsage.get(1));
            params.put("clientTimestamp",now);
            params.put("clientType","android");
            params.put("connectionType",state == MRTCState.PULL ? "mrtcpull" : "mrtcpush");

            String tag = MRTCAnalyse.userTag;
            params.put("userTag",tag == null || "".equals(tag) ? "unknown" : tag);

            synchronized (this) {
                // A gap of more than 11 seconds since the previous call drops the buffered
                // samples, so a batch holds only one continuous run.
                if(previousTimestamp > 0 && lastTimestamp - previousTimestamp > 11){
                    arr.clear();
                }

                if(arr == null){
                    arr = new ArrayList();
                }

                arr.add(params);

                // The uploading flag is set by upload and cleared when its worker ends, so only
                // one upload runs at a time.
                if (arr.size()>=5 && !uploading){
                    upload();
                }
            }

        }
    }

    /**
     * Reads the first line of /proc/stat twice, 360 ms apart, and returns busy ticks over total
     * ticks as a fraction from 0 to 1. Splitting on single spaces leaves an empty token after cpu,
     * so idle is toks[5]. For example, busy rising by 30 and idle by 70 gives 0.3. An I/O error
     * returns 0.
     */
    public float getCpuUsage(){
        RandomAccessFile reader;
        long cpu = 0, idle = 0;
        long cpu2 = 0, idle2 = 0;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");

            String load = reader.readLine();

            String[] toks = load.split(" ");
            idle = Long.parseLong(toks[5]);
            cpu = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            try {
                Thread.sleep(360);

            } catch (Exception e) {
                e.printStackTrace();
            }

            reader.seek(0);
            load = reader.readLine();
            reader.close();

            toks = load.split(" ");
            idle2 = Long.parseLong(toks[5]);
            cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

            return (float) (cpu2 - cpu) / (cpu2 + idle2 - cpu - idle);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns a percentage, unlike the CPU fraction: for example, 4000 MB total with 1000 MB
     * available gives 75.0.
     */
    public float getMemoryUsage(){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        MDLog.e("MRTC", "Anyalyse-->"+memoryInfo.availMem+"  "+memoryInfo.totalMem);
        return (float) ((memoryInfo.totalMem - memoryInfo.availMem) * 100.0 / memoryInfo.totalMem);
    }

    /**
     * Returns received, then sent, bytes per second from device-wide TrafficStats totals. For
     * example, 500000 more bytes over 5 seconds gives 100000. The first call reports 0 for both. A
     * call within the same second divides by zero, and the catch returns null without storing the
     * new counters.
     */
    public ArrayList getNetUsage(){
        try{
            long outSize = TrafficStats.getTotalTxBytes();
            long inSize = TrafficStats.getTotalRxBytes();

            long now = System.currentTimeMillis()/1000;
            long timeDiff = now - lastTimestamp;

            long inNums =  lastInBytes > 0 ? (inSize - lastInBytes) / timeDiff : 0;
            long outNums = lastOutBytes > 0 ? (outSize - lastOutBytes) / timeDiff : 0;

            lastTimestamp = now;
            lastInBytes = inSize;
            lastOutBytes = outSize;

            ArrayList arr = new ArrayList();
            arr.add(inNums);
            arr.add(outNums);

            return arr;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * collection calls this while holding the lock, which keeps the uploading flag consistent.
     * Samples added before the worker takes its copy join this batch.
     */
    public void upload(){
        if(arr != null && arr.size() >= 0){
            uploading = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList batch;
                    synchronized (MRTCAnalyse.this) {
                        // Copying and clearing under the lock lets collection keep adding samples
                        // while the post runs.
                        batch = new ArrayList(arr);
                        arr.clear();
                    }
                    boolean sent = false;
                    try {
                        String url = "http://collector.example/";
                        if(MRTCAnalyse.this.url != null && !"".equals(MRTCAnalyse.this.url)){
                            url = MRTCAnalyse.this.url;
                        }
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(5000);
                        connection.setRequestProperty("Content-Type","application/json");
                        connection.setDoOutput(true);
                        OutputStreamWriter dos = new OutputStreamWriter(connection.getOutputStream());
                        // A copy of the list is serialised on the worker thread.
                        JSONArray jsons = new JSONArray(batch);
                        dos.write(jsons.toString());
                        dos.flush();
                        if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                            // Only the status decides success; the reply body is read and
                            // discarded.
                            getStringFromInputStream(connection.getInputStream());
                            // The samples are put back unless the reply is HTTP 200, so failed
                            // posts keep them for the next upload.
                            sent = true;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        synchronized (MRTCAnalyse.this) {
                            // Failed samples go back in front of any added meanwhile, so the list
                            // stays oldest first. Clearing uploading lets the next collection call
                            // start another post.
                            if(!sent) arr.addAll(0, batch);
                            uploading = false;
                        }
                    }

                }
            });
            thread.start();
        }
    }

    /**
     * Reads in 1024-byte chunks until end of stream, closes the stream and decodes the bytes with
     * the platform default charset.
     */
    public static String getStringFromInputStream(InputStream a_is) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        while ((len = a_is.read(buffer)) != -1){
            outputStream.write(buffer, 0, len);
        }
        a_is.close();
        String resultStr = outputStream.toString();
        outputStream.close();
        return resultStr;
    }




}

/*
 * Reads metadata from a video file through a MediaMetadataRetriever. The constructor opens the
 * retriever only when the path is non-empty and the file exists; otherwise retriever stays null,
 * getDuration returns null and release does nothing. A failure in setDataSource is only logged.
 * Callers should call release when they are done.
 */
package app.video.crop;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.huawei.android.klt.core.log.LogTool;

import java.io.File;
import java.io.IOException;

/**
 * 读取视频文件的元数据
 */
public class VideoInfoExtractor {


    public MediaMetadataRetriever retriever;


    public VideoInfoExtractor(String path) {
        if (TextUtils.isEmpty(path)) return;
        File videoFile = new File(path);
        if (!videoFile.exists()) return;
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getCanonicalPath());
        } catch (IOException | RuntimeException ex) {
            LogTool.i(VideoInfoExtractor.class.getSimpleName(), ex.getMessage());
        }
    }

    public String getDuration() {
        // A missing or unreadable file at construction time leaves retriever null and ends here.
        if (retriever == null) return null;
        //总播放时长
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (!TextUtils.isEmpty(duration)) Long.valueOf(duration);
        // The text is returned as the retriever reports it, which for METADATA_KEY_DURATION is
        // milliseconds, and it may be null.
        return duration;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (retriever == null) return;
        try {
            retriever.release();
        } catch (Exception e) {
            LogTool.error("ExtractVideoInfoUtil", e);
        }
    }

}

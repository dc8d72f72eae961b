package core.shared.app.module.video.crop.frame;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.android.klt.video.widget.dialog.adapter.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a number of frames spread evenly over a part of a video, on a thread of its own. Each
 * frame is scaled to the thumbnail size, written as a JPEG into the output folder, and sent to
 * the handler as a message (what 0, obj a VideoEditInfo) as soon as it is ready.
 */
public class FrameExtractor extends Thread {
    private static final String TAG = "FrameExtractor";

    private final int thumbWidth;
    private final int thumbHeight;
    private final Handler handler;
    private final String videoPath;
    private final String outputFolder;
    private final long startMs;
    private final long endMs;
    private final int count;
    private volatile boolean cancelled;

    public FrameExtractor(int thumbWidth, int thumbHeight, Handler handler, String videoPath, String outputFolder,
                          long startMs, long endMs, int count) {
        super(TAG);
        // Zero or less: the width follows the frame's aspect ratio at the given height.
        this.thumbWidth = thumbWidth;
        this.thumbHeight = Math.max(1, thumbHeight);
        this.handler = handler;
        this.videoPath = videoPath;
        this.outputFolder = outputFolder;
        this.startMs = startMs;
        this.endMs = endMs;
        this.count = Math.max(1, count);
    }

    /** Stops after the frame being taken now; no more messages are sent. */
    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long step = Math.max(0, endMs - startMs) / count;
            for (int i = 0; i < count && !cancelled; i++) {
                long time = startMs + step * i;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                int width = thumbWidth > 0 ? thumbWidth
                    : Math.max(1, Math.round(frame.getWidth() * (float) thumbHeight / Math.max(1, frame.getHeight())));
                Bitmap thumb = Bitmap.createScaledBitmap(frame, width, thumbHeight, true);
                File file = new File(outputFolder, "frame_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                if (thumb != frame) {
                    thumb.recycle();
                }
                frame.recycle();
                if (cancelled) {
                    break;
                }
                VideoEditInfo info = new VideoEditInfo();
                info.path = file.getPath();
                info.time = time;
                handler.sendMessage(Message.obtain(handler, 0, info));
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot take frames of " + videoPath, e);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "release", e);
            }
        }
    }
}

package c.g.a.b.b1.q.p;

/**
 * Progress of a request body being written: bytes written so far and the body length.
 */
public interface ProgressListener {
    void onProgress(long bytesWritten, long totalBytes);
}

/*
 * Builds OkHttp request bodies that stream a file to the network and call a listener after each
 * chunk with the bytes written so far and the file's full length. One factory method takes a
 * ProgressListener directly; the other two take an UploadListener, guessing the media type from
 * the file name when none is given. A null listener is allowed, and then nothing is reported. Each
 * writeTo call reopens the file and counts from zero.
 */
package app.route.school.client.base.http.body;

import androidx.annotation.Nullable;

import app.client.mobile.modules.common.bridge.upload.UploadListener;

import c.g.a.b.b1.q.p.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * File request bodies that report how much of the file has been written to the network.
 */
public final class RequestBodyFactory {
    /**
     * Upper bound for one read, so a 20000-byte file is reported in at least three steps, such as
     * 8192, 16384 and 20000.
     */
    private static final long SEGMENT_SIZE = 8 * 1024L;

    private RequestBodyFactory() {
    }

    public static RequestBody create(MediaType mediaType, File file, ProgressListener listener) {
        return new FileProgressBody(mediaType, file, listener);
    }

    /**
     * The media type is guessed from the file name (application/octet-stream when unknown).
     */
    public static RequestBody createRequestBody(File file, UploadListener listener) {
        String guessed = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(guessed == null ? "application/octet-stream" : guessed);
        return createRequestBodyWithType(mediaType, file, listener);
    }

    public static RequestBody createRequestBodyWithType(MediaType mediaType, File file, UploadListener listener) {
        // The method reference turns the UploadListener into a ProgressListener; a null listener
        // stays null, so writeTo skips reporting.
        return new FileProgressBody(mediaType, file, listener == null ? null : listener::onProgress);
    }

    private static final class FileProgressBody extends RequestBody {
        private final MediaType mediaType;
        private final File file;
        private final ProgressListener listener;

        FileProgressBody(MediaType mediaType, File file, ProgressListener listener) {
            this.mediaType = mediaType;
            this.file = file;
            this.listener = listener;
        }

        @Nullable
        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once per write from File.length(), which gives 0 for a missing
            // file.
            long total = contentLength();
            long written = 0;
            // try-with-resources closes the file even when writing to the sink throws.
            try (Source source = Okio.source(file)) {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, SEGMENT_SIZE)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    if (listener != null) {
                        listener.onProgress(written, total);
                    }
                }
                // Flushes so the last chunk leaves the sink's buffer before the body counts as
                // written.
                sink.flush();
            }
        }
    }
}

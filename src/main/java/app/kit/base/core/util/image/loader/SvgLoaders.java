/*
 * Lets Glide fetch GlideUrl models through an OkHttp Call.Factory: Factory creates the client
 * once, when Glide first builds a loader, and hands it to each SvgLoaders it builds. Each load
 * gets its own StreamFetcher. The fetcher sends the request asynchronously and passes Glide the
 * body as a stream of known length, or an HttpException for a non-success reply. Glide's cleanup
 * then closes the stream and body, and cancel stops the call while it is still running.
 */
package app.kit.base.core.util.image.loader;

import androidx.annotation.NonNull;

import app.http.client.HttpClientFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Loads images (SVG documents among them) for Glide over the app's image HTTP client, so image
 * requests share its cache and its connection settings instead of Glide's own URL connection.
 */
public class SvgLoaders implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public SvgLoaders(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
        @NonNull Options options) {
        // The GlideUrl itself is the cache key, so its URL and headers decide cache hits.
        return new LoadData<>(model, new StreamFetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    /**
     * Registered in place of Glide's URL loader; every loader it builds uses the image client.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Either passed in or filled lazily by client(); volatile so the double-checked read below
         * sees a fully set value.
         */
        private volatile Call.Factory client;

        public Factory() {
        }

        public Factory(@NonNull OkHttpClient client) {
            this.client = client;
        }

        private Call.Factory client() {
            if (client == null) {
                synchronized (this) {
                    if (client == null) {
                        // Fetched only when nothing was passed to the constructor, and at most
                        // once per factory because of the lock.
                        client = HttpClientFactory.getGlideClient();
                    }
                }
            }
            return client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new SvgLoaders(client());
        }

        /**
         * Nothing is closed here, so removing the factory leaves the shared client usable.
         */
        @Override
        public void teardown() {
            // The client is shared with the rest of the app and stays open.
        }
    }

    /**
     * Fetches one URL: the response body is handed to Glide as a stream of known length.
     */
    static class StreamFetcher implements DataFetcher<InputStream>, Callback {

        private final Call.Factory client;
        private final GlideUrl url;
        /**
         * The stream and body are kept so cleanup can release the connection after Glide has read
         * the data.
         */
        private InputStream stream;
        private ResponseBody responseBody;
        private DataCallback<? super InputStream> callback;
        private volatile Call call;

        StreamFetcher(Call.Factory client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // Headers of the GlideUrl are copied so requests carry the same headers Glide would
            // send.
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // The callback is stored before enqueue, because the response can arrive on another
            // thread as soon as the call is queued.
            this.callback = callback;
            call = client.newCall(builder.build());
            call.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // Read into a local once, since cleanup may set the field to null while this runs.
            DataCallback<? super InputStream> target = callback;
            if (target != null) {
                target.onLoadFailed(e);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            responseBody = response.body();
            DataCallback<? super InputStream> target = callback;
            // A null callback means cleanup already ran, so the response is closed here and nobody
            // is told.
            if (target == null) {
                response.close();
            } else if (response.isSuccessful() && responseBody != null) {
                // ContentLengthInputStream lets Glide check the bytes read against the declared
                // length; contentLength is -1 when unknown.
                stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
                target.onDataReady(stream);
            } else {
                // Any non-2xx reply, or one without a body, fails with the server's message and
                // code.
                target.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            // The stream is closed before the body, and a failure closing it is ignored so the
            // body still gets closed.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
                // Closing only releases the connection.
            }
            if (responseBody != null) {
                responseBody.close();
            }
            callback = null;
        }

        @Override
        public void cancel() {
            // Local copy so the call read and cancelled is the same object even if loadData runs
            // meanwhile.
            Call local = call;
            if (local != null) {
                local.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the data came over the network, which affects how it caches the
            // result.
            return DataSource.REMOTE;
        }
    }
}

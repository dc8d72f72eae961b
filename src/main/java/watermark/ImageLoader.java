/*
 * Starts the fluent watermark API: withContext wraps a Context, and text then opens a new
 * ImageLoadRequest for that text.
 */
package watermark;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ImageLoader {
    public static ContextBuilder withContext(Context context) {
        return new ContextBuilder(context);
    }

    public static final class ContextBuilder {
        public final Context context;

        public ContextBuilder(Context context) {
            this.context = context;
        }

        /**
         * Returns a watermark builder for the given text.
         */
        @NonNull
        public final ImageLoadRequest text(CharSequence text) {
            return new ImageLoadRequest(context, text);
        }
    }
}

/*
 * Creates an OkHttp request body that streams the content behind an Android Uri through the
 * content resolver. An upload therefore reads the content as it is sent instead of holding a copy
 * in memory.
 */
package com.renlabex.common.android.utility;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal._UtilCommonKt;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class OkHttpUtils {

    private static final class InputStreamRequestBody extends RequestBody {

        private final Context        context;
        private final MediaType      mediaType;
        private final long           estimatedFileSize;
        private final Uri            uri;

        private InputStreamRequestBody(final Context context, MediaType mediaType, Uri uri, long estimatedFileSize) {
            // Keeps the application context, which lives as long as the process, rather than the
            // context that was passed in.
            this.context = context.getApplicationContext();
            this.mediaType = mediaType;
            this.uri = uri;
            this.estimatedFileSize = estimatedFileSize;
        }

        @Override public MediaType contentType() {
            return mediaType;
        }

        @Override public long contentLength() throws IOException {
            // A positive estimate is sent as the content length; zero or a negative value falls
            // back to RequestBody's default of -1, meaning the length is unknown.
            if (estimatedFileSize > 0) {
                return estimatedFileSize;
            }
            return super.contentLength();
        }

        @Override public void writeTo(BufferedSink sink) throws IOException {
            // Opens a fresh stream on every call, so the body can be written more than once.
            final InputStream input = context.getContentResolver().openInputStream(uri);
            Source source = null;
            try {
                source = Okio.source(input);
                sink.writeAll(source);
            } finally {
                // Closing the Okio source also closes the input stream it wraps.
                _UtilCommonKt.closeQuietly(source);
            }
        }
    }

    public static RequestBody createRequestBody(Context context, MediaType mediaType, Uri uri, long estimatedFileSize) {
        return new InputStreamRequestBody(context, mediaType, uri, estimatedFileSize);
    }
}

/*
 * Finds the pixel size of an image or video from either a content Uri or a file path, and turns
 * Base64 text into a bitmap. Images are measured by decoding only their bounds. Any other media
 * type goes through MediaMetadataRetriever, and width and height are swapped when the video is
 * rotated by a quarter turn. Every retriever is released in a finally block, whatever the outcome.
 */
package com.renlabex.common.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Base64;

import com.renlabex.common.android.model.Size;
import com.renlabex.common.android.model.entity.Media;

import java.io.IOException;
import java.io.InputStream;

public final class MediaUtils {

    public static Size resolveMediaSize(
        final Context context, final Uri uri, final String mediaType) throws IOException {
        // Any media type other than exactly "image", including null, is handled as video.
        if ("image".equals(mediaType)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; if
            // decoding fails, both are left at -1 and are returned as they are.
            options.inJustDecodeBounds = true;
            // The stream opened here is closed once the bounds are decoded.
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(stream, null, options);
            }
            return new Size(options.outWidth, options.outHeight);
        } else {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                // Missing width or height metadata makes valueOf throw NumberFormatException.
                final int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                final int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                final String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                int rotation = rotationValue != null ? Integer.valueOf(rotationValue) : 0;
                // Example: a 1920x1080 recording with rotation 90, 270 or -90 returns Size(1080,
                // 1920); rotation 0 or 180 keeps 1920x1080.
                return Math.abs(rotation) % 180 == 90 ? new Size(height, width) : new Size(width, height);
            } finally {
                releaseRetriever(retriever);
            }
        }
    }

    public static Size resolveMediaSize(
        final Context context, final String path, final String mediaType) {
        if ("image".equals(mediaType)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // decodeFile reports a missing or unreadable file by leaving the size at -1, whereas
            // the Uri overload throws IOException when openInputStream fails.
            BitmapFactory.decodeFile(path, options);
            return new Size(options.outWidth, options.outHeight);
        } else {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                final int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                final int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                final String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                int rotation = rotationValue != null ? Integer.valueOf(rotationValue) : 0;
                return Math.abs(rotation) % 180 == 90 ? new Size(height, width) : new Size(width, height);
            } finally {
                releaseRetriever(retriever);
            }
        }
    }

    @Deprecated
    public static Bitmap createFeatureGif(final Media media) {
         // Returns null when featureGif is null or does not decode to an image.
         return createGifBase64(media.featureGif());
    }

    private static Bitmap createGifBase64(final String base64) {
        if (base64 != null) {
            // Malformed Base64 makes decode throw IllegalArgumentException; valid bytes that are
            // not an image make decodeByteArray return null.
            final byte[] data = Base64.decode(base64, Base64.DEFAULT);
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }

    /**
     * Swallows any exception from release, so it cannot replace the result or an exception already
     * leaving the try block.
     */
    private static void releaseRetriever(final MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // Nothing more can be done if releasing fails.
        }
    }

    private MediaUtils() {}
}

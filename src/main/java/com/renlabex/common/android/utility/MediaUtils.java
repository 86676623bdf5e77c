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

public final class MediaUtils {

    /**
     * Images decode only their bounds, so no pixel memory is allocated. Video width and height are
     * swapped when the rotation is 90 or 270, so 1920x1080 rotated by 90 gives 1080x1920.
     */
    public static Size resolveMediaSize(
        final Context context, final Uri uri, final String mediaType) throws IOException {
        if ("image".equals(mediaType)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream opened here is never closed by this method.
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            return new Size(options.outWidth, options.outHeight);
        } else {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            // Missing metadata makes valueOf throw NumberFormatException. The retriever is never
            // released.
            final int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            final int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return Math.abs(rotation) % 180 == 90 ? new Size(height, width) : new Size(width, height);
        }
    }

    public static Size resolveMediaSize(
        final Context context, final String path, final String mediaType) {
        if ("image".equals(mediaType)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // An undecodable file leaves outWidth and outHeight at -1.
            BitmapFactory.decodeFile(path, options);
            return new Size(options.outWidth, options.outHeight);
        } else {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            final int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            final int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return Math.abs(rotation) % 180 == 90 ? new Size(height, width) : new Size(width, height);
        }
    }

    @Deprecated
    public static Bitmap createFeatureGif(final Media media) {
         return createGifBase64(media.featureGif());
    }

    /**
     * Returns null for null input or undecodable data. Bad Base64 makes decode throw
     * IllegalArgumentException.
     */
    private static Bitmap createGifBase64(final String base64) {
        if (base64 != null) {
            final byte[] data = Base64.decode(base64, Base64.DEFAULT);
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }

    private MediaUtils() {}
}

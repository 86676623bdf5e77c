/*
 * Builds the request body that describes a local image or video before it is uploaded. The static
 * create method derives a random identifier, a MIME type and extension, the byte size, and a width
 * and height in display orientation from the given media file, then wraps them in a MediaItem
 * inside a new MediaCreateBody. Video dimensions come from container metadata and image dimensions
 * from a bounds-only decode, and both swap width and height when the rotation is a quarter turn.
 */
package com.renlabex.app.android.model.request;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import androidx.annotation.IntDef;
import androidx.exifinterface.media.ExifInterface;

import com.renlabex.app.android.utility.legacy.FileUtils;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

@SuppressWarnings("WeakerAccess")
public class MediaCreateBody {

    public static MediaCreateBody create(CreateMediaAdapter.MediaFile mediaFile) {
        // The same random UUID serves as both the item key and the stem of its file name.
        String mediaId = UUID.randomUUID().toString();
        long fileSize = mediaFile.file.length();

        String extension = FileUtils.getExtension(mediaFile.file.getPath());
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // When the platform MIME map does not know the extension, both the type and the extension
        // are replaced by mp4 or jpg according to the video flag, so the generated name then
        // matches the reported type.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);

        if (mimeType == null) {
            if (mediaFile.video) {
                mimeType = "video/mp4";
                extension = "mp4";
            } else {
                mimeType = "image/jpeg";
                extension = "jpg";
            }
        }

        int width;
        int height;

        if (mediaFile.video) {
            MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
            metaDataRetriever.setDataSource(mediaFile.file.getAbsolutePath());

            String widthString = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightString = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationString = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            try {
                metaDataRetriever.release();
            } catch (Exception ignored) {
                // Releasing is best effort; the metadata has already been read
            }
            // Missing metadata keys become 0, while a non-numeric value would throw
            // NumberFormatException out of create.
            width = Integer.valueOf(widthString == null ? "0" : widthString);
            height = Integer.valueOf(heightString == null ? "0" : heightString);
            int rotation = Integer.valueOf(rotationString == null ? "0" : rotationString);

            // Portrait videos report their dimensions unrotated
            if (Math.abs(rotation) % 180 == 90) {
                // Example: a 1920 by 1080 stream with rotation 90 or -270 gets width 1080 and
                // height 1920.
                int temp = width;
                width = height;
                height = temp;
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is parsed, which fills outWidth and outHeight without allocating
            // pixels, so the returned bitmap is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaFile.file.getAbsolutePath(), options);

            try {
                ExifInterface exif = new ExifInterface(mediaFile.file.getAbsolutePath());
                int rotation = exif.getRotationDegrees();

                // Rotations of 90 or 270 degrees swap the decoded bounds, so a 4000 by 3000 photo
                // rotated 90 is reported as 3000 by 4000.
                if (rotation % 180 != 90) {
                    width = options.outWidth;
                    height = options.outHeight;
                } else {
                    width = options.outHeight;
                    height = options.outWidth;
                }
            } catch (IOException error) {
                // If the EXIF data cannot be read, the unrotated bounds are used.
                width = options.outWidth;
                height = options.outHeight;
            }
        }

        int mediaType = mediaFile.video ? MediaItem.MEDIA_TYPE_VIDEO : MediaItem.MEDIA_TYPE_IMAGE;
        // The name is UUID, a dot, then the extension.
        return new MediaCreateBody(new MediaItem(mediaType, String.format("%s.%s", mediaId, extension), mediaId, mimeType, fileSize, width, height));
    }

    public final MediaItem mediaItem;

    MediaCreateBody(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Immutable description of one media item, with every field set once in the constructor.
     */
    public static class MediaItem {

        /**
         * Source-retained marker that lets lint restrict mediaType to the two codes below.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO})
        @interface Type { }

        // Media type codes
        public static final int MEDIA_TYPE_IMAGE = 1;
        public static final int MEDIA_TYPE_VIDEO = 7;

        @Type
        public final int mediaType;
        public final String name;
        public final String key;
        public final String originalContentType;
        public final long size;
        public final int width;
        public final int height;

        public MediaItem(@Type int mediaType, String name, String key, String originalContentType, long size, int width, int height) {
            this.mediaType = mediaType;
            this.name = name;
            this.key = key;
            this.originalContentType = originalContentType;
            this.size = size;
            this.width = width;
            this.height = height;
        }
    }

}

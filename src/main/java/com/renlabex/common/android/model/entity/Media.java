/*
 * Immutable description of one media item as the server returns it: URLs, file details, pixel
 * size, status, owner and share or save permissions. Gson maps the snake_case JSON keys to the
 * properties through the generated adapter, while create and the Builder build instances in code.
 * Two helpers work on the stored values: aspectRatio for sizing, and asCaptureMedia for converting
 * to CaptureMedia. Both substitute 0 for a missing width or height.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.renlabex.common.android.model.CaptureMedia;
import com.renlabex.common.android.model.CaptureMediaDescriptor;
import com.renlabex.common.android.utility.Objects;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@AutoValue
public abstract class Media implements Parcelable, Serializable {

    /**
     * Known media type strings; the Type annotation below limits annotated strings to these six
     * values at lint time.
     */
    public static final String MEDIA_TYPE_VIDEO = "video";
    public static final String MEDIA_TYPE_AUDIO = "audio";
    public static final String MEDIA_TYPE_IMAGE = "image";
    public static final String MEDIA_TYPE_STICKER = "sticker";
    public static final String MEDIA_TYPE_DOCUMENT = "document";
    public static final String MEDIA_TYPE_STORY_PDF = "story_pdf";

    /**
     * SOURCE retention means the constraint exists only for lint and is dropped from the compiled
     * class, so any string still passes at runtime.
     */
    @StringDef({MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO, MEDIA_TYPE_IMAGE,
            MEDIA_TYPE_STORY_PDF, MEDIA_TYPE_DOCUMENT, MEDIA_TYPE_STICKER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    /**
     * Parameters go positionally to the generated constructor, so their order must match the
     * abstract accessor order below, with permissions last. The int width and height are boxed
     * into the Integer properties.
     */
    public static Media create(String contentType, String featureColor, String featureGif,
        String featureUrl, String fileName, String fileSize, String id, int originalHeight,
        int originalWidth, String originalUrl, String resizedUrl, String status, String thumbUrl,
        String token, String type, Date createdAt, String userId, Boolean isResolved, MediaPermissions permissions) {
        return new AutoValue_Media(contentType, featureColor, featureGif, featureUrl, fileName,
                fileSize, id, originalHeight, originalWidth, originalUrl, resizedUrl, status,
                thumbUrl, token, type, createdAt, userId, isResolved, permissions);
    }

    public static Builder builder() {
        return new AutoValue_Media.Builder();
    }

    public static TypeAdapter<Media> typeAdapter(Gson gson) {
        return new AutoValue_Media.GsonTypeAdapter(gson);
    }

    @SerializedName("content_type") public abstract String contentType();

    @SerializedName("feature_color") public abstract String featureColor();

    @SerializedName("feature_gif") public abstract String featureGif();

    @SerializedName("feature_url") public abstract String featureUrl();

    @SerializedName("file_name") public abstract String fileName();

    @SerializedName("file_size") public abstract String fileSize();

    public abstract String id();

    /**
     * Width and height are stored as Integer, and both helpers below pass them through
     * Objects.firstNonNull with 0 as the fallback before using them.
     */
    @SerializedName("original_height") public abstract Integer originalHeight();

    @SerializedName("original_width") public abstract Integer originalWidth();

    @SerializedName("original_url") public abstract String originalUrl();

    @SerializedName("resized_url") public abstract String resizedUrl();

    /**
     * status carries the Media.Type annotation, so lint expects it to hold one of the six media
     * type constants.
     */
    @Media.Type public abstract String status();

    @SerializedName("thumb_url") public abstract String thumbUrl();

    public abstract String token();

    public abstract String type();

    @SerializedName("created_at") public abstract Date createdAt();

    @SerializedName("user_id") public abstract String userId();

    @SerializedName("is_resolved") public abstract Boolean isResolved();

    @CheckResult
    public float aspectRatio() {
        // A missing dimension becomes 0, and the check below then turns it into the square
        // fallback.
        Integer originalWidth = Objects.firstNonNull(originalWidth(), 0);
        Integer originalHeight = Objects.firstNonNull(originalHeight(), 0);

        // If either side is 0, the method returns 1 so there is no division by zero. Otherwise a
        // zero width would give 0 and a zero height would give Infinity.
        if (originalWidth == 0 || originalHeight == 0) {
            return 1;
        }

        // The float cast keeps the fraction: 1920 by 1080 gives about 1.78, where integer division
        // would give 1.
        return originalWidth / (float) originalHeight;
    }

    @CheckResult
    public CaptureMedia asCaptureMedia(Date date) {
        // The media id is wrapped in a CaptureMediaDescriptor, and the caller's date is used
        // instead of createdAt. A null width or height becomes 0.
        return new CaptureMedia(CaptureMediaDescriptor.create(id()), originalUrl(),
                type(), contentType(), date,
                Objects.firstNonNull(originalWidth(), 0), Objects.firstNonNull(originalHeight(), 0));
    }

    /**
     * This accessor is declared after the helper methods but is still the last generated
     * constructor argument, matching its position in create.
     */
    public abstract MediaPermissions permissions();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setContentType(String type);

        public abstract Builder setFeatureColor(String color);

        public abstract Builder setFeatureGif(String featureGif);

        public abstract Builder setFeatureUrl(String url);

        public abstract Builder setFileName(String fileName);

        public abstract Builder setFileSize(String fileSize);

        public abstract Builder setId(String id);

        public abstract Builder setOriginalHeight(Integer height);

        public abstract Builder setOriginalWidth(Integer width);

        public abstract Builder setOriginalUrl(String url);

        public abstract Builder setResizedUrl(String url);

        public abstract Builder setStatus(String status);

        public abstract Builder setThumbUrl(String url);

        public abstract Builder setToken(String token);

        public abstract Builder setType(String type);

        public abstract Builder setUserId(String userId);

        public abstract Builder setIsResolved(Boolean isResolved);

        public abstract Builder setCreatedAt(Date createdAt);

        public abstract Builder setPermissions(MediaPermissions mediaPermissions);

        public abstract Media build();
    }
}

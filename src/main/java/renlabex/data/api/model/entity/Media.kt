/*
 * Media holds one media record, such as an image, video, sticker, audio clip or document, read
 * from JSON through Gson using the snake_case keys in SerializedName. Because the constructor is
 * private, callers obtain instances through the chainable Builder, the static create factory, or a
 * Gson adapter. Instances can be passed as a Parcelable or a Serializable. Accessor methods return
 * each stored value unchanged. Two methods derive new data: aspectRatio computes a safe
 * width-to-height ratio, and asCaptureMedia converts the record into a CaptureMedia for a given
 * date.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import androidx.annotation.StringDef
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize
import renlabex.data.api.model.CaptureMedia
import renlabex.data.api.model.CaptureMediaDescriptor

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, so every one of
 * the eighteen values, including the private ones, is written to and read back from the parcel.
 */
@Parcelize
data class Media private constructor(
        @SerializedName("id") val _id: String,
        @SerializedName("user_id") private val userId: String?,
        @Type val type: String?,
        @SerializedName("content_type") val contentType: String?,
        @SerializedName("file_name") val fileName: String?,
        @SerializedName("file_size") val fileSize: String?,
        private val status: String?,
        @SerializedName("original_width") val originalWidth: Int?,
        @SerializedName("original_height") val originalHeight: Int?,
        @SerializedName("original_url") private val originalUrl: String?,
        @SerializedName("resized_url") private val resizedUrl: String?,
        @SerializedName("thumb_url") private val thumbUrl: String?,
        @SerializedName("feature_url") val featureUrl: String?,
        @SerializedName("feature_gif") private val featureGif: String?,
        @SerializedName("feature_color") val featureColor: String?,
        @SerializedName("created_at") private val createdAt: Date?,
        val token: String?,
        private val permissions: MediaPermissions?
) : Parcelable, Serializable {

    fun id(): String = _id

    fun userId(): String? = userId

    @Type
    fun type(): String? = type

    fun contentType(): String? = contentType

    fun fileName(): String? = fileName

    fun fileSize(): String? = fileSize

    fun status(): String? = status

    fun originalWidth(): Int? = originalWidth

    fun originalHeight(): Int? = originalHeight

    fun originalUrl(): String? = originalUrl

    fun resizedUrl(): String? = resizedUrl

    fun thumbUrl(): String? = thumbUrl

    fun featureUrl(): String? = featureUrl

    fun featureGif(): String? = featureGif

    fun featureColor(): String? = featureColor

    fun createdAt(): Date? = createdAt

    fun token(): String? = token

    fun permissions(): MediaPermissions? = permissions

    /**
     * Default values are to ensure the aspect ratio is never 0 and never divides by 0.
     *
     * @return The aspect ratio or default aspect ratio if supplied values are 0
     */
    fun aspectRatio(): Float {
        val originalWidth = originalWidth()
        val originalHeight = originalHeight()

        val defaultWidth = 1 // Set to one instead of 0 to prevent dividing by 0

        // Any null or zero dimension falls back to 1 / 1 = 1.0, so a square is assumed. For
        // example, width 1920 and height 1080 give 1920f / 1080f ≈ 1.78, while width 1920 with a
        // null height gives 1.0.
        return if (originalWidth == null || originalWidth == 0 || originalHeight == null || originalHeight == 0) {
            // Since these are the ratio of two numbers we can return the default (First param / Second param)
            defaultWidth.toFloat() / defaultWidth.toFloat()
        } else originalWidth.toFloat() / originalHeight.toFloat()
    }

    /**
     * Null dimensions become 0 here rather than the 1.0 ratio fallback used by aspectRatio. The
     * record's id is wrapped by CaptureMediaDescriptor.create, and seedDate is passed through
     * unchanged.
     */
    fun asCaptureMedia(seedDate: Date): CaptureMedia {
        return CaptureMedia(CaptureMediaDescriptor.create(id()), originalUrl(), type(), contentType(), seedDate,
                originalWidth() ?: 0, originalHeight() ?: 0)
    }

    @StringDef(MEDIA_TYPE_DOCUMENT,
            MEDIA_TYPE_IMAGE,
            MEDIA_TYPE_STICKER,
            MEDIA_TYPE_VIDEO,
            MEDIA_TYPE_AUDIO,
            MEDIA_TYPE_STORY_PDF)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    class Builder {
        /**
         * The id starts as an empty string, so build() succeeds even if setId is never called.
         * Every other value starts as null.
         */
        private var id: String = ""
        private var userId: String? = null
        private var type: String? = null
        private var contentType: String? = null
        private var fileName: String? = null
        private var fileSize: String? = null
        private var status: String? = null
        private var originalWidth: Int? = null
        private var originalHeight: Int? = null
        private var originalUrl: String? = null
        private var resizedUrl: String? = null
        private var thumbUrl: String? = null
        private var featureUrl: String? = null
        private var featureGif: String? = null
        private var featureColor: String? = null
        private var createdAt: Date? = null
        private var token: String? = null
        private var permissions: MediaPermissions? = null

        /**
         * Each setter uses apply to store its value and return this same Builder, which allows
         * chained calls. If a setter is called twice, the later value wins.
         */
        fun setType(@Type type: String?): Builder = apply { this.type = type }

        fun setId(id: String): Builder = apply { this.id = id }

        fun setUserId(userId: String?): Builder = apply { this.userId = userId }

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }

        fun setFileName(fileName: String?): Builder = apply { this.fileName = fileName }

        fun setFileSize(fileSize: String?): Builder = apply { this.fileSize = fileSize }

        fun setStatus(status: String?): Builder = apply { this.status = status }

        fun setOriginalWidth(originalWidth: Int?): Builder = apply { this.originalWidth = originalWidth }

        fun setOriginalHeight(originalHeight: Int?): Builder = apply { this.originalHeight = originalHeight }

        fun setOriginalUrl(originalUrl: String?): Builder = apply { this.originalUrl = originalUrl }

        fun setResizedUrl(resizedUrl: String?): Builder = apply { this.resizedUrl = resizedUrl }

        fun setThumbUrl(thumbUrl: String?): Builder = apply { this.thumbUrl = thumbUrl }

        fun setFeatureUrl(featureUrl: String?): Builder = apply { this.featureUrl = featureUrl }

        fun setFeatureGif(featureGif: String?): Builder = apply { this.featureGif = featureGif }

        fun setFeatureColor(featureColor: String?): Builder = apply { this.featureColor = featureColor }

        fun setCreatedAt(createdAt: Date?): Builder = apply { this.createdAt = createdAt }

        fun setToken(token: String?): Builder = apply { this.token = token }

        fun setPermissions(permissions: MediaPermissions?): Builder = apply { this.permissions = permissions }

        /**
         * build() copies the Builder's current values into a new Media. Calling it again after
         * more setter calls produces a separate instance that reflects the updated values.
         */
        fun build(): Media {
            return Media(id, userId, type, contentType, fileName, fileSize, status, originalWidth, originalHeight,
                    originalUrl, resizedUrl, thumbUrl, featureUrl, featureGif, featureColor, createdAt, token,
                    permissions)
        }
    }

    companion object {

        // If used, all uploaded files like pdf will be type = MEDIA_TYPE_DOCUMENT.
        const val MEDIA_TYPE_DOCUMENT = "document"

        const val MEDIA_TYPE_IMAGE = "image"

        const val MEDIA_TYPE_STICKER = "sticker"

        const val MEDIA_TYPE_VIDEO = "video"

        // Belongs to API media type "audio"
        const val MEDIA_TYPE_AUDIO = "audio"

        // Belongs to API media type "story_pdf"
        const val MEDIA_TYPE_STORY_PDF = "story_pdf"

        /**
         * JvmStatic lets Java code call Media.builder() directly instead of going through the
         * Companion object.
         */
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        /**
         * Unlike the Builder, this factory takes originalWidth and originalHeight as non-null Int
         * values. Every Media created here therefore has both dimensions set, although a passed 0
         * still makes aspectRatio return 1.0.
         */
        @JvmStatic
        fun create(id: String, userId: String?, @Type type: String?,
                   contentType: String?, fileName: String?, fileSize: String?,
                   status: String?, originalWidth: Int, originalHeight: Int,
                   originalUrl: String?, resizedUrl: String?, thumbUrl: String?,
                   featureUrl: String?, featureGif: String?, featureColor: String?,
                   createdAt: Date?, token: String?, mediaPermissions: MediaPermissions?): Media {
            return Media(id, userId, type, contentType, fileName, fileSize, status, originalWidth,
                    originalHeight, originalUrl, resizedUrl, thumbUrl, featureUrl, featureGif,
                    featureColor, createdAt, token, mediaPermissions)
        }

        /**
         * This returns whatever adapter the given Gson instance resolves for Media, so any
         * adapters or factories registered on that instance take part in reading and writing the
         * SerializedName keys.
         */
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<Media> {
            return gson.getAdapter(Media::class.java)
        }
    }
}

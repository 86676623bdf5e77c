/*
 * Models one video from an API response, with Gson mapping the thumbnail_urls key onto a
 * VideoThumbnails value. Two helpers turn nullable fields into usable values: a zero duration, or
 * the first thumbnail URL found. Video implements Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must read and write fields in the same order, and thumbnails are nested
 * by calling VideoThumbnails' own parcel code.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class Video(
    val id: String?,
    val title: String?,
    val description: String?,
    val duration: Int?,
    @SerializedName("thumbnail_urls") val thumbnailUrls: VideoThumbnails?
) : Parcelable {

    @Suppress("unused")
    fun safeDuration(): Int {
        // A missing duration becomes 0, so callers get a plain Int.
        return duration ?: 0
    }

    // Some videos may not contain all image sizes,
    // so the first available one is picked in order of priority.
    @Suppress("unused")
    fun safeLargeImageUrl(): String? {
        // Returns null when there are no thumbnails, and also when all four URLs are null.
        return thumbnailUrls
            ?.let {
                // The order here is the priority. For example, if high is null and medium and
                // defaultUrl are set, the medium URL is returned.
                arrayOf(
                    it.high,
                    it.medium,
                    it.defaultUrl,
                    it.standard
                ).firstNotNullOfOrNull { url -> url }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        // A 0/1 presence flag comes before each nullable non-string field, because writeInt cannot
        // carry null. The reader checks this flag before reading the value.
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (thumbnailUrls == null) dest.writeInt(0) else {
            dest.writeInt(1)
            this.thumbnailUrls.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun create(
            id: String,
            title: String?,
            description: String?,
            duration: Int?,
            videoThumbnails: VideoThumbnails?
        ) = Video(
            id,
            title,
            description,
            duration,
            videoThumbnails
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
            // The reads here match writeToParcel exactly: three strings, then a flag and duration,
            // then a flag and thumbnails. Reordering either side would shift every later field.
            override fun createFromParcel(parcel: Parcel) = Video(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else VideoThumbnails.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }
}

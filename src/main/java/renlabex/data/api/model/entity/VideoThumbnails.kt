/*
 * Holds up to four thumbnail URLs for a video, with the JSON key default mapped to defaultUrl. The
 * class implements Parcelable so it can be nested inside a parcelled Video. Its four strings are
 * written and read in one fixed order.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class VideoThumbnails(
    @SerializedName("default") val defaultUrl: String?,
    val high: String?,
    val medium: String?,
    val standard: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // There are no presence flags here, since Parcel.writeString accepts null and readString
        // returns it. The order is defaultUrl, high, medium, standard, and createFromParcel reads
        // them in that same order.
        dest.writeString(defaultUrl)
        dest.writeString(high)
        dest.writeString(medium)
        dest.writeString(standard)
    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun create(
            defaultUrl: String?,
            high: String?,
            medium: String?,
            standard: String?
        ) = VideoThumbnails(
            defaultUrl,
            high,
            medium,
            standard
        )

        @JvmField
        val CREATOR: Parcelable.Creator<VideoThumbnails> =
            object : Parcelable.Creator<VideoThumbnails> {
                override fun createFromParcel(parcel: Parcel) = VideoThumbnails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<VideoThumbnails>(size)
            }
    }
}

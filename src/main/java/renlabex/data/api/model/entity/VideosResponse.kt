/*
 * Holds one page of videos plus the token for the next page, mapped from JSON by Gson. The class
 * implements Parcelable by hand. It writes the list as a flag, a count, then one flag per element
 * followed by that Video's own parcel data. CREATOR rebuilds the list the same way, so null lists
 * and null elements survive the round trip.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class VideosResponse(
    val videos: List<Video?>?,
    @SerializedName("next_page_token") val nextPageToken: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, the list [v, null] with token t is written as 1, 2, 1, the fields of v, 0,
        // then t. A null list writes only 0 and then the token.
        if (videos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            for (i in videos.indices) {
                val element = videos[i]
                if (element == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    element.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(nextPageToken)
    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun create(videos: List<Video?>, nextPageToken: String?) = VideosResponse(
            videos,
            nextPageToken
        )

        @JvmField
        val CREATOR: Parcelable.Creator<VideosResponse> =
            object : Parcelable.Creator<VideosResponse> {
                // The outer flag, the size, and each element's flag are read in the same order
                // they were written. The token comes last, after every element has been read.
                override fun createFromParcel(parcel: Parcel) = VideosResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<Video?>(
                            size
                        ).apply {
                            // Each element's own 0/1 flag decides whether to add null or to decode
                            // a Video from the data that follows.
                            for (i in 0 until size) if (parcel.readInt() == 0) add(null)
                            else add(Video.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<VideosResponse>(size)
            }
    }
}

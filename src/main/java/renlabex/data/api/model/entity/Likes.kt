/*
 * Holds a titled like count and whether it is liked, read from JSON by Gson (field "value" becomes
 * liked) and passed between Android components as a Parcel or by Java serialization. The parcel
 * fields are written and read back in the same fixed order.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A response object representing likes from the Renlabex API.
 */
data class Likes(val title: String, val count: Int, @SerializedName("value") val liked: Boolean) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeInt(count)
            // Parcel has no boolean write here, so liked is stored as an int, 1 for true and 0 for
            // false.
            writeInt(if (liked) 1 else 0)
        }
    }

    companion object {
        fun create(title: String, count: Int, liked: Boolean) = Likes(title, count, liked)

        @JvmField
        val CREATOR: Parcelable.Creator<Likes> =
                object : Parcelable.Creator<Likes> {
                    // Reads title, count, liked in write order; any nonzero int becomes true, and
                    // a null title throws.
                    override fun createFromParcel(parcel: Parcel) = Likes(parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0)

                    override fun newArray(size: Int): Array<Likes?> = arrayOfNulls(size)
                }
    }
}

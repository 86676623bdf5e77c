/*
 * Holds the visual style of a takeover: a list of color strings, an icon URL and a background SVG
 * URL. The parcel carries the list first, then the two strings, and CREATOR reads them back in
 * that order. Both the list and the strings may be null.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TakeoverStyle constructor(

    val colors: List<String?>?,

    @field:SerializedName(
        "icon_url"
    ) val iconUrl: String?,

    @field:SerializedName(
        "background_svg_url"
    ) val backgroundSvgUrl: String?

) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeStringList writes -1 for a null list, and createStringArrayList returns null for
        // -1, so a null colors list survives the round trip.
        writeStringList(colors)
        writeString(iconUrl)
        writeString(backgroundSvgUrl)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TakeoverStyle> {

            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TakeoverStyle(
                    colors = createStringArrayList(),
                    iconUrl = readString(),
                    backgroundSvgUrl = readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TakeoverStyle>(size)
        }

        fun create(
            colors: List<String?>?,
            iconUrl: String?,
            backgroundSvgUrl: String?,
        ) = TakeoverStyle(
            colors = colors,
            iconUrl = iconUrl,
            backgroundSvgUrl = backgroundSvgUrl
        )
    }
}

/*
 * Holds the "next_page_token" JSON value, mapped through Gson's SerializedName, and parcels it as
 * one string.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NextPageTokenMeta(@SerializedName("next_page_token") val nextPageToken: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and the matching readString returns null, so an absent token
        // survives the round trip.
        dest.writeString(nextPageToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextPageTokenMeta> = object : Parcelable.Creator<NextPageTokenMeta> {
            override fun createFromParcel(source: Parcel): NextPageTokenMeta {
                return NextPageTokenMeta(source.readString())
            }

            override fun newArray(size: Int): Array<NextPageTokenMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}

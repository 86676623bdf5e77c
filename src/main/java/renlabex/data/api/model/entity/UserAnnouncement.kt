/*
 * Represents a user announcement, identified by id and a type string, with an optional takeover
 * payload, and can be passed through Android Parcels. writeToParcel and CREATOR must handle fields
 * in the same order: id, type, a presence flag, then the takeover's own data. Any change to one
 * side needs the same change on the other.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserAnnouncement(
    val id: String,
    @field:Type val type: String,
    val takeover: TakeoverAnnouncement? = null
) :
    Parcelable, Serializable {

    /**
     * Source retention drops this marker at compile time, so no type value is checked at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
    annotation class Type

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        // The flag lets the reader tell whether takeover data follows.
        if (takeover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            takeover.writeToParcel(dest, flags)
        }
    }

    companion object {
        const val TYPE_TAKEOVER = "takeover"

        @JvmField
        val CREATOR: Parcelable.Creator<UserAnnouncement> = object : Parcelable.Creator<UserAnnouncement> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                UserAnnouncement(
                    id = readString()!!,
                    type = readString()!!,
                    takeover = when(readInt()) {
                        // A 0 flag means no takeover was written; any other value hands the rest
                        // of the parcel to TakeoverAnnouncement.CREATOR.
                        0 -> null
                        else -> TakeoverAnnouncement.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<UserAnnouncement>(size)
        }
    }
}

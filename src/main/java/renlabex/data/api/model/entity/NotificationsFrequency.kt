/*
 * Pairs a nullable label with a nullable key and parcels them as two strings.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

data class NotificationsFrequency(
        val label: String?,
        val key: String?
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Parcel.writeString accepts null and readString returns it, so no presence flag is needed
        // here; the read order must stay label, then key.
        writeString(label)
        writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsFrequency> = Creator()
    }

    class Creator : Parcelable.Creator<NotificationsFrequency> {
        override fun createFromParcel(source: Parcel) = NotificationsFrequency(
                source.readString(),
                source.readString())

        override fun newArray(size: Int) = arrayOfNulls<NotificationsFrequency>(size)
    }
}

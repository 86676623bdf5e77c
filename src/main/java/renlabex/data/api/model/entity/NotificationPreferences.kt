/*
 * Groups email and push notification preferences and parcels each list by handing every element to
 * NotificationPreference's own parcel code. Each nullable list is written as a 0/1 presence flag,
 * then its size, then its elements in order. Creator reads them back in that same order.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

data class NotificationPreferences(
        val emails: List<NotificationPreference>?,
        val pushes: List<NotificationPreference>?
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (emails == null) writeInt(0) else {
            writeInt(1)
            // The size comes before the elements so the reader knows how many to read. An empty
            // list writes flag 1 and size 0, and it comes back empty rather than null.
            writeInt(emails.size)
            for (preference in emails) preference.writeToParcel(this, flags)
        }
        if (pushes == null) writeInt(0) else {
            writeInt(1)
            writeInt(pushes.size)
            for (preference in pushes) preference.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationPreferences> = Creator()
    }

    class Creator: Parcelable.Creator<NotificationPreferences> {
        override fun createFromParcel(source: Parcel) = NotificationPreferences(
                if (source.readInt() == 0) null else mutableListOf<NotificationPreference>().apply {
                    repeat(source.readInt()) { add(NotificationPreference.CREATOR.createFromParcel(source)) }
                },
                if (source.readInt() == 0) null else mutableListOf<NotificationPreference>().apply {
                    repeat(source.readInt()) { add(NotificationPreference.CREATOR.createFromParcel(source)) }
                })

        override fun newArray(size: Int) = arrayOfNulls<NotificationPreferences>(size)
    }
}

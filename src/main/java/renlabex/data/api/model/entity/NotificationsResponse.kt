/*
 * Wraps one page of notifications, plus the token that arrives in JSON as next_page_token, and
 * parcels both. Both the list and each of its elements may be null, so it writes two levels of 0/1
 * flags.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    val notifications: List<Notification?>?,
    @SerializedName("next_page_token") val nextPageToken: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (notifications == null) writeInt(0) else {
            writeInt(1)
            writeInt(notifications.size)
            for (notification in notifications) {
                // Each element carries its own flag. A list [a, null, b] writes size 3, then 1 and
                // a, then 0, then 1 and b, and reads back with the null kept in place.
                if (notification == null) writeInt(0) else {
                    writeInt(1)
                    notification.writeToParcel(this, flags)
                }
            }
        }
        writeString(nextPageToken)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<NotificationsResponse> {
        override fun createFromParcel(source: Parcel) = NotificationsResponse(
            if (source.readInt() == 0) null else mutableListOf<Notification?>().apply {
                repeat(source.readInt()) { add(if (source.readInt() == 0) null else Notification.CREATOR.createFromParcel(source)) }
            },
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<NotificationsResponse>(size)
    }
}

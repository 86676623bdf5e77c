/*
 * Wraps the single optional date that Gson reads from the notification_date key, and lets it
 * travel in a Parcel. Writer and reader agree on one serializable slot, and because
 * writeSerializable accepts null, a missing date needs no flag.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class NotificationDateMeta(
    @SerializedName("notification_date") val notificationDate: Date?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(notificationDate)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationDateMeta> {
            override fun createFromParcel(parcel: Parcel): NotificationDateMeta {
                // A null date written earlier comes back as null here.
                return NotificationDateMeta(
                    notificationDate = parcel.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<NotificationDateMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}

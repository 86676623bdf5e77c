/*
 * Holds a notification's action text with optional moment and reaction ids, read from the JSON
 * keys moment_id and reaction_id, and moves them through a Parcel as three strings.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MomentNotification constructor(
        val action: String,
        @SerializedName("moment_id")
        val momentId: String?,
        @SerializedName("reaction_id")
        val reactionId: String?
) : Parcelable {

    /**
     * Write order must match createFromParcel; null ids go in as null strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(momentId)
        dest.writeString(reactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes the raw action text to NotificationAction.from and returns its String result.
     */
    fun notificationAction(): String {
        return NotificationAction.Companion.from(action)
    }

    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<MomentNotification> {
            // The !! throws if the action string read back is null.
            override fun createFromParcel(parcel: Parcel): MomentNotification {
                return MomentNotification(
                        parcel.readString()!!, parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MomentNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
}

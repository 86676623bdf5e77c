/*
 * Holds a note notification's raw action plus optional note and comment ids taken from JSON. It
 * parcels the three strings in a fixed order: action, noteId, commentId.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NoteNotification(val action: String, @SerializedName("note_id") val noteId: String?, @SerializedName("comment_id") val commentId: String?) : Parcelable {

    /**
     * Computed on each call from the raw action string; nothing is cached.
     */
    fun notificationAction(): String = NotificationAction.from(action)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(noteId)
        dest.writeString(commentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteNotification> = object : Parcelable.Creator<NoteNotification> {
            override fun createFromParcel(source: Parcel): NoteNotification {
                // The reads follow the write order, and !! makes a null first string throw
                // NullPointerException rather than build an instance with a null action.
                return NoteNotification(source.readString()!!, source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<NoteNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
}

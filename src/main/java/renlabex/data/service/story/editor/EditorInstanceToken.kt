/*
 * Holds one UUID string in a parcelable token, giving each editor instance an identity that
 * survives parcelling.
 */
package renlabex.data.service.story.editor

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * The default creates a fresh random UUID for each construction. Equality compares only uuid, so a
 * token read back from a parcel equals the one that was written.
 */
data class EditorInstanceToken(val uuid: String = UUID.randomUUID().toString()) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditorInstanceToken> {
            override fun createFromParcel(parcel: Parcel): EditorInstanceToken = EditorInstanceToken(parcel.readString()!!)

            override fun newArray(size: Int): Array<EditorInstanceToken?> = arrayOfNulls(size)
        }
    }
}

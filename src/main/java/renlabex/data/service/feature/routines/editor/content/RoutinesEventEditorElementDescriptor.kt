/*
 * Gives an editor element a string identity that survives parcelling and diffing: writeToParcel
 * stores only the id and CREATOR reads it back in the same order, while data-class equality and
 * diffId both rest on the id alone.
 */
package renlabex.data.service.feature.routines.editor.content

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import renlabex.utility.diff.Diffable

data class RoutinesEventEditorElementDescriptor(val id: String) : Parcelable, Diffable {

    override val diffId: Any
        get() = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RoutinesEventEditorElementDescriptor> = object : Parcelable.Creator<RoutinesEventEditorElementDescriptor> {
            override fun createFromParcel(parcel: Parcel): RoutinesEventEditorElementDescriptor {
                return RoutinesEventEditorElementDescriptor(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RoutinesEventEditorElementDescriptor?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This is a getter, not a stored value, so each read builds a new descriptor with a fresh
         * random UUID.
         */
        val new: RoutinesEventEditorElementDescriptor
            get() = RoutinesEventEditorElementDescriptor(UUID.randomUUID().toString())

    }
}

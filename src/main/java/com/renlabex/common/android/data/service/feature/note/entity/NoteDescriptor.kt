/*
 * Wraps a note id so it can pass through a Parcel and be matched by diffId, which is simply the
 * id. It is also its own NoteDescriptorConvertible.
 */
package com.renlabex.common.android.data.service.feature.note.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class NoteDescriptor(val id: String) : Parcelable, Diffable, NoteDescriptorConvertible {

    /**
     * Reads the single string that writeToParcel writes; a null string throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override val diffId: Any
        get() = id

    override val noteDescriptor
        get() = this

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<NoteDescriptor> {
        override fun createFromParcel(parcel: Parcel): NoteDescriptor {
            return NoteDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<NoteDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Identifies a comment by its own id plus the id of the note it belongs to, and lets it pass
 * through a Parcel and be matched by diffId. It also serves as its own
 * NoteCommentDescriptorConvertible.
 */
package com.renlabex.common.android.data.service.feature.note.entity

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable

data class NoteCommentDescriptor(val id: String, val noteId: String) : Parcelable, Diffable, NoteCommentDescriptorConvertible {
    /**
     * Reads the fields back in the order writeToParcel wrote them, id then noteId; a null string
     * throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!)

    /**
     * Joins both ids, so id "c1" with noteId "n4" gives "c1n4".
     */
    override val diffId: Any
        get() = id + noteId

    override val noteCommentDescriptor
        get() = this

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(noteId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoteCommentDescriptor> {
        override fun createFromParcel(parcel: Parcel): NoteCommentDescriptor {
            return NoteCommentDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<NoteCommentDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}

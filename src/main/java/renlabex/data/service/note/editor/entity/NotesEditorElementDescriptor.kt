/*
 * Names one editor element by a string id that can be written to a Parcel. New ids come from
 * random UUIDs, and the descriptor is its own diff id and its own descriptor.
 */
package renlabex.data.service.note.editor.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import renlabex.utility.diff.Diffable

data class NotesEditorElementDescriptor(val id: String) : Parcelable, Diffable, NotesEditorElementDescriptorConvertible {

    companion object {

        /**
         * Each read makes a fresh random id, so keep the result instead of reading the property
         * twice.
         */
        val new: NotesEditorElementDescriptor
            get() = NotesEditorElementDescriptor(UUID.randomUUID().toString())

        @JvmField
        val CREATOR: Parcelable.Creator<NotesEditorElementDescriptor> = Creator()
    }

    class Creator : Parcelable.Creator<NotesEditorElementDescriptor> {

        override fun createFromParcel(parcel: Parcel): NotesEditorElementDescriptor {
            // Reads back the one string that writeToParcel writes, so the two methods must stay in
            // step.
            return NotesEditorElementDescriptor(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NotesEditorElementDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Diffing matches descriptors by their raw id string.
     */
    override val diffId: Any = id

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = this

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }
}

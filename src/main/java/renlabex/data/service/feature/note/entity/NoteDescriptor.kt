/*
 * Identifies a note by its id alone. Parcelize makes it Parcelable, and it returns itself as its
 * own descriptor.
 */
package renlabex.data.service.feature.note.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class NoteDescriptor(
    val id: String
) : Parcelable, Diffable, NoteDescriptorConvertible {

    override val noteDescriptor
        get() = this

    /**
     * The note id on its own is the diff key.
     */
    override val diffId: Any
        get() = id
}

/*
 * Identifies a comment by its own id plus its note's id. Parcelize makes it Parcelable, and it
 * returns itself as its own descriptor.
 */
package renlabex.data.service.feature.note.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class NoteCommentDescriptor(
    val id: String,
    val noteId: String,
) : Parcelable, Diffable, NoteCommentDescriptorConvertible {

    override val noteCommentDescriptor
        get() = this

    /**
     * Joins the two ids as strings, so id "c1" with noteId "n4" gives "c1n4".
     */
    override val diffId: Any
        get() = id + noteId
}

/*
 * Parcelable destinations for showing a note; currently only a target comment identified by its
 * descriptor.
 */
package renlabex.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

sealed class NoteShowDestinationPoint : Parcelable {
    @Parcelize
    data class Comment(val commentDescriptor: NoteCommentDescriptor) : NoteShowDestinationPoint()
}

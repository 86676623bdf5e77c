/*
 * Parcelable request to show the note named by a descriptor, with an optional destination point
 * that defaults to null.
 */
package renlabex.data.service.note.show

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.ui.NoteShowDestinationPoint

@Parcelize
data class NoteShowType(
    val noteDescriptor: NoteDescriptor,
    val destination: NoteShowDestinationPoint? = null
) : Parcelable

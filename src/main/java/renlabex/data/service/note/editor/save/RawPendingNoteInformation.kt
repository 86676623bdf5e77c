/*
 * Pairs a pending note's detail with an optional centre and a child. It acts as a
 * NoteDescriptorConvertible by forwarding to the detail's descriptor.
 */
package renlabex.data.service.note.editor.save

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptorConvertible
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.user.ChildDescriptor

internal data class RawPendingNoteInformation(
    val detail: NoteDetail,
    val centreDescriptor: CentreDescriptor?,
    val child: ChildDescriptor,
) : NoteDescriptorConvertible {
    override val noteDescriptor: NoteDescriptor get() = detail.noteDescriptor
    /**
     * This compiles only because NoteDetail is a NotePreview; the property returns the same
     * object.
     */
    val preview: NotePreview get() = detail

}

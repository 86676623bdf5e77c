/*
 * Turns each preview request info into a ConcreteNotePreview from its note and user, keeping list
 * order and length and dropping the info's other fields.
 */
package renlabex.data.service.note.entity

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.NotePreview

internal object PreviewsListMapper :
    Function<List<NotePreviewRequestInfo>, List<NotePreview>> {
    override fun apply(previews: List<NotePreviewRequestInfo>): List<NotePreview> {
        return previews.map { info ->
            ConcreteNotePreview(
                info.note,
                info.user
            )
        }
    }
}

/*
 * Wraps each pending note preview in a ContentActivityPreview.Note, one output per input in the
 * same order, so an empty list maps to empty.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.NotePreview

internal object NotePreviewMapper : Function<List<NotePreview>, List<ContentActivityPreview.Note>> {
    override fun apply(pendingNotes: List<NotePreview>): List<ContentActivityPreview.Note> {
        return pendingNotes.map { preview -> ContentActivityPreview.Note(preview) }
    }
}

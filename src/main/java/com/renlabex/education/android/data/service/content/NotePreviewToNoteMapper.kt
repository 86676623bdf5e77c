/*
 * Wraps each NotePreview in a ContentActivityPreview.Note as an RxJava Function over whole lists,
 * giving one entry per input in the same order.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.preview.NotePreview
import io.reactivex.rxjava3.functions.Function

internal object NotePreviewToNoteMapper : Function<List<NotePreview>, List<ContentActivityPreview.Note>> {
    override fun apply(pendingNotes: List<NotePreview>): List<ContentActivityPreview.Note> =
        pendingNotes.map { ContentActivityPreview.Note(it) }
}

/*
 * Wraps each request info in a ConcreteNoteCommentPreview, keeping list order and size.
 */
package com.renlabex.education.android.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function

private object ConcretePreviewListMapper :
    Function<List<NoteCommentRequestInfo>, List<ConcreteNoteCommentPreview>> {
    override fun apply(it: List<NoteCommentRequestInfo>) =
        it.map { info -> ConcreteNoteCommentPreview(info) }
}

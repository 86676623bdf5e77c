/*
 * An RxJava Function that reduces a list of pending comment requests to the note comment
 * descriptors among them.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import io.reactivex.rxjava3.functions.Function

internal object PendingRequestsToNoteComments :
    Function<List<CommentRequestDescriptor>, List<NoteCommentDescriptor>> {
    /**
     * Non-Note requests are dropped, so the output can be shorter than the input. An empty list
     * gives an empty list, and order is kept.
     */
    override fun apply(pendingComments: List<CommentRequestDescriptor>): List<NoteCommentDescriptor> =
        pendingComments.mapNotNull { it.noteCommentDescriptor }
}

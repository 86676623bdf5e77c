/*
 * An RxJava Function that maps a PendingCommentError to an Optional NoteCommentDescriptor, read
 * from the descriptor of the request that failed.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.comments.PendingCommentError
import io.reactivex.rxjava3.functions.Function

internal object PendingErrorToOptionalNoteComment : Function<PendingCommentError, Optional<NoteCommentDescriptor>> {
    override fun apply(it: PendingCommentError): Optional<NoteCommentDescriptor> {
        // Errors on request types other than Note give a null descriptor before toOptional wraps
        // it.
        return it.commentRequestDescriptor.noteCommentDescriptor.toOptional()
    }
}

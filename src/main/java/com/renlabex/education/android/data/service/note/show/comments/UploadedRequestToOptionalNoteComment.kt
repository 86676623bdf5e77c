/*
 * An RxJava Function that turns a CommentRequestDescriptor taken from the uploaded stream into an
 * Optional NoteCommentDescriptor, using the same noteCommentDescriptor extension.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.comments.CommentRequestDescriptor
import io.reactivex.rxjava3.functions.Function

internal object UploadedRequestToOptionalNoteComment :
    Function<CommentRequestDescriptor, Optional<NoteCommentDescriptor>> {
    /**
     * Request types other than Note produce null, which toOptional then wraps.
     */
    override fun apply(it: CommentRequestDescriptor): Optional<NoteCommentDescriptor> =
        it.noteCommentDescriptor.toOptional()
}

/*
 * Wraps a comment descriptor in the Uploaded state-change info, so a stream of uploaded
 * descriptors becomes a stream of uploaded events.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import io.reactivex.rxjava3.functions.Function

private object UploadedStateChangeMapper :
    Function<NoteCommentDescriptor, NoteCommentStateChangeInfo.Uploaded> {
    override fun apply(it: NoteCommentDescriptor) = NoteCommentStateChangeInfo.Uploaded(it)
}

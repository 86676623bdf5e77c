/*
 * Wraps a comment descriptor in the Error state-change info, so a stream of failed descriptors
 * becomes a stream of error events.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import io.reactivex.rxjava3.functions.Function

private object ErrorStateChangeMapper :
    Function<NoteCommentDescriptor, NoteCommentStateChangeInfo.Error> {
    override fun apply(it: NoteCommentDescriptor) = NoteCommentStateChangeInfo.Error(it)
}

/*
 * Wraps a comment descriptor in the Enqueued variant of NoteCommentStateChangeInfo, turning a
 * descriptor stream into enqueued state changes.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object ToEnqueuedStateChange : io.reactivex.rxjava3.functions.Function<NoteCommentDescriptor, NoteCommentStateChangeInfo.Enqueued> {

  override fun apply(it: NoteCommentDescriptor): NoteCommentStateChangeInfo.Enqueued =
    NoteCommentStateChangeInfo.Enqueued(it)

}

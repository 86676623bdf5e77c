/*
 * Wraps a comment descriptor in the Error variant of NoteCommentStateChangeInfo, turning a
 * descriptor stream into error state changes.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object ToErrorStateChange : io.reactivex.rxjava3.functions.Function<NoteCommentDescriptor, NoteCommentStateChangeInfo.Error> {

  override fun apply(it: NoteCommentDescriptor): NoteCommentStateChangeInfo.Error =
    NoteCommentStateChangeInfo.Error(it)

}

/*
 * Wraps a comment descriptor in the Uploaded variant of NoteCommentStateChangeInfo, turning a
 * descriptor stream into uploaded state changes.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object ToUploadedStateChange : io.reactivex.rxjava3.functions.Function<NoteCommentDescriptor, NoteCommentStateChangeInfo.Uploaded> {

  override fun apply(it: NoteCommentDescriptor): NoteCommentStateChangeInfo.Uploaded =
    NoteCommentStateChangeInfo.Uploaded(it)

}

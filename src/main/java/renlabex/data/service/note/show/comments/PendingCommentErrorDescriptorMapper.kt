/*
 * Takes a pending comment upload error, reaches its note comment descriptor through the request
 * descriptor, and wraps it with toOptional since Rx streams cannot carry null.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.PendingCommentError
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.utility.extension.toOptional

internal object PendingCommentErrorDescriptorMapper : Function<PendingCommentError, Optional<NoteCommentDescriptor>> {
  override fun apply(it: PendingCommentError) =
    it
      .commentRequestDescriptor
      .noteCommentDescriptor
      .toOptional()
}

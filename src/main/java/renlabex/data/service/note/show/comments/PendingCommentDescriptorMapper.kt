/*
 * Maps a comment request descriptor to its note comment descriptor, wrapped through toOptional
 * because Rx streams cannot carry null values.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.comments.CommentRequestDescriptor
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.utility.extension.toOptional

internal object PendingCommentDescriptorMapper : Function<CommentRequestDescriptor, Optional<NoteCommentDescriptor>> {
  override fun apply(it: CommentRequestDescriptor) =
    it
      .noteCommentDescriptor
      .toOptional()
}

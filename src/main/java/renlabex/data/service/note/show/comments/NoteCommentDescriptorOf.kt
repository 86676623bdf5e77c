/*
 * Reads the descriptor out of a note comment preview; ToServiceValues uses it as the key function.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

internal object NoteCommentDescriptorOf : (NoteCommentPreview) -> NoteCommentDescriptor {

  override fun invoke(p: NoteCommentPreview): NoteCommentDescriptor =
    p.noteCommentDescriptor

}

package renlabex.data.service.note.show.comments

import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

private object NoteCommentDescriptorOf : (NoteCommentPreview) -> NoteCommentDescriptor {

  override fun invoke(p: NoteCommentPreview): NoteCommentDescriptor =
    p.noteCommentDescriptor

}

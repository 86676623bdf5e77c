package com.renlabex.education.android.data.service.note.show.comments

// Reference to the descriptor property of a comment preview.
private val noteCommentDescriptorGetter = NoteCommentPreview::noteCommentDescriptor

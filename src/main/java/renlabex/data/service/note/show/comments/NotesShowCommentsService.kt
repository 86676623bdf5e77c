/*
 * Binds the generic comment service to note descriptors and NoteCommentStateChangeInfo, and joins
 * the next-page and countable contracts without declaring members of its own.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.CountableService
import renlabex.data.service.NextPageService
import renlabex.data.service.comments.ShowCommentsService
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor

interface NotesShowCommentsService :
    ShowCommentsService<NoteCommentDescriptor, NoteCommentStateChangeInfo>,
    NextPageService,
    CountableService

/*
 * Note comment preview type joining the shared comment preview with a note comment descriptor.
 */
package renlabex.data.service.note.show.comments

import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.note.entity.NoteCommentDescriptorConvertible

interface NoteCommentPreview : CommentPreview, NoteCommentDescriptorConvertible

/*
 * Joins the generic comment preview contract with conversion to a note comment descriptor.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptorConvertible
import com.renlabex.education.android.data.service.comments.CommentPreview

interface NoteCommentPreview : CommentPreview, NoteCommentDescriptorConvertible

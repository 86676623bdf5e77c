/*
 * Specializes the generic comment service to note comment descriptors and note comment state
 * changes, and also takes on the NextPageService and CountableService contracts.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.comments.ShowCommentsService

interface NotesShowCommentsService : ShowCommentsService<
    NoteCommentDescriptor,
    NoteCommentStateChangeInfo
>, NextPageService, CountableService

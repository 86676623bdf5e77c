/*
 * Bundles a Note together with a UserPreviewRow as one value.
 */
package com.renlabex.education.android.data.service.note.entity

import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import note.data.Note

data class NotePreviewRequestInfo(
    val note: Note,
    val user: UserPreviewRow
)

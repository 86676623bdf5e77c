/*
 * Holds one story preview's text, two media lists, status, counts, dates, permissions and
 * contributors as an immutable data class with no logic of its own.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.common.android.data.api.entity.CentreTeacher
import com.renlabex.common.android.data.api.entity.StoryPermissions
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.model.entity.Media
import java.util.Date

/**
 * Only id is non-null; every other field may be absent, so callers must null-check before use.
 */
data class StoryPreviewRow(
        val id: String,
        val title: String?,
        val displaySubtitle: String?,
        val excerpt: String?,
        val previewMedia: List<Media>?,
        val media: List<Media>?,
        val status: StoryStatus?,
        val likesCount: Long?,
        val commentsCount: Long?,
        val date: Date?,
        val updatedAt: Date?,
        val permissions: StoryPermissions?,
        val sharedEducationContributors: List<CentreTeacher>?,
        val hasCollaboration: Boolean?
)

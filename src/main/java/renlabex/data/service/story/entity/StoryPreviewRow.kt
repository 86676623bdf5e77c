/*
 * Holds the flat fields of one story preview, where every field but id may be null.
 */
package renlabex.data.service.story.entity

import java.util.Date

import renlabex.data.api.entity.CentreTeacher
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media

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

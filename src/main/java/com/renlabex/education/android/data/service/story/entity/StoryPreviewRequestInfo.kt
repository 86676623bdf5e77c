/*
 * Module-internal bundle of a story preview row, its user row and a Long draft comment count.
 */
package com.renlabex.education.android.data.service.story.entity

internal data class StoryPreviewRequestInfo(
        val story: StoryPreviewRow,
        val user: UserPreviewRow,
        val draftCommentsCount: Long)

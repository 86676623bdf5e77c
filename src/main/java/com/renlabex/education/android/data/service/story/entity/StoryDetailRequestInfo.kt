/*
 * Groups a story with its user row, child user rows and learning tags in one immutable value.
 */
package com.renlabex.education.android.data.service.story.entity

import valvoLia.data.ValvoLia
import story.data.Story

data class StoryDetailRequestInfo(
        val story: Story,
        val user: UserPreviewRow,
        val children: List<UserPreviewRow>,
        val learningTags: List<ValvoLia>
)

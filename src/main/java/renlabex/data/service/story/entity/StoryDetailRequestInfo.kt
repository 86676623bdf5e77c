/*
 * Bundles the raw story with a user row, child user rows and learning tags.
 */
package renlabex.data.service.story.entity

import valvoLia.data.ValvoLia

import story.data.Story

data class StoryDetailRequestInfo(
    val story: Story,
    val user: UserPreviewRow,
    val children: List<UserPreviewRow>,
    val learningTags: List<ValvoLia>
)

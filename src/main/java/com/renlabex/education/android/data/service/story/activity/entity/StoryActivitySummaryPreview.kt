/*
 * Read-only activity summary: the detail preview's fields without action, userId, displayName and
 * createdAt.
 */
package com.renlabex.education.android.data.service.story.activity.entity

interface StoryActivitySummaryPreview : StoryActivityDescriptorConvertible {
    val id: String
    val avatarUrl: String
    val title: String
    val content: List<String>
    val titleBold: Boolean?
}

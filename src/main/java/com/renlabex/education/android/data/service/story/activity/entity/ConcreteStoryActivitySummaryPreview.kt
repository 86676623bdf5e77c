/*
 * Adapts a StoryActivitySummary to StoryActivitySummaryPreview, storing each value once at
 * construction rather than reading through to the source.
 */
package com.renlabex.education.android.data.service.story.activity.entity

import story.data.StoryActivitySummary

internal class ConcreteStoryActivitySummaryPreview(summary: StoryActivitySummary) : StoryActivitySummaryPreview {
    override val id: String = summary.id
    /**
     * Derived from the copied id, as in the detail preview.
     */
    override val storyActivityDescriptor: StoryActivityDescriptor = StoryActivityDescriptor(id)
    override val avatarUrl: String = summary.avatar_url
    override val title: String = summary.title
    override val content: List<String> = summary.content
    override val titleBold: Boolean? = summary.title_bold
}

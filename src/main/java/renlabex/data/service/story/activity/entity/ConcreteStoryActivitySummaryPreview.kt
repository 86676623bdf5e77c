/*
 * Adapts a StoryActivitySummary to StoryActivitySummaryPreview, exposing its id, avatar, content,
 * title and bold flag, plus a StoryActivityDescriptor built from the same id.
 */
package renlabex.data.service.story.activity.entity

import story.data.StoryActivitySummary

class ConcreteStoryActivitySummaryPreview(summary: StoryActivitySummary) : StoryActivitySummaryPreview {

    override val storyActivityDescriptor = StoryActivityDescriptor(summary.id)
    override val id = summary.id
    override val avatarUrl = summary.avatar_url
    override val content = summary.content
    override val title = summary.title
    override val titleBold = summary.title_bold
}

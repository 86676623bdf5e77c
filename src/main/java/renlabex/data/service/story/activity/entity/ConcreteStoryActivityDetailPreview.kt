/*
 * Adapts a StoryActivityDetail to the StoryActivityDetailPreview interface by renaming its
 * snake_case fields to camelCase properties and wrapping its id in a StoryActivityDescriptor.
 */
package renlabex.data.service.story.activity.entity

import story.data.StoryActivityDetail

class ConcreteStoryActivityDetailPreview(detail: StoryActivityDetail) : StoryActivityDetailPreview {

    override val id = detail.id
    override val storyActivityDescriptor = StoryActivityDescriptor(detail.id)
    override val action = detail.action
    override val userId = detail.user_id
    override val displayName = detail.display_name
    override val avatarUrl = detail.avatar_url
    override val content = detail.content
    override val title = detail.title
    /**
     * Property types are inferred from the detail's fields, so created_at there must be a non-null
     * Date to satisfy the interface.
     */
    override val createdAt = detail.created_at
    override val titleBold = detail.title_bold
}

/*
 * Adapts a StoryActivityDetail record from story.data to the StoryActivityDetailPreview interface
 * by copying each value once at construction, mapping snake_case source fields to camelCase
 * properties.
 */
package com.renlabex.education.android.data.service.story.activity.entity

import story.data.StoryActivityDetail
import java.util.Date

internal class ConcreteStoryActivityDetailPreview(detail: StoryActivityDetail) : StoryActivityDetailPreview {
    override val id: String = detail.id
    /**
     * Built from the copied id, so the descriptor and id always match.
     */
    override val storyActivityDescriptor: StoryActivityDescriptor = StoryActivityDescriptor(id)
    override val action: String = detail.action
    override val userId: String = detail.user_id
    override val displayName: String = detail.display_name
    override val avatarUrl: String = detail.avatar_url
    override val title: String = detail.title
    override val content: List<String> = detail.content
    override val createdAt: Date = detail.created_at
    override val titleBold: Boolean? = detail.title_bold
}

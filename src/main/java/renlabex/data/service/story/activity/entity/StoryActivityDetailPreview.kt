package renlabex.data.service.story.activity.entity

import java.util.Date

/**
 * External interactions with a story activity should be done via [StoryActivityDescriptor].
 */
interface StoryActivityDetailPreview : StoryActivityDescriptorConvertible {
    val id: String
    val userId: String?
    val action: String?
    val content: List<String>?
    val title: String?
    val displayName: String?
    val avatarUrl: String?
    val createdAt: Date
    /**
     * Nullable, so absence is distinct from false.
     */
    val titleBold: Boolean?
}

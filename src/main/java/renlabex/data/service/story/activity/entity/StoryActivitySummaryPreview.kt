package renlabex.data.service.story.activity.entity

/**
 * External interactions with a story activity should be done via [StoryActivityDescriptor].
 */
interface StoryActivitySummaryPreview : StoryActivityDescriptorConvertible {
    val id: String
    val content: List<String>?
    val title: String?
    val avatarUrl: String?
    /**
     * Nullable, so absence is distinct from false.
     */
    val titleBold: Boolean?
}

package renlabex.data.service.story.entity

/**
 * Pairs a story preview row with a user row and its draft comments count.
 */
data class StoryPreviewRequestInfo(val story: StoryPreviewRow,
                                   val user: UserPreviewRow,
                                   val draftCommentsCount: Long
)

/*
 * Declares the read-only view of a channel post: its content, author, media, comment previews and
 * flags, plus conversion to a channel item descriptor.
 */
package renlabex.data.service.feature.messages.entity

import java.util.Date
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview

/**
 * [ChannelPostPreview] presents post data for display.
 */
interface ChannelPostPreview : ChannelItemDescriptorConvertible {
    val abilities: ChannelPostAbilities
    val comments: List<ChannelPostCommentPreview>
    /**
     * Declared apart from comments, so implementations supply it separately from that list's size.
     */
    val commentsCount: Int
    val createdAt: Date
    val isAnnouncement: Boolean
    val isTeacherOnly: Boolean
    val media: List<MediumPreview>
    val message: String?
    val updatedAt: Date
    val user: UserPreview
}

/*
 * Read-only view of a channel post for display, pairing its content and author with the abilities
 * that gate actions on it.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import java.util.Date

interface ChannelPostPreview : ChannelItemDescriptorConvertible {
    val user: UserPreview
    val message: String
    val media: List<MediumPreview>
    val abilities: ChannelPostAbilities
    val comments: List<ChannelPostCommentPreview>
    /**
     * Nothing here ties this count to the size of comments; the count and the list are supplied
     * separately.
     */
    val commentsCount: Int
    val isAnnouncement: Boolean
    val isTeacherOnly: Boolean
    val createdAt: Date
    val updatedAt: Date
}

/*
 * Pairs a channel post with a user preview row as one data-class value.
 */
package com.renlabex.education.android.data.service.feature.messages.post

import channel.data.ChannelPost
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow

internal data class ChannelPostRequestInfo(
    val post: ChannelPost,
    val user: UserPreviewRow
)

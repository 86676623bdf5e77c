/*
 * Wraps a channel.data.ChannelInteractiveDetail and exposes its title, type and post-creation
 * permission through the app-side ChannelInteractiveDetail interface, reading the wrapped object
 * again on each access.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import channel.data.ChannelInteractiveDetail
import com.renlabex.common.android.data.api.entity.ChannelType

data class ConcreteChannelInteractiveDetail(private val interactiveDetail: ChannelInteractiveDetail) : com.renlabex.education.android.data.service.feature.messages.entity.ChannelInteractiveDetail {

    override val displayTitle: String
        get() = interactiveDetail.display_title

    override val type: ChannelType
        get() = interactiveDetail.type

    /**
     * Missing permissions count as no right to create a post.
     */
    override val canCreatePost: Boolean
        get() = interactiveDetail.permissions?.createPost ?: false
}

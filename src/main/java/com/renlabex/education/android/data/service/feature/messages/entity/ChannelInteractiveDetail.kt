/*
 * Read-only channel details: its title, type and whether posting is allowed.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import com.renlabex.common.android.data.api.entity.ChannelType

interface ChannelInteractiveDetail {
    val displayTitle: String
    val type: ChannelType
    val canCreatePost: Boolean
}

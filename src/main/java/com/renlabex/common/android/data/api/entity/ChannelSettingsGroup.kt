/*
 * Groups channel settings under an optional title and description; any field may be null.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelSettingsGroup(
    val title: String?,
    val description: String?,
    val settings: List<ChannelSetting>?
)

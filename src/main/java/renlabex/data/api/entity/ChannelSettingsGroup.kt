/*
 * Groups channel settings under an optional title and description; the list itself may be null.
 */
package renlabex.data.api.entity

data class ChannelSettingsGroup(
    val title: String?,
    val description: String?,
    val settings: List<ChannelSetting>?
)

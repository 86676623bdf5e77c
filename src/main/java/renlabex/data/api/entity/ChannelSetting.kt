/*
 * Holds one channel setting: its id, an optional type and an optional boolean payload.
 */
package renlabex.data.api.entity

data class ChannelSetting(
    val id: String,
    val type: ChannelSettingType?,
    val boolean: ChannelSettingBoolean?
)

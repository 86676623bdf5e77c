/*
 * Holds one channel setting: its id, optional type and optional boolean payload.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelSetting(
    val id: String,
    val type: ChannelSettingType?,
    val boolean: ChannelSettingBoolean?
)

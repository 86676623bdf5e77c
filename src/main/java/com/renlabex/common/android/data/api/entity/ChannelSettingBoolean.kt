/*
 * Holds a named boolean setting whose value may be absent (null).
 */
package com.renlabex.common.android.data.api.entity

data class ChannelSettingBoolean(
    val name: String,
    val value: Boolean?
)

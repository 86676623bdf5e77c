/*
 * Carries a named boolean setting whose value may be null.
 */
package renlabex.data.api.entity

data class ChannelSettingBoolean(val name: String, val value: Boolean?)

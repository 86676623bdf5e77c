/*
 * A sticker on a reaction: its id and icon URL.
 */
package renlabex.data.api.entity

data class MomentSticker(val id: String, val iconUrl: String)

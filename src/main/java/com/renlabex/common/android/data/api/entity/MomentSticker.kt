/*
 * A sticker on a reaction, given by id and icon URL.
 */
package com.renlabex.common.android.data.api.entity

data class MomentSticker(val id: String, val iconUrl: String)

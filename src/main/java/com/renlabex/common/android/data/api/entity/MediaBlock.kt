/*
 * Gson-mapped media block: an optional key read from media_item_key plus optional styles.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class MediaBlock(
    @SerializedName("media_item_key")
    val mediaItemKey: String?,
    val styles: MediaBlockStyles?
)

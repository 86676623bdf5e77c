/*
 * Gson model of a media block with a nullable "media_item_key" and nullable styles.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class MediaBlock(
    @SerializedName("media_item_key")
    val mediaItemKey: String?,
    val styles: MediaBlockStyles?,
)

/*
 * Gson model of media block styles; when a Kotlin call omits them, objectFit defaults to Contain
 * and the border and background colors default to null.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class MediaBlockStyles(
    @SerializedName("object_fit")
    val objectFit: MediaBlockObjectFit? = MediaBlockObjectFit.Contain,
    @SerializedName("border_color")
    val borderColor: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
)

/*
 * Styling for a media block, read from the object_fit, border_color and background_color keys; the
 * two colors are kept as strings.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without arguments, objectFit is Contain and both colors are null.
 */
data class MediaBlockStyles(
    @SerializedName("object_fit")
    val objectFit: MediaBlockObjectFit? = MediaBlockObjectFit.Contain,
    @SerializedName("border_color")
    val borderColor: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null
)

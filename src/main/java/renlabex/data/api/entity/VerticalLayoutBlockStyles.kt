/*
 * Vertical layout styling with one optional background colour string from "background_color".
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class VerticalLayoutBlockStyles(
    @SerializedName("background_color") val backgroundColor: String? = null
)

/*
 * Holds a layout's background colour, read from JSON key background_color.
 */
package renlabex.data.api.model.entity

import com.google.gson.annotations.SerializedName

data class VerticalLayoutBlockStyles(@SerializedName("background_color") val backgroundColor: String? = null)

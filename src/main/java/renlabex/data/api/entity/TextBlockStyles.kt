/*
 * Text styles carrying an optional font family list, read from "font_family".
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class TextBlockStyles(@SerializedName("font_family") val fontFamily: List<String>? = null)

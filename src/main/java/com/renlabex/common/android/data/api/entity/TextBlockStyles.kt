/*
 * Text styling for a text block, whose nullable font_family list defaults to null.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class TextBlockStyles(@SerializedName("font_family") val fontFamily: List<String>? = null)

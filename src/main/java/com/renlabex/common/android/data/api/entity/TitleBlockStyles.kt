/*
 * Gson-mapped styling for title blocks, in which every field is nullable and the font family is a
 * list, plus a helper that returns a bold copy.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, fontWeight defaults to "700"; forceBolding keeps every other field and
 * resets only the weight to "700".
 */
data class TitleBlockStyles(
  @SerializedName("font_family") val fontFamily: List<String>? = null,
  @SerializedName("font_style") val fontStyle: String? = null,
  @SerializedName("font_weight") val fontWeight: String? = "700",
  @SerializedName("font_color") val fontColor: String? = null,
  @SerializedName("text_align") val textAlign: String? = null
) {
  /**
   * Returns a [TitleBlockStyles] with [fontWeight] set to bold ("700").
   */
  val forceBolding: TitleBlockStyles
    get() = copy(fontWeight = "700")
}

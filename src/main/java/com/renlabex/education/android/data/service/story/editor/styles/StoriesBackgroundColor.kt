/*
 * Pairs an optional ColorSource with the hex string it came from, both built from a single hex
 * string by from.
 */
package com.renlabex.education.android.data.service.story.editor.styles

import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.extension.getIntColorFromHex

data class StoriesBackgroundColor(
  val color: ColorSource?,
  val hexValue: String?
) {
  companion object {
    /**
     * The lowercasing is used only for the comparison, so "#FFFFFF" also gives both fields null.
     * Null input gives both null too, and other values keep their original case.
     */
    fun from(
      hexValue: String?
    ): StoriesBackgroundColor =
      when (hexValue?.lowercase()) {
        // White is treated as "no background colour"
        "#ffffff" ->
          StoriesBackgroundColor(
            color = null,
            hexValue = null
          )
        else ->
          StoriesBackgroundColor(
            color = hexValue?.getIntColorFromHex()?.let(::ColorInt),
            hexValue = hexValue
          )
      }
  }
}

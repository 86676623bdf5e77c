/*
 * Builds background color entries from hex strings, pairing a parsed color with the source text.
 */
package renlabex.data.service.story.editor.styles

import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorSource
import renlabex.utility.extension.getIntColorFromHex

data class StoriesBackgroundColor(val color: ColorSource?, val hexValue: String?) {
    companion object {
        fun from(hexValue: String?): StoriesBackgroundColor {
            // Lowercasing lets "#FFFFFF" match as well, giving (null, null); a null input falls to
            // the else branch and also yields both values null.
            return when (hexValue?.lowercase()) {
                "#ffffff" -> StoriesBackgroundColor(null, null)
                else -> StoriesBackgroundColor(hexValue?.getIntColorFromHex()?.let { ColorInt(it) }, hexValue)
            }
        }
    }
}

// Stand-in for WordPress Aztec (not served): the inline formats the editors toggle and read back.
package org.wordpress.aztec

import android.graphics.Typeface

/**
 * Inline formats; [typefaceStyle] is the bit of [android.text.style.StyleSpan] that renders each
 * one (bold and strong render bold; italic, emphasis and cite render italic).
 */
enum class AztecTextFormat(internal val typefaceStyle: Int) : ITextFormat {
    FORMAT_BOLD(Typeface.BOLD),
    FORMAT_STRONG(Typeface.BOLD),
    FORMAT_ITALIC(Typeface.ITALIC),
    FORMAT_EMPHASIS(Typeface.ITALIC),
    FORMAT_CITE(Typeface.ITALIC),
}

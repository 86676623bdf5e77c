// Stand-in for WordPress Aztec (not served by the registry): its span classes over android.text, with the members the program calls.
package org.wordpress.aztec.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

/** Sets each line of the span to [height] pixels, spreading the change over ascent and descent. */
open class AztecLineHeightSpan(
    open val TAG: String,
    val height: Int,
) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt,
    ) {
        val current = fm.descent - fm.ascent
        if (current <= 0 || height <= 0) return
        val ratio = height.toFloat() / current
        fm.descent = Math.round(fm.descent * ratio)
        fm.ascent = fm.descent - height
    }
}

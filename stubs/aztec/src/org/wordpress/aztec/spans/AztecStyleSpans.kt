// Stand-in for WordPress Aztec (not served by the registry): its span classes over android.text, with the members the program calls.
package org.wordpress.aztec.spans

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

/** Bold, written as <b>. */
open class AztecStyleBoldSpan : StyleSpan(Typeface.BOLD) {
    open val TAG: String = "b"
}

/** Bold, written as <strong>. */
open class AztecStyleStrongSpan : StyleSpan(Typeface.BOLD) {
    open val TAG: String = "strong"
}

/** Italic, written as <i>. */
open class AztecStyleItalicSpan : StyleSpan(Typeface.ITALIC) {
    open val TAG: String = "i"
}

/** Underline, written as <u>. */
open class AztecUnderlineSpan : UnderlineSpan() {
    open val TAG: String = "u"
}

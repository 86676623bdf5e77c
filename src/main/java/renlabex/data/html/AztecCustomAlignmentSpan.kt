/*
 * Wraps a fixed Layout.Alignment in a span that both the Android framework and Aztec read as the
 * same alignment.
 */
package renlabex.data.html

import android.text.Layout
import android.text.style.AlignmentSpan

import org.wordpress.aztec.spans.IAztecAlignmentSpan

class AztecCustomAlignmentSpan(private val _alignment: Layout.Alignment) :
    AlignmentSpan.Standard(_alignment), IAztecAlignmentSpan {
    /**
     * Returns the constructor value directly, so it always agrees with align.
     */
    override fun getAlignment(): Layout.Alignment {
        return _alignment
    }

    // The alignment is fixed at construction; assignments are ignored.
    override var align: Layout.Alignment?
        get() = _alignment
        set(value) {}
}

/*
 * Gives a standard Android alignment span the Aztec alignment interface, so both can read one
 * alignment that is fixed when the span is built.
 */
package com.renlabex.education.android.data.html

import android.text.Layout
import android.text.style.AlignmentSpan
import org.wordpress.aztec.spans.IAztecAlignmentSpan

class AztecCustomAlignmentSpan(
    private val _alignment: Layout.Alignment,
) : AlignmentSpan.Standard(_alignment), IAztecAlignmentSpan {

    /**
     * Writes are ignored, so align always returns the constructor value.
     */
    override var align: Layout.Alignment?
        get() = _alignment
        set(value) {}

    override fun getAlignment(): Layout.Alignment = _alignment
}

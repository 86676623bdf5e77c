// Stand-in for WordPress Aztec (not served by the registry): its span classes over android.text, with the members the program calls.
package org.wordpress.aztec.spans

import android.text.Layout
import android.text.style.AlignmentSpan

/** A paragraph alignment span whose alignment the editor can read and set. */
interface IAztecAlignmentSpan : AlignmentSpan {
    var align: Layout.Alignment?
}

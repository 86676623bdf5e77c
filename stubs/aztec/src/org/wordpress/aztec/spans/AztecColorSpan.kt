// Stand-in for WordPress Aztec (not served by the registry): its span classes over android.text, with the members the program calls.
package org.wordpress.aztec.spans

import android.text.style.ForegroundColorSpan

/** Text colour, from the markup tag [TAG]. */
open class AztecColorSpan(
    open val TAG: String,
    color: Int,
) : ForegroundColorSpan(color)

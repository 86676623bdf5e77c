// Stand-in for WordPress Aztec (not served by the registry): its span classes over android.text, with the members the program calls.
package org.wordpress.aztec.spans

import android.text.style.AbsoluteSizeSpan

/** Text size in pixels (or dip when [dip] is true), from the markup tag [TAG]. */
open class AztecAbsoluteSizeSpan(
    open val TAG: String,
    size: Int,
    dip: Boolean = false,
) : AbsoluteSizeSpan(size, dip)

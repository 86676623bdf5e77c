/*
 * Frames a cell list with a start cell before it, and an end cell plus a hairline after it.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.ShowCell

import io.reactivex.rxjava3.functions.Function

internal class WrapWithBoundaries(
    private val contentStart: ContentStart,
    private val contentEnd: ContentEnd,
    private val contentHairline: Hairline,
) : Function<List<ShowCell>, List<ShowCell>> {

    override fun apply(elements: List<ShowCell>): List<ShowCell> {
        // An empty list still gets framed: [] becomes [start, end, hairline], and [a, b] becomes
        // [start, a, b, end, hairline].
        return listOf(contentStart) + elements + contentEnd + contentHairline
    }
}

/*
 * Appends the tappable text cell it receives to the mutable cell list shared with its creator, so
 * an Optional can add it only when present.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.TappableText

internal class AddTappableText(
    private val allCells: MutableList<ShowCell>
) : (TappableText) -> Unit {
    override fun invoke(text: TappableText) {
        allCells.add(text)
    }
}

/*
 * Turns a mutable cell list into a one-argument callback that appends each tappable text it
 * receives to the end of that list.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.TappableText

internal class AddTappableText(private val allCells: MutableList<ShowCell>) : (TappableText) -> Unit {
    override fun invoke(text: TappableText) {
        allCells.add(text)
    }
}

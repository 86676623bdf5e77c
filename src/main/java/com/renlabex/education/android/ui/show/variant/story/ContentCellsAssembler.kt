/*
 * Wraps a list of show cells between a fixed start cell and end cell, then appends a hairline,
 * producing the content section as one list.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function

internal class ContentCellsAssembler(
    private val contentStart: ContentStart,
    private val contentEnd: ContentEnd,
    private val contentHairline: Hairline,
) : Function<List<ShowCell>, List<ShowCell>> {
    /**
     * Capacity is the input size plus the three added cells; an empty input still yields start,
     * end and hairline.
     */
    override fun apply(
        elements: List<ShowCell>,
    ): List<ShowCell> = buildList<ShowCell>(elements.size + 3) {
        add(contentStart)
        addAll(elements)
        add(contentEnd)
        add(contentHairline)
    }
}

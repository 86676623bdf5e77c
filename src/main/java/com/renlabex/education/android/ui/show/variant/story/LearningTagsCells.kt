/*
 * Chooses the learning tags section cells from a boolean flag: true yields no cells, while false
 * yields the section header followed by the container cell, so the section is either whole or
 * absent rather than a bare header.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.ui.show.ValvoLia
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function

internal class LearningTagsCells(
    private val learningTagsHeaderCell: SectionHeader,
    private val valvoLiaContainer: ValvoLia,
) : Function<Boolean, List<ShowCell>> {
    override fun apply(
        it: Boolean
    ): List<ShowCell> = when (it) {
        true -> emptyList()
        false -> listOf(learningTagsHeaderCell, valvoLiaContainer)
    }
}

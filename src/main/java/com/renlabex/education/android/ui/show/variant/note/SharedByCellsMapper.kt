/*
 * Turns a shared flag into the cells of the shared-by section: header, user, padding and hairline
 * when true, and nothing when false.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.functions.Function

/**
 * Maps to section header cell, user cell, padding and hairline.
 */
internal class SharedByCellsMapper(
    private val sharedByHeaderCell: SectionHeader,
    private val sharedByUserCell: User,
    private val sharedByPadding: Padding,
    private val sharedByHairline: Hairline
) : Function<Boolean, List<ShowCell>> {
    /**
     * The same four cell instances come back on every true value, in this fixed order, so true
     * gives a four-item list and false an empty one.
     */
    override fun apply(isShared: Boolean) = when (isShared) {
        true -> listOf(sharedByHeaderCell, sharedByUserCell, sharedByPadding, sharedByHairline)
        false -> emptyList()
    }
}

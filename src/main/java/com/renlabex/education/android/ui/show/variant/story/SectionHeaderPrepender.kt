/*
 * Puts a section header in front of a list of user cells, which gives the cell list shown for that
 * section.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.functions.Function

internal class SectionHeaderPrepender(

    private val header: SectionHeader
) : Function<List<User>, List<ShowCell>> {

    override fun apply(cells: List<User>): List<ShowCell> {

        // An empty list is returned as it is, so a section with no users shows no header. Three
        // users, for example, give four cells.
        if (cells.isEmpty()) {
            return cells
        } else {
            return buildList<ShowCell>(cells.size + 1) {
                add(header)
                addAll(cells)
            }
        }
    }
}

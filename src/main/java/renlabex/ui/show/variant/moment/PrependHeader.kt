/*
 * Puts the section header given at construction in front of a list of user cells, so they form one
 * list of show cells.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.User

internal class PrependHeader(
    private val header: SectionHeader
) : Function<List<User>, List<ShowCell>> {
    override fun apply(cells: List<User>): List<ShowCell> {
        // An empty list comes back as it is, without a header, so an empty section adds no cells.
        if (cells.isEmpty()) return cells

        val all = ArrayList<ShowCell>(cells.size + 1)
        all.add(header)
        all.addAll(cells)
        return all
    }
}

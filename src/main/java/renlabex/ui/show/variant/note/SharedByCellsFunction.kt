/*
 * Maps the has-sharing-user flag to the shared-by section: when true, the header, user cell,
 * padding and hairline in that order, and when false, an empty list. The caller builds the four
 * cells once, and every true reuses those same instances.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import kotlin.collections.emptyList
import renlabex.ui.show.Hairline
import renlabex.ui.show.Padding
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.User

class SharedByCellsFunction(
    private val sharedByHeaderCell: SectionHeader,
    private val sharedByUserCell: User,
    private val sharedByPadding: Padding,
    private val sharedByHairline: Hairline
) : Function<Boolean, List<ShowCell>> {

    override fun apply(it: Boolean): List<ShowCell> {
        return if (it!!) {
            listOf(sharedByHeaderCell, sharedByUserCell, sharedByPadding, sharedByHairline)
        } else {
            emptyList()
        }
    }
}

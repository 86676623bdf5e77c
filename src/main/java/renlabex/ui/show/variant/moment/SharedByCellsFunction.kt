/*
 * Maps whether a sharing user is present to the shared-by section. True gives header, user cell,
 * padding and hairline in that order, and false gives an empty list. The same four instances are
 * returned every time.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.Hairline
import renlabex.ui.show.Padding
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.User

internal class SharedByCellsFunction constructor(
    private val sharedByHeaderCell: SectionHeader,
    private val sharedByUserCell: User,
    private val sharedByPadding: Padding,
    private val sharedByHairline: Hairline
) : Function<Boolean, List<ShowCell>> {

    override fun apply(t: Boolean): List<ShowCell> =
        if (t) listOf(sharedByHeaderCell, sharedByUserCell, sharedByPadding, sharedByHairline)
        else emptyList()
}

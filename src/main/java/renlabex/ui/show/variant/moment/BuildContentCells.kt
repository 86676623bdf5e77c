/*
 * Works as an RxJava mapping function that frames a list of show cells: the start cell first, then
 * the elements in their order, then the end cell and the hairline.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Hairline
import renlabex.ui.show.ShowCell

internal class BuildContentCells(
    private val start: ContentStart,
    private val end: ContentEnd,
    private val hairline: Hairline
) : Function<List<ShowCell>, List<ShowCell>> {
    override fun apply(elements: List<ShowCell>): List<ShowCell> {
        // Capacity is the input size plus the three added cells, so the list never needs to grow.
        val all = ArrayList<ShowCell>(elements.size + 3)
        all.add(start)
        all.addAll(elements)
        all.add(end)
        all.add(hairline)
        return all
    }
}

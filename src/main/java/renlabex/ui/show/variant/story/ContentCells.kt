/*
 * Wraps a list of cells with the start cell in front and the end cell and hairline after it.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Hairline
import renlabex.ui.show.ShowCell

class ContentCells(
  private val start: ContentStart,
  private val end: ContentEnd,
  private val hairline: Hairline
) : Function<List<ShowCell>, List<ShowCell>> {
  /**
   * Capacity is size + 3 for the three added cells; an empty input still gives start, end and
   * hairline.
   */
  override fun apply(elements: List<ShowCell>) = buildList(elements.size + 3) {
    add(start)
    addAll(elements)
    add(end)
    add(hairline)
  }
}

/*
 * Puts the section header in front of a list of user cells.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.User

class PrependHeader(
  private val header: SectionHeader
) : Function<List<User>, List<ShowCell>> {
  /**
   * An empty list comes back unchanged, so the header is only added when at least one user follows
   * it.
   */
  override fun apply(cells: List<User>): List<ShowCell> = when {
    cells.isEmpty() -> cells
    else -> buildList(cells.size + 1) {
      add(header)
      addAll(cells)
    }
  }
}

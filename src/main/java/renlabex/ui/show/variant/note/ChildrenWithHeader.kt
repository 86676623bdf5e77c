/*
 * Puts the given section header in front of a non-empty list of users, so the header cell is shown
 * first.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.User

internal class ChildrenWithHeader(private val header: SectionHeader): Function<List<User>, List<ShowCell>> {
  override fun apply(children: List<User>): List<ShowCell> =
      when {
        // An empty list is returned unchanged, so a header never appears without children; for
        // example, three users give four cells.
        children.isEmpty() -> children
        else               -> buildList(children.size + 1) {
          add(header)
          addAll(children)
        }
      }

}

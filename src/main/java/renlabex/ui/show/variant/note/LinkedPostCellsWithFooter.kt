/*
 * Frames a non-empty list of linked-post cells with a header above and padding followed by a
 * hairline below, giving the order header, posts, padding, hairline.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.Hairline
import renlabex.ui.show.Padding
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell

internal class LinkedPostCellsWithFooter(private val header: SectionHeader,
                                         private val padding: Padding,
                                         private val hairline: Hairline):
    Function<List<ShowCell>, List<ShowCell>> {
  override fun apply(linkedPosts: List<ShowCell>) =
      when {
        // An empty list is returned as it is, so none of the three extra cells appear; two posts
        // give five cells.
        linkedPosts.isEmpty() -> linkedPosts
        else                  -> buildList(linkedPosts.size + 3) {
          add(header)
          addAll(linkedPosts)
          add(padding)
          add(hairline)
        }
      }

}

/*
 * Trims a children list to the configured maximum, so 5 children with a max of 3 keeps the first
 * 3.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview

class TakeChildren(
  private val maxChildrenToDisplay: Int
) : Function<List<ChildPreview>, List<ChildPreview>> {
  override fun apply(it: List<ChildPreview>) = it.take(maxChildrenToDisplay)
}

/*
 * Finds, in a list of child previews, the first whose childDescriptor equals that of the child
 * held at construction.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional

class ChildUserMatch(
  private val child: ChildPreview
) : Function<List<ChildPreview>, Optional<UserPreview>> {
  /**
   * No match or an empty list gives an empty Optional; with duplicates, the earliest in list order
   * wins.
   */
  override fun apply(children: List<ChildPreview>): Optional<UserPreview> =
      children.firstOrNull { it.childDescriptor == child.childDescriptor }.toOptional()
}

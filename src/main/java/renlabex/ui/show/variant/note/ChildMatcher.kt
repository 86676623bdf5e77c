/*
 * Finds the current version of the held child in a fresh list by comparing childDescriptor values;
 * the first match wins, and no match gives an empty Optional.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional

internal class ChildMatcher(private val child: ChildPreview): Function<List<ChildPreview>, Optional<UserPreview>> {
  override fun apply(children: List<ChildPreview>): Optional<UserPreview> = children
      .find { it.childDescriptor == child.childDescriptor }
      .toOptional()
}

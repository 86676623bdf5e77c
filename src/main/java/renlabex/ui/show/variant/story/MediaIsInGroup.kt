/*
 * Reports whether a flat media entry is marked as part of a group, via its isInGroup flag.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.display.FlatStoryElement

object MediaIsInGroup : Function<FlatStoryElement.Media, Boolean> {
  override fun apply(it: FlatStoryElement.Media) = it.isInGroup
}

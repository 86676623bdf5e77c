/*
 * Reports whether a media entry of the flattened story belongs to a group, using its isInGroup
 * flag.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.display.FlatStoryElement

internal object MediaInGroupCheck: Function<FlatStoryElement.Media, Boolean> {
  override fun apply(it: FlatStoryElement.Media) = it.isInGroup
}

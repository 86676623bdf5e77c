/*
 * Unwraps a flat media entry to the MediaElement it carries, for use as an Rx mapping step.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.MediaElement

object MediaElementOf : Function<FlatStoryElement.Media, MediaElement> {
  override fun apply(it: FlatStoryElement.Media) = it.element
}

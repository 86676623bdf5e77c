/*
 * Takes the MediaElement out of a media entry of the flattened story, for code that needs only the
 * element.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.MediaElement

internal object MediaElementExtractor: Function<FlatStoryElement.Media, MediaElement> {
  override fun apply(it: FlatStoryElement.Media) = it.element
}

/*
 * Finds, in a fresh flattened list, the media entry with the same diffId as the held element, and
 * returns it in an Optional.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.utility.extension.toOptional

internal class MediaElementMatcher(private val element: FlatStoryElement): Function<List<FlatStoryElement>, Optional<FlatStoryElement.Media>> {
  override  fun apply(elements: List<FlatStoryElement>) = elements
      .find { it.diffId == (element as FlatStoryElement.Media).diffId }
      .let { it as? FlatStoryElement.Media }
      .toOptional()
}

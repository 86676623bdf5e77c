/*
 * Finds the media entry in a flat element list whose diffId equals that of the element held at
 * construction.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.utility.extension.toOptional

class MediaElementMatch(
  private val element: FlatStoryElement
) : Function<List<FlatStoryElement>, Optional<FlatStoryElement.Media>> {
  /**
   * The held element must be a Media or the cast throws; no match, or a match that is not Media,
   * gives an empty Optional.
   */
  override fun apply(elements: List<FlatStoryElement>) =
      elements.firstOrNull { it.diffId == (element as FlatStoryElement.Media).diffId }
          .let { it as? FlatStoryElement.Media }.toOptional()
}

/*
 * Finds the text entry in a flat element list whose diffId equals that of the held element and
 * returns its TextElement.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.TextElement
import renlabex.utility.extension.toOptional

class TextElementMatch(
  private val element: FlatStoryElement
) : Function<List<FlatStoryElement>, Optional<TextElement>> {
  /**
   * The held element must be a Text or the cast throws; no match, or a match that is not Text,
   * gives an empty Optional.
   */
  override fun apply(elements: List<FlatStoryElement>) =
      elements.firstOrNull { it.diffId == (element as FlatStoryElement.Text).diffId }
          .let { (it as? FlatStoryElement.Text)?.element }.toOptional()
}

/*
 * Finds, in a fresh flattened list, the text entry with the same diffId as the held element, and
 * returns that entry's TextElement in an Optional.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.TextElement
import renlabex.utility.extension.toOptional

internal class TextElementMatcher(private val element: FlatStoryElement): Function<List<FlatStoryElement>, Optional<TextElement>> {
  override  fun apply(elements: List<FlatStoryElement>) = elements
      .find { it.diffId == (element as FlatStoryElement.Text).diffId }
      .let { it as? FlatStoryElement.Text }
      ?.element
      .toOptional()
}

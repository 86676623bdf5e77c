/*
 * Flattens an optional story detail's elements into a list of flat story elements using
 * flattenElements.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.flattenElements
import renlabex.utility.extension.unwrap

object FlattenedElements : Function<Optional<StoryDetail>, List<FlatStoryElement>> {
  /**
   * A missing detail or null elements give an empty list instead of null.
   */
  override fun apply(it: Optional<StoryDetail>) =
      it.unwrap()?.elements?.flattenElements() ?: emptyList()
}

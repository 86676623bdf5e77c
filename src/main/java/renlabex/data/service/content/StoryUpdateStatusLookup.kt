/*
 * Finds a story's pending update by scanning descriptors instead of building a key, since a
 * StoryUpdate key also holds a status the caller lacks.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.extension.toOptional

internal class StoryUpdateStatusLookup(private val storyDescriptor: StoryDescriptor) :
  Function<
      ServiceValues<ContentActivityDescriptor, ContentActivityPreview>,
      Optional<ContentActivityPreview>> {
  /**
   * storyDescriptor here is the extension property, non-null only for StoryUpdate; find keeps the
   * first match in descriptors() order.
   */
  override fun apply(values: ServiceValues<ContentActivityDescriptor, ContentActivityPreview>) =
    values.descriptors()
      .find { it.storyDescriptor == storyDescriptor }
      ?.let { values.map[it] }
      .toOptional()
}

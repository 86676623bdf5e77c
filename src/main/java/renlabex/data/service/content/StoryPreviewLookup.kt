/*
 * Picks the preview keyed by the Story wrapper of the given descriptor; a StoryUpdate entry for
 * the same story has a different key and is never matched here.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.extension.toOptional

internal class StoryPreviewLookup(private val descriptor: StoryDescriptor) :
  Function<ServiceValues<ContentActivityDescriptor, ContentActivityPreview>, Optional<ContentActivityPreview>> {
  override fun apply(values: ServiceValues<ContentActivityDescriptor, ContentActivityPreview>) =
    values.map[ContentActivityDescriptor.Story(descriptor)].toOptional()
}

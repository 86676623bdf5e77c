/*
 * Narrows an optional preview to the status information of a StoryUpdate preview; any other
 * variant casts to null before toOptional wraps the result.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object StoryUpdateStatusExtractor :
  Function<Optional<ContentActivityPreview>, Optional<StoryUpdateStatusInformation>> {
  override fun apply(preview: Optional<ContentActivityPreview>) =
    (preview.unwrap() as? ContentActivityPreview.StoryUpdate)?.info.toOptional()
}

/*
 * Narrows an optional content activity preview to its Story preview for storyPreviewObservable;
 * other variants cast to null before toOptional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.StoryPreview
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object StoryPreviewExtractor :
  Function<Optional<ContentActivityPreview>, Optional<StoryPreview>> {
  override fun apply(preview: Optional<ContentActivityPreview>) =
    (preview.unwrap() as? ContentActivityPreview.Story)?.preview.toOptional()
}

/*
 * Wraps a preview status in an Optional so status streams share the Optional type used when a
 * story detail is absent.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.utility.extension.toOptional

object PreviewStatusOptionalMapper : Function<StoryPreviewStatus, Optional<StoryPreviewStatus>> {
  override fun apply(it: StoryPreviewStatus) = it.toOptional()
}

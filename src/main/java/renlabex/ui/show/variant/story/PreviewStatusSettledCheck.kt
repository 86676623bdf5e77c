/*
 * Classifies an optional preview status as settled (true) or still in progress (false).
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.utility.extension.unwrap

object PreviewStatusSettledCheck : Function<Optional<StoryPreviewStatus>, Boolean> {
  /**
   * The when is exhaustive, so a new status subtype needs a branch here; an absent status counts
   * as settled, like Draft.
   */
  override fun apply(status: Optional<StoryPreviewStatus>) = when (status.unwrap()) {
    is StoryPreviewStatus.Published, is StoryPreviewStatus.Completed, null, StoryPreviewStatus.Draft -> true
    is StoryPreviewStatus.Pending, is StoryPreviewStatus.Saving, is StoryPreviewStatus.Error -> false
  }
}

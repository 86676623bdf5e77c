/*
 * Pulls the children list out of an optional story detail.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.user.ChildPreview
import renlabex.utility.extension.unwrap

object ChildrenOfDetail : Function<Optional<StoryDetail>, List<ChildPreview>> {
  /**
   * An absent detail or a null children list yields an empty list instead of null.
   */
  override fun apply(it: Optional<StoryDetail>) = it.unwrap()?.children ?: emptyList()
}

/*
 * Maps an optional post to its comment count, or to 0 when the post is absent.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.utility.extension.unwrap

internal object PostShowViewModelImplTotalResponsesCountObservable : Function<Optional<ChannelPostPreview>, Int> {
  override fun apply(it: Optional<ChannelPostPreview>): Int {
    return it.unwrap()?.commentsCount ?: 0
  }
}

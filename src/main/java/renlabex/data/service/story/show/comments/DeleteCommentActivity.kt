/*
 * Sends the delete request for one story comment through the given Api. It emits a single Unit
 * once the request completes, wrapped by trackActivity on the service's
 * nextPageWorkingActivityIndicator.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.utility.extension.rx.trackActivity

internal class DeleteCommentActivity(
    private val descriptor: StoryCommentDescriptor,
    private val impl: StoriesShowCommentsServiceImpl
) : Function<Api, ObservableSource<out Unit>> {
  /**
   * Subscription and delivery both use the service's background scheduler. An error from the
   * request ends the stream without emitting Unit.
   */
  override fun apply(api: Api): ObservableSource<out Unit> =
      api
          .stories
          .deleteCommentNew(
              storyId = descriptor.storyDescriptor.id,
              commentId = descriptor.id)
          .subscribeOn(impl.backgroundScheduler)
          .observeOn(impl.backgroundScheduler)
          .andThen(Observable.just(Unit))
          .trackActivity(impl.nextPageWorkingActivityIndicator)
}

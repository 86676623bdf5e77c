/*
 * Loads the next page of comments for the service's story and stores it. The request runs on the
 * background scheduler, and the returned next-page token is recorded first. The page is then
 * joined with the database and saved.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.trackActivity

internal class NextCommentsPageLoader(
  private val service: StoriesShowCommentsServiceImpl,
  private val nextPageToken: String?
) : Function<Api, ObservableSource<out Unit>> {
  override fun apply(api: Api): ObservableSource<out Unit> {
    return api.stories.commentsPageNew(
                service.storyDescriptor.id,
                nextPageToken!!
            )
            .subscribeOn(service.backgroundScheduler)
            .observeOn(service.backgroundScheduler)
            .doOnSuccess(NextPageTokenRecorder(service))
            .flatMapObservable(CommentsPageDatabaseJoin(service))
            .observeOn(service.backgroundScheduler)
            .map(CommentsPageSaver)
        .trackActivity(service.nextPageWorkingActivityIndicator)
        .catchDataErrorOptionalInto(
            service.nextPageErrorRelay
        )
  }
}

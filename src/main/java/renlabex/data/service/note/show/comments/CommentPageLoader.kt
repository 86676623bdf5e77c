/*
 * Fetches the next page of comments for the service's note and writes it into the local database.
 * The response first updates the stored next-page token. It then waits for one database instance
 * and saves all comments in a transaction on the background scheduler. Progress drives the
 * next-page activity indicator, and data errors go to the next-page error relay.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.trackActivity

/**
 * nextPageToken must be non-null by the time apply runs, because the request asserts it with !!.
 */
internal class CommentPageLoader(
  private val impl: NotesShowCommentsServiceImpl,
  private val nextPageToken: String?
) : Function<Api, ObservableSource<out Unit>> {
  /**
   * Because doOnSuccess runs before the database step, the relay already holds the new token even
   * if saving the comments later fails.
   */
  override fun apply(api: Api) =
    api
      .notes
      .commentPage(
        id = impl.noteDescriptor.id,
        nextPageToken = nextPageToken!!
      )
      .subscribeOn(impl.backgroundScheduler)
      .observeOn(impl.backgroundScheduler)
      .doOnSuccess(StoreNextPageTokenConsumer(impl = impl))
      .flatMapObservable(DatabaseObservableMapper(impl = impl))
      .observeOn(impl.backgroundScheduler)
      .map(SaveCommentsTransaction)
      .trackActivity(
        activityIndicator = impl.nextPageWorkingActivityIndicator
      )
      .catchDataErrorOptionalInto(
        errorAction = impl.nextPageErrorRelay
      )
}

/*
 * Sends like or unlike requests for one story to the server and writes the returned likes into the
 * session database. Callers push a flag through setLikesContent into a relay. After onStart
 * subscribes, each flag is sent through the first session API, and the response is paired with the
 * first session database and written in a transaction. Nothing subscribes before onStart, and
 * PublishRelay replays nothing, so flags pushed earlier are lost.
 */
package renlabex.data.service.story.show

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.Database
import renlabex.data.api.model.request.moment.LikeMomentBody
import renlabex.data.api.entity.StoryLikes
import renlabex.data.api.util.Api
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.session.Session
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.filterNull
import timber.log.Timber

class StoriesShowLikesServiceImpl(
    private val storyDescriptor: StoryDescriptor,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
    ) : FeatureScopedService(),
    StoriesShowLikesService {

  private val requestLikeRelay = PublishRelay.create<Boolean>()

  private val sessionObservable = sessionService.activeSessionObservable
  private val databaseObservable: Observable<Database> = sessionObservable.filterNull().map { it.database }.take(1)
  private val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)

  override fun onStart() {
    // switchMap drops any request still in flight when a newer flag arrives, so a quick like
    // followed by an unlike stores only the unlike response.
    requestLikeRelay
        .switchMap { like ->
          apiObservable
              .take(1)
              .flatMap { api ->
                api
                    .moments
                    .like(storyDescriptor.id, LikeMomentBody.with(like))
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
              }
              .onErrorComplete()
              .flatMap { response ->
                databaseObservable
                    .take(1)
                    .map { database ->
                      Pair(database, response.likes)
                    }
              }
        }
        .subscribe { (database, likes) ->
          if (likes != null) {
            // If the API call fails, onErrorComplete ends that one request without writing. A
            // failed database write is logged and swallowed. Either way, the relay subscription
            // stays alive for later requests.
            try {
              database.transaction(false) {
                database.storyQueries.updateLikes(
                    StoryLikes(likes.title, likes.count, likes.liked),
                    likes.count.toLong(),
                    storyDescriptor.id
                )
              }
            } catch (error: Throwable) {
              Timber.e(error, "Failed to write likes to story (${storyDescriptor.id})")
            }
          }
        }
        .autoDispose(this)
  }

  override fun onStop() {
    // Do nothing
  }

  override fun setLikesContent(value: Boolean) {
    requestLikeRelay.accept(value)
  }
}

/*
 * Sends like or unlike requests for one moment and saves the like state the server returns into
 * the local database. setLikesContent pushes the wanted value into a relay, and the subscription
 * made in onStart sends each value through the session API on the background scheduler. Values
 * pushed before onStart are lost, because a publish relay keeps none.
 */
package renlabex.data.service.moment

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.api.model.request.moment.LikeMomentBody
import renlabex.data.api.entity.MomentLikes
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.filterNull

import timber.log.Timber

class MomentsShowLikesServiceImpl(
    private val momentDescriptor: MomentDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) :
    FeatureScopedService(), MomentsShowLikesService {
    private val requestLikeRelay = PublishRelay.create<Boolean>()
    private val sessionObservable = sessionService.activeSessionObservable
    /**
     * Both streams take only the first non-null session per subscription, so each request uses the
     * first session it sees.
     */
    private val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
    private val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)

    override fun onStart() {
        // switchMap drops the handling of an older request when a newer value arrives, so only the
        // last response is stored; a failed call completes empty, so errors never end this stream.
        requestLikeRelay
            .switchMap { liked ->
                apiObservable
                    .take(1)
                    .flatMap {
                        it.moments.like(
                            momentId = momentDescriptor.id,
                            body = LikeMomentBody.with(value = liked)
                        )
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .onErrorComplete()
                    .flatMap { response ->
                        databaseObservable.take(1).map { database ->
                            database to response.likes
                        }
                    }
            }
            .subscribe { (database, likes) ->
                if (likes != null) {
                    // A database failure is logged, not rethrown, so later toggles are still
                    // handled.
                    try {
                        database.transaction {
                            // This writes the likes object and the separate likes_count column
                            // from the same count, so a count of 5 is stored as 5L.
                            database.momentQueries.updateLikes(
                                likes = MomentLikes(
                                    title = likes.title,
                                    count = likes.count,
                                    liked = likes.liked,
                                ),
                                likes_count = likes.count.toLong(),
                                id = momentDescriptor.id
                            )
                        }
                    } catch (e: Throwable) {
                        Timber.e(e, "Failed to write likes to moment (${momentDescriptor.id})")
                    }
                }
            }
            .autoDispose(this)
    }

    override fun setLikesContent(value: Boolean) {
        requestLikeRelay.accept(value)
    }

    override fun onStop() {}
}

/*
 * Keeps the detail of one moment in sync for the active education session. It exposes the moment
 * read from the local database, a working flag and the latest error. onStart records an access
 * time once the moment exists, wires refresh requests to an API fetch that saves the result and
 * its reactions in one database transaction, sends the first request, then starts the comments and
 * likes services. onStop stops those services and clears the error.
 */
package renlabex.data.service.moment

import android.content.Context

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne

import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import java.util.Date
import java.util.Optional

import moment.data.MomentAccessTime

import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.moment.MomentsShowQueryInterface
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.moment.comments.MomentsShowCommentsServiceInternal
import renlabex.data.service.replayingShareForever
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity

import timber.log.Timber

internal class MomentsShowServiceImpl(
    override val momentDescriptor: MomentDescriptor,
    private val sessionService: SessionService,
    override val commentsService: MomentsShowCommentsServiceInternal,
    override val likesService: MomentsShowLikesService,
    @ApplicationContext context: Context,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MomentsShowService {

    /**
     * Shared by trackActivity on the fetch and filterNoActivity on incoming requests, and exposed
     * as workingObservable.
     */
    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Starts as empty, so subscribers get a current error state at once; a BehaviorRelay replays
     * its latest value to each new subscriber.
     */
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    /**
     * A PublishRelay keeps no value, so a request accepted before onStart subscribes to it is
     * lost.
     */
    private val requestMomentRelay = PublishRelay.create<Unit>()

    private val sessionObservable = sessionService.activeEducationSessionObservable
    override val errorObservable = errorRelay as Observable<Optional<DataError>>
    override val workingObservable = workingActivityIndicator.asObservable()
    /**
     * Takes the database of the first session that has one, then completes; if the session stream
     * ends without one, singleOrError fails.
     */
    private val databaseSingle = sessionObservable.map { session -> session.map { it.database } }
        .filterNull()
        .take(1)
        .singleOrError()
    /**
     * Resolved the same way as databaseSingle, from the first session that provides an api.
     */
    private val apiSingle = sessionObservable.map { session -> session.map { it.api } }
        .filterNull()
        .take(1)
        .singleOrError()
    private val mediaUploadInternalServiceObservable =
        sessionObservable.filterNull().map { it.uploadService }
    override val mediaUploadServiceObservable =
        mediaUploadInternalServiceObservable.map { it as MediaUploadService }
    /**
     * switchMap drops the query of the previous session, so the detail always comes from the
     * current session's database.
     */
    override val momentDetailObservable: Observable<Optional<MomentDetail>> =
        sessionObservable
            .filterNull()
            .switchMap { session ->
                MomentsShowQueryInterface.show(
                    momentDescriptor = momentDescriptor,
                    database = session.database,
                    backgroundScheduler = backgroundScheduler,
                    htmlParser = htmlParser,
                    context = context,
                    gson = gson
                )
            }
            .replayingShareForever(this)

    override fun onStart() {
        // Record the access time once the moment is present in the database
        databaseSingle.flatMap { database ->
            database.momentQueries.doesExist(momentDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToOne()
                .filter { it > 0L }
                .take(1)
                .singleOrError()
                .map { database }
        }
            .flatMapCompletable { database ->
                Completable.fromAction {
                    database.transaction {
                        database
                            .momentAccessTimeQueries
                            .touch(MomentAccessTime(momentDescriptor.id, Date()))
                    }
                }
            }
            .subscribe(
                {},
                { Timber.e(it, "Failed to update the moment access table for moment ${momentDescriptor.id}") }
            )
            .autoDispose(this)

        // Clears the last error on each request that passes, and switchMap disposes any fetch
        // still running when a newer one arrives.
        requestMomentRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The network call and everything after it run on the background scheduler.
                apiSingle
                    .flatMap { it.moments.showNew(momentDescriptor.id)
                        .subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                    .flatMap { databaseSingle.map { database -> Pair(database, it)  } }
                    .flatMap { (database, it) ->
                        Single.create<Unit> { emitter ->
                            try {
                                // The structures are built before the transaction opens, so only
                                // the database writes run inside it.
                                val structures = it.databaseStructures()
                                // The trim, the save and the reactions commit together; if any of
                                // them throws, the error reaches the emitter below.
                                database.transaction {
                                    database.momentQueries.trim()
                                    structures.save(database)
                                    commentsService.accept(it.moment.reactions, database)
                                }
                                // Skips emitting once switchMap has disposed this fetch.
                                if (!emitter.isDisposed) {
                                    emitter.onSuccess(Unit)
                                }
                            } catch (e: Throwable) {
                                if (!emitter.isDisposed) {
                                    emitter.onError(e)
                                }
                            }
                        }.subscribeOn(backgroundScheduler)
                    }
                    .toObservable()
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Called only after the subscription above, so this first request reaches the fetch
        // pipeline.
        refresh()

        commentsService.start()
        likesService.start()
    }

    override fun onStop() {
        commentsService.stop()
        likesService.stop()
        // Because errorRelay replays its latest value, clearing it keeps an old error from showing
        // after the next start.
        errorRelay.accept(Optional.empty())
    }

    override fun refresh() {
        // Only asks; the pipeline set up in onStart decides whether to fetch.
        requestMomentRelay.accept(Unit)
    }
}

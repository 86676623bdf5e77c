/*
 * Shows a single channel post, keeps its local copy current and handles deleting the post and
 * retrying a failed save. Session changes come in through sessionObservable, and the post detail
 * is read from that session's database. Refresh and retry requests go through two relays that
 * onStart subscribes, tied to this service with autoDispose. A refresh fetches the item from the
 * API and writes it, with its first comment page, in one database transaction. Busy state is
 * reported through two ActivityIndicators and errors through errorRelay, and the relays drop any
 * request accepted before onStart subscribes them.
 */
package com.renlabex.education.android.data.service.feature.messages.post

import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.getBelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import com.renlabex.education.android.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal
import com.renlabex.education.android.data.service.feature.messages.showchannel.save
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import app.cash.sqldelight.rx3.asObservable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import timber.log.Timber

class ChannelPostsShowServiceImpl(
    override val channelItemDescriptor: ChannelItemDescriptor,
    private val sessionService: SessionService,
    override val commentsService: ChannelPostsShowCommentsServiceInternal,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), ChannelPostsShowService {

    /**
     * Tracks the fetch-and-save pipeline, and filterNoActivity uses it to drop refresh requests
     * while a load is running. The comments service also receives it as its first-page working
     * state.
     */
    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Kept apart from workingActivityIndicator so a deletion neither shows as loading nor blocks
     * refreshes.
     */
    private val deletionWorkingActivityIndicator = ActivityIndicator()
    /**
     * Starts empty so subscribers get a value at once. It is cleared on each refresh request and
     * in onStop.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Being PublishRelays, these keep no value, so a request accepted before onStart subscribes is
     * lost.
     */
    private val requestChannelPostRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestRetryErrorChannelPostRelay: PublishRelay<ChannelItemDescriptor> = PublishRelay.create()

    /**
     * Logs the misuse only and goes on constructing the service.
     */
    init {
        channelItemDescriptor.getBelnoTroPostDescriptor()?.let {
            Timber.e("Critical API misuse. Editor channelPost passed to channelPost show service: $channelItemDescriptor")
        }
    }

    private val sessionObservable: Observable<Optional<EducationSession>> = getActiveEducationSessionObservable(sessionService)

    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val postDeletionWorkingObservable: Observable<Boolean> = deletionWorkingActivityIndicator.asObservable()

    /**
     * Kotlin runs initializers in declaration order, so this block has to stay below
     * workingObservable or it would pass null.
     */
    init {
        commentsService.setFirstPageWorkingObservable(workingObservable)
    }

    /**
     * Takes the database of the first non-empty session. The session is re-read on every
     * subscription, and if the source completes with no session, singleOrError fails.
     */
    private val databaseSingle: Single<Database> =
        sessionObservable.map { it.map { it.database } }
            .filterNull()
            .take(1)
            .singleOrError()

    private val apiSingle: Single<Api> = sessionObservable
        .map { it.map { it.api } }
        .filterNull()
        .take(1)
        .singleOrError()

    /**
     * Session-less emissions are filtered out, so the upload service changes whenever the active
     * session changes.
     */
    private val mediaUploadInternalServiceObservable: Observable<MediaUploadServiceInternal> =
        sessionObservable.filterNull().map(EducationSession::uploadService)
    /**
     * The identity map only widens the internal type to the public interface.
     */
    override val mediaUploadServiceObservable: Observable<MediaUploadService> = mediaUploadInternalServiceObservable.map { it }

    /**
     * switchMap drops the previous database query when a new session arrives, so the detail always
     * reflects the current session's database.
     */
    override val postDetailObservable: Observable<Optional<ChannelPostPreview>> = sessionObservable
        .filterNull()
        .switchMap { session ->
            ChannelPostsShowQueryInterface
                .show(channelItemDescriptor, session.database, backgroundScheduler, session.postsSaveService, gson)
        }
        .replayingShareForever(this)

    /**
     * Wires both request pipelines and then triggers the first load. Refreshes arriving during a
     * load are filtered out rather than cancelling it.
     */
    override fun onStart() {
        requestChannelPostRelay
            .filterNoActivity(activityIndicator = workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The network call runs on the background scheduler and its result is delivered
                // there before the database is fetched.
                apiSingle.flatMap {
                    it.channels2.item(channelItemDescriptor.channelId, channelItemDescriptor.id)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                }.flatMap { item -> databaseSingle.map { db -> db to item } }
                    .flatMap { (database, item) ->
                        Single.create<Unit> { emitter ->
                            try {
                                // The insertion-index lookup, comment preparation, post save and
                                // first comment page share one transaction, so readers never see a
                                // half-written post.
                                database.transaction {
                                    // Default to 0 when the item has no insertion index in the channel feed
                                    val insertionIndex =
                                        database.channelItemQueries
                                            .findInsertionIndex(item.item.id)
                                            .executeAsOneOrNull()
                                            ?.insertion_index ?: 0L
                                    // Prepares the post's comment rows before acceptFirstPage
                                    // writes the new first page.
                                    database.channelPostCommentQueries.prepareForPage(item.item.id)
                                    save(item.item, database, insertionIndex, false)
                                    // Items without a post skip the comment step, and only the
                                    // saved item is written.
                                    item.item.post?.let { post ->
                                        commentsService.acceptFirstPage(
                                            comments = post.comments,
                                            channelPostId = post.id,
                                            database = database,
                                        )
                                    }
                                }
                                // The switchMap may already have disposed this Single, so results
                                // go out only while someone still listens. The catch sends
                                // failures, including a failed transaction, down the stream as
                                // errors.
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

        // Logic to retry saving a failed post
        requestRetryErrorChannelPostRelay.flatMap {
            // Use the editor descriptor if present, otherwise look it up in the database
            (
                it.getBelnoTroPostDescriptor()?.let { belnoTroPostDescriptor ->
                    Observable.just(belnoTroPostDescriptor)
                } ?: databaseSingle.toObservable().flatMap { db ->
                    db.belnoTroPostQueries
                        .findDescriptorByItemId(channelItemDescriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .take(1)
                        .filterNull()
                        .map {
                            // Rebuilds the editor descriptor from the stored row, so a retry works
                            // even when the shown descriptor carries no editor part.
                            BelnoTroPostDescriptor(
                                id = it.id,
                                channelId = it.channel_id,
                                itemId = it.item_id,
                                postId = it.post_id,
                            )
                        }
                }
                )
        }.flatMap {
            // take(1) comes before filterNull, so if the current session value is empty the retry
            // is dropped instead of waiting for a session.
            sessionObservable.take(1).filterNull().map { session ->
                session.postsSaveService to it
            }
        }.subscribe { (saveService, channelPost) -> saveService.retry(channelPost) }
            .autoDispose(this)

        // Runs after both subscriptions exist so the initial request reaches the refresh pipeline.
        refresh()
        commentsService.start()
    }

    /**
     * Clears the error so a later onStart does not briefly show a stale one.
     */
    override fun onStop() {
        commentsService.stop()
        errorRelay.accept(Optional.empty())
    }

    /**
     * Deletes on the server first and removes local rows only once the API call succeeds, so a
     * failed request leaves the local post intact. Nothing runs until the returned Completable is
     * subscribed.
     */
    override fun deletePost(): Completable {
        return apiSingle.flatMap { api ->
            api.channels2.deletePost(channelItemDescriptor.channelId, channelItemDescriptor.id)
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .toSingleDefault(Unit)
                .flatMap { databaseSingle }
                .doOnSuccess { database ->
                    database.transaction {
                        // Removes the post together with its dependent rows inside one
                        // transaction.
                        database.channelPostQueries.deleteWithChildren(channelItemDescriptor.id)
                    }
                }
                .trackActivity(deletionWorkingActivityIndicator)
                .catchErrorAsDataError()
        }
            .ignoreElement()
    }

    /**
     * Has effect only while onStart's retry subscription is active.
     */
    override fun retrySavePost() {
        requestRetryErrorChannelPostRelay.accept(channelItemDescriptor)
    }

    /**
     * Dropped if a load is already in progress or the service is not started.
     */
    override fun refresh() {
        requestChannelPostRelay.accept(Unit)
    }
}

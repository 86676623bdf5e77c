/*
 * Shows one channel post: a database-backed detail stream for the item in channelItemDescriptor,
 * an API fetch that writes the item and its first comment page into the session database, and post
 * deletion and save retry. Database, API and upload service all come from the active session
 * stream, and the detail query restarts whenever that stream emits a new session. onStart must run
 * before refreshes have any effect, because it subscribes the refresh and retry relays, and those
 * subscriptions are tied to this service through autoDispose. Fetch errors land in errorRelay;
 * onStop stops comments and clears the error.
 */
package renlabex.data.service.feature.messages.post

import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import app.cash.sqldelight.rx3.asObservable
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal
import renlabex.data.service.feature.messages.showchannel.save
import renlabex.data.service.media.MediaUploadService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber

internal class ChannelPostsShowServiceImpl(
    override val channelItemDescriptor: ChannelItemDescriptor,
    private val sessionService: SessionService,
    override val commentsService: ChannelPostsShowCommentsServiceInternal,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(),
    ChannelPostsShowService {

    private val workingActivityIndicator = ActivityIndicator()
    private val deletionWorkingActivityIndicator = ActivityIndicator()
    /**
     * Starts with an empty value, so subscribers immediately see no error; it is cleared again
     * before each fetch and in onStop.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * A PublishRelay keeps nothing, so an accept made before onStart subscribes is lost.
     */
    private val requestChannelPostRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()
    private val requestRetryErrorChannelPostRelay: PublishRelay<ChannelItemDescriptor> = PublishRelay.create()

    /**
     * Only logs when an editor descriptor is passed; construction still goes on with it.
     */
    init {
        if (channelItemDescriptor.belnoTroPostDescriptor != null) {
            Timber.e("Critical API misuse. Editor channelPost passed to channelPost show service: $channelItemDescriptor")
        }
    }

    // Observe the active session provider.
    private val sessionObservable =
        sessionService.activeEducationSessionObservable

    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable = workingActivityIndicator.asObservable()

    override val postDeletionWorkingObservable: Observable<Boolean> =
        deletionWorkingActivityIndicator.asObservable()

    init {
        commentsService.firstPageWorkingObservable = workingObservable
    }

    /**
     * Each subscription takes the first session whose database is present; if the session stream
     * completed without one, singleOrError would fail with NoSuchElementException.
     */
    private val databaseSingle: Single<Database> = sessionObservable.map { it.map { it.database } }
        .filterNull()
        .take(1)
        .singleOrError()

    private val apiSingle: Single<Api> = sessionObservable.map { it.map { it.api } }
        .filterNull()
        .take(1)
        .singleOrError()

    private val mediaUploadInternalServiceObservable =
        sessionObservable.filterNull().map { it.uploadService }
    override val mediaUploadServiceObservable: Observable<MediaUploadService> = mediaUploadInternalServiceObservable.map { it }

    /**
     * switchMap drops the previous session's query when a new session arrives, so the detail
     * always reads the current database.
     */
    override val postDetailObservable: Observable<Optional<ChannelPostPreview>> = sessionObservable
        .filterNull()
        .switchMap { session ->
            ChannelPostsShowQueryInterface.show(channelItemDescriptor, session.database, backgroundScheduler, session.postsSaveService, gson)
        }.replayingShareForever(this)

    override fun onStart() {
        requestChannelPostRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Fetch, then write locally; a failure anywhere in this chain goes through
                // catchDataErrorOptionalInto into errorRelay instead of ending the outer relay
                // subscription.
                apiSingle
                    .flatMap { api ->
                        api.channels.item(channelItemDescriptor.channelId, channelItemDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .flatMap { channelItemResponse ->
                        databaseSingle.map { database -> database to channelItemResponse }
                    }
                    .flatMap { (database, channelItemResponse) ->
                        Single.create<Unit> { single ->
                            try {
                                // All writes share one transaction, so if any step throws, the
                                // others are rolled back and the error reaches onError below.
                                database.transaction {
                                    // When the item has no stored insertion index, the save uses
                                    // 0.
                                    val insertionIndex = database.channelItemQueries.findInsertionIndex(channelItemResponse.item.id).executeAsOneOrNull()?.insertion_index
                                    database.channelPostCommentQueries.prepareForPage(channelItemResponse.item.id)
                                    channelItemResponse.item.save(database, insertionIndex ?: 0, false)
                                    channelItemResponse.item.post?.also { post ->
                                        commentsService.acceptFirstPage(post.comments, post.id, database = database)
                                    }
                                }
                                // Skips emitting to an emitter that was already disposed, for
                                // example after a newer switchMap request replaced this one.
                                if (!single.isDisposed) single.onSuccess(Unit)
                            } catch (e: Throwable) {
                                if (!single.isDisposed) single.onError(e)
                            }
                        }.subscribeOn(backgroundScheduler)
                    }
                    .toObservable()
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Uses the editor descriptor when present; otherwise it reads one row by item id, and if
        // none exists filterNull drops the request, so nothing is retried.
        requestRetryErrorChannelPostRelay.flatMap { channelItem ->
            channelItem.belnoTroPostDescriptor?.let { Observable.just(it) }
                ?: databaseSingle.toObservable().flatMap { database ->
                    database.belnoTroPostQueries
                        .findDescriptorByItemId(channelItemDescriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .take(1)
                        .filterNull()
                        .map {
                            BelnoTroPostDescriptor(it.id, it.channel_id, it.item_id, it.post_id)
                        }
                }
        }
            .flatMap { channelPost -> sessionObservable.take(1).filterNull().map { it.postsSaveService to channelPost } }
            .subscribe { (postsSaveService, channelPostDescriptor) ->
                postsSaveService.retry(channelPostDescriptor)
            }.autoDispose(this)

        // Runs only after both relays have subscribers, so this first fetch is not lost.
        refresh()
        commentsService.start()
    }

    /**
     * Relay subscriptions are not disposed here; they stay bound to the service scope through
     * autoDispose.
     */
    override fun onStop() {
        commentsService.stop()
        errorRelay.accept(Optional.empty())
    }

    /**
     * Cold: nothing runs until subscribed. The local delete runs only after the API call succeeds,
     * and it uses its own indicator so postDeletionWorkingObservable does not affect the fetch
     * indicator.
     */
    override fun deletePost(): Completable = apiSingle
        .flatMap { api ->
            api.channels.deletePost(
                channelItemDescriptor.channelId,
                channelItemDescriptor.id,
            )
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .toSingleDefault(Unit)
                .flatMap { databaseSingle }
                .doOnSuccess { database ->
                    database.transaction { database.channelPostQueries.deleteWithChildren(channelItemDescriptor.id) }
                }
                .trackActivity(deletionWorkingActivityIndicator)
                .catchErrorAsDataError()
        }
        .ignoreElement()

    /**
     * Always passes this service's own descriptor; the retry path then finds the editor descriptor
     * in the database.
     */
    override fun retrySavePost() {
        requestRetryErrorChannelPostRelay.accept(channelItemDescriptor)
    }

    /**
     * Ignored while a fetch is active, because filterNoActivity drops it.
     */
    override fun refresh() = requestChannelPostRelay.accept(Unit)
}

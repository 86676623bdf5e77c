/*
 * Keeps a live, educator-filtered list of story previews for one preview context, backed by the
 * session database and locally pending saves. When `onStart` runs, the database query and the
 * pending-save stream are combined, filtered by the selected educator and pushed into
 * `storiesRelay`, which feeds every public preview observable. Public calls such as `refresh`,
 * `requestNextPage` and `retryErrorStory` only push into relays; the pipelines built in `onStart`
 * turn them into API loads or retries. API pages are written to the database inside transactions
 * rather than into `storiesRelay`, so new items reach callers through the database query. `onStop`
 * stops the child services and resets the relays and the refresh time to their defaults.
 */
package com.renlabex.education.android.data.service.preview

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedSessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import com.renlabex.education.android.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService
import com.renlabex.education.android.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorServiceImpl
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.dorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.row
import com.renlabex.education.android.data.service.story.entity.StoriesShowQueryInterface
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import org.joda.time.DateTime

/**
 * Session-scoped service whose Rx subscriptions are created in `onStart` and tied to the service
 * with `autoDispose(this)`.
 */
internal class StoriesPreviewServiceImpl(
    context: Context,
    override val previewContext: StoriesPreviewContext,
    htmlParser: HtmlParser,
    checkpointServiceFactory: StoriesPreviewIndexCheckpointService.Factory,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), StoriesPreviewService {

    /**
     * content which has not been refreshed within this time limit is considered stale.
     */
    private val staleContentTTL = 3

    /**
     * date this service was last told to refresh
     */
    private var timeOfLastRefresh = Date(0)

    // region Properties

    // region Relays
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * Tracks in-flight next-page loads, and is checked so a second next-page request is ignored
     * while one is running.
     */
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * Tracks in-flight calls to `deleteStories`, exposed through `deletionWorkingObservable`.
     */
    private val deletionWorkingActivityIndicator = ActivityIndicator()

    /** represents a paging token which would load the next page on its alter ego, `requestNextPageRelay`. */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    /**
     * Holds the last first-page load error, or empty; it is cleared when a new first-page load
     * starts and in `onStop`.
     */
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Holds the last next-page load error; it is cleared by both first-page and next-page
     * requests.
     */
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Holds the current previews keyed by descriptor; it starts empty and is reset to empty in
     * `onStop`.
     */
    private val storiesRelay = BehaviorRelay.createDefault<ServiceValues<StoryDescriptor, StoryPreview>>(ServiceValues.empty())

    /**
     * Fire-and-forget triggers; they do nothing until the subscriptions in `onStart` exist.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorStoryRelay = PublishRelay.create<StoryDescriptor>()
    // endregion

    // region Session
    private val sessionObservable = sessionService.getActiveEducationSessionObservable()
    // endregion

    // region Services
    override val checkpointService = checkpointServiceFactory.get(previewContext)
    /**
     * The educator service is built here rather than injected, and it shares the background
     * scheduler; its filter stream drives both preview pipelines.
     */
    override val educatorService: StoriesPreviewIndexEducatorService = StoriesPreviewIndexEducatorServiceImpl(context, sessionService, htmlParser, backgroundScheduler)
    // endregion

    // region Public Properties
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    /**
     * Only first-page loads drive this indicator; next-page and deletion work have their own
     * observables.
     */
    override val workingObservable = firstPageWorkingActivityIndicator.asObservable()
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()
    override val deletionWorkingObservable = deletionWorkingActivityIndicator.asObservable()

    /**
     * Is true only while a paging token is stored, so it turns false after the last page or after
     * `onStop`.
     */
    override val hasNextPageObservable = nextPageTokenRelay.map { it.isPresent }

    /**
     * `distinctUntilChanged` stops repeated emissions when a database change leaves the count the
     * same.
     */
    override val itemCountObservable: Observable<Int> = storiesRelay.map { it.count() }.distinctUntilChanged()

    /**
     * @return observable that looks out for changes in the [EducationSession] and emits details about interactive content available.
     *
     * @see [StoriesIndexInteractiveDetail]
     */
    override val interactiveDetailObservable: Observable<Optional<StoriesIndexInteractiveDetail>> = sessionObservable
        .switchMap { maybeSession -> when {
            // With no active session, an empty detail is emitted so subscribers are not left
            // waiting.
            !maybeSession.isPresent -> Observable.just(Optional.empty())
            else -> interactiveDetailObservable(previewContext, maybeSession.get(), backgroundScheduler)
        } }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * emits the story descriptors, filtered by the selected educator if any, and then every subsequent change.
     *
     * @see [scanDiff]
     */
    override val previewsObservable: Observable<DiffedResult<StoryDescriptor>> = Observable.combineLatest(
        storiesRelay,
        educatorService.filteredEducatorObservable,
        BiFunction<ServiceValues<StoryDescriptor, StoryPreview>, Optional<UserDescriptor>, Pair<ServiceValues<StoryDescriptor, StoryPreview>, Optional<UserDescriptor>>> { _storiesValues, optionalUserFilter -> Pair(_storiesValues, optionalUserFilter) })
        .map { (storiesValues, optionalUserFilter) ->
            when (optionalUserFilter.unwrap()) {
                // With no educator selected, every descriptor passes; otherwise only previews
                // whose user matches the selected educator are kept.
                null -> storiesValues.descriptors()
                else ->
                    storiesValues.map
                        .filter { it.value.user?.userDescriptor() == optionalUserFilter.unwrap() }
                        .entries
                        .map { it.key }
            }
        }
        .scanDiff()
    // endregion


    // endregion

    init {
        // Starts the session-scoped lifecycle as soon as the service is constructed.
        this.startSessionScoped()
    }

    //region ServiceLifecycleInterface
    override fun onStart() {
        // The child services follow this service's lifecycle and are stopped again in `onStop`.
        checkpointService.start()
        educatorService.start()

        // `take(1)` yields the first non-null session's database or API and then completes;
        // because these are resubscribed inside each request's `switchMap`, every request reads
        // the session active at that moment.
        val dbObservable = sessionObservable.filterNull().map { it.database }.take(1)
        val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)

        /* REGION: store sync operation */
        val rowPreviewsObservable = sessionObservable.filterNull()
            .switchMap { StoriesShowQueryInterface.previews(previewContext, it.database, backgroundScheduler, it.getId()) }
            .catchErrorAsDataError()

        // With no session, the pending list becomes empty, so `combineLatest` below can still
        // emit.
        val pendingPreviewsObservable = sessionObservable
            .switchMap { optionalSession -> when {
                optionalSession.isNotPresent -> Observable.just(listOf<StoryPreview>())
                else -> optionalSession.get().storiesSaveService.pendingStoriesObservable(previewContext)
            } }

        // Pending local stories are placed ahead of the database previews before the educator
        // filter is applied; `combineLatest` emits only after all three sources have emitted once.
        Observable.combineLatest(pendingPreviewsObservable, rowPreviewsObservable, educatorService.filteredEducatorObservable, { localStories, previews, optionalUserFilter -> Pair(localStories + previews, optionalUserFilter) })
            .map { (previews, optionalUserFilter) ->
                when (optionalUserFilter.unwrap()) {
                    null -> previews
                    else -> previews.filter { it.user?.userDescriptor() == optionalUserFilter.unwrap() }
                }
            }
            .catchErrorAsDataError()
            .map { ServiceValues(it) { it.storyDescriptor } }
            .subscribe(storiesRelay)
            .autoDispose(this)
        /* ENDREGION: store sync operation */

        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .filter { previewContext.getSupportedByApiLoad() }
            .doOnNext {
                // Old errors are cleared before the new load, so the UI does not show an earlier
                // failure while it retries.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // The endpoint call is made on the background scheduler; its paging token is
                // stored before the save so `hasNextPageObservable` updates at once.
                apiObservable.switchMap { api -> previewContext.endpoint(api)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler) }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional) }
                    .flatMap { storiesEndpoint -> dbObservable.map { it to storiesEndpoint } }
                    .map { (db, data) ->
                        val structures = data.databaseStructures(context = previewContext)

                        // Trimming and saving happen in one database transaction, so the stored
                        // index is replaced as a unit.
                        db.transaction {
                            trimForFirstPage(
                                previewContext = previewContext,
                                db = db
                            )
                            // Beyond the context-specific trim, the story and `valvoLiaQueries`
                            // tables are trimmed as well before the new structures are saved.
                            db.storyQueries.trim()
                            db.valvoLiaQueries.trim()
                            // The structures are built without an insertion index here, unlike
                            // next-page saves, which pass one that follows the stored maximum.
                            structures.save(db)
                        } }
                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Next-page requests are dropped while either a next-page or a first-page load is running,
        // so a page cannot be appended during a reload.
        requestNextPageRelay
            .filterNoActivity(nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator)
            .filter { previewContext.getSupportedByApiLoad() }
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .filter { nextPageTokenRelay.value?.isPresent ?: false }
            // change next-page load request into single observable emission that interacts with api
            .switchMap { apiObservable
                // only interested in 1 next page token
                .switchMap { api -> nextPageTokenRelay
                    .take(1)
                    .filterNull()
                    .map { nextPageToken -> previewContext
                        .endpoint(api, nextPageToken)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler)
                    } }
                .switchMap { it } // only emit most recent request
                .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional) }
                .flatMap { storiesEndpoint -> dbObservable.map { it to storiesEndpoint } }
                // save items found into database
                .map { (db, data) -> db.transaction {
                    // Example: if the highest stored insertion index is 19, this page's rows start
                    // at 20 and sort after the existing ones.
                    val maxInsertionIndex = previewContext.maxInsertionIndex(db)
                    val nextInsertionIndex = maxInsertionIndex + 1

                    data.databaseStructures(previewContext, nextInsertionIndex)
                        .save(db)
                } }
                .trackActivity(nextPageWorkingActivityIndicator)
                .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // The retry target is taken from the descriptor itself when present; otherwise it is
        // looked up in the database, and descriptors with no match are dropped by `filterNull`.
        requestRetryErrorStoryRelay
            .flatMap { storyDescriptor -> storyDescriptor.dorroTiaDescriptor
                ?.let { Observable.just(it.toOptional) }
                ?: dbObservable
                    .take(1)
                    .map { DorroTiaDescriptor.row(it, storyDescriptor).toOptional }
            }
            .filterNull()
            .flatMap { storyDescriptor -> sessionObservable
                .take(1)
                .filterNull()
                .map { it.storiesSaveService to storyDescriptor }
            }
            .subscribe { (storiesSaveService, storyDescriptor) -> storiesSaveService.retry(storyDescriptor) }
            .autoDispose(this)

    }

    /**
     * Resets all state, so a restarted service begins with no token, no errors, no previews and a
     * stale refresh time.
     */
    override fun onStop() {
        checkpointService.stop()
        educatorService.stop()

        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        // The epoch date makes the next `refreshIfStale` call always trigger a refresh.
        timeOfLastRefresh = Date(0)
        storiesRelay.accept(ServiceValues.empty())
    }
    //endregion

    //region DeletionServiceInterface
    override fun deleteStories(descriptors: List<StoryDescriptor>): Completable = sessionObservable.take(1).filterNull()
        .flatMapSingle { it.storiesSaveService.delete(descriptors) }
        .trackActivity(deletionWorkingActivityIndicator)
        .ignoreElements()
    //endregion

    //region StoriesPreviewServiceInterface
    override fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview> = storiesRelay
        .map { it.map[descriptor].toOptional }
        .filterNull()

    /**
     * Same stream as `storyPreviewObservable`, only widened to `ContentPreview`; like it, it never
     * emits for a descriptor that is not in the current list.
     */
    override fun previewObservable(descriptor: StoryDescriptor): Observable<ContentPreview> = this
        .storyPreviewObservable(descriptor)
        .map { it as ContentPreview }

    /**
     * Only requests a first-page load; the request is ignored while one is in progress or when the
     * context does not support API loading.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)

        when (previewContext) {
            // For shared drafts the educator list is reloaded too, because it drives the filter.
            StoriesPreviewContext.SharedDrafts -> educatorService.refresh()
            else -> {}
        }
    }

    override fun refreshIfStale() {
        // Example: with a TTL of 3 minutes at 12:00, the stale date is 11:57; a last refresh at
        // 11:57 or earlier triggers `refresh`, while one at 11:58 does not.
        val staleDate = DateTime.now().minusMinutes(staleContentTTL).toDate()

        // refresh if the time of last refresh is not after the stale date
        if (timeOfLastRefresh.time <= staleDate.time) {
            refresh()
        }
    }

    /**
     * Goes through the same gating as other next-page requests, so calls during an active load or
     * with no token do nothing.
     */
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    /**
     * Queues a retry; the pending save is retried through the current session's save service once
     * the descriptor is resolved.
     */
    override fun retryErrorStory(descriptor: StoryDescriptor) {
        requestRetryErrorStoryRelay.accept(descriptor)
    }
    //endregion
}

/*
 * Keeps a session-scoped list of story previews for one preview context, built from stories still
 * waiting to be saved plus stories read from the local database, optionally narrowed to one
 * educator. The list is exposed as a diffed descriptor stream and as per-story lookups. Public
 * methods push requests (refresh, next page, retry) into relays, and onStart wires those relays to
 * API calls. The API results are written to the database in a transaction, and the database query
 * then feeds storiesRelay again. Paging cursor, busy flags and errors live in relays and activity
 * indicators, and onStop resets them.
 */
package renlabex.data.service.preview

import android.content.Context

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

import java.util.Date
import java.util.Optional

import org.joda.time.DateTime

import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedSessionScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService
import renlabex.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorServiceImpl
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.story.editor.entity.row
import renlabex.data.service.story.entity.StoriesShowQueryInterface
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

import timber.log.Timber

class StoriesPreviewServiceImpl(
    context: Context,
    override val previewContext: StoriesPreviewContext,
    htmlParser: HtmlParser,
    checkpointServiceFactory: StoriesPreviewIndexCheckpointService.Factory,
    sessionService: SessionService,

    private val backgroundScheduler: Scheduler

) : ReferenceCountedSessionScopedService(sessionService),
    StoriesPreviewService {

    /**
     * Staleness window in minutes, subtracted from now in refreshIfStale; with 3, a refresh that
     * last finished 4 minutes ago triggers a new one.
     */
    private val staleContentTTL = 3

    /**
     * Starts at the epoch so the first refreshIfStale always refreshes; it is set to now each time
     * the first-page chain emits and is reset to the epoch in onStop.
     */
    private var timeOfLastRefresh = Date(0)

    /**
     * Separate indicators keep first-page, next-page and deletion busy states independent of each
     * other.
     */
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    private val deletionWorkingActivityIndicator = ActivityIndicator()
    /**
     * Paging cursor for the next API call; empty means there are no more pages, so
     * hasNextPageObservable reports false and next-page requests are filtered out.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    /**
     * An empty Optional means no current error; each request clears its relay before loading.
     */
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val storiesRelay = BehaviorRelay.createDefault<ServiceValues<StoryDescriptor, StoryPreview>>(
        ServiceValues.empty()
    )
    /**
     * Publish relays do not replay, so requests accepted before onStart subscribes to them are
     * lost.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorStoryRelay = PublishRelay.create<StoryDescriptor>()

    private val sessionObservable =
        sessionService.activeEducationSessionObservable

    override val checkpointService = checkpointServiceFactory.get(previewContext)

    override val educatorService: StoriesPreviewIndexEducatorService = StoriesPreviewIndexEducatorServiceImpl(
        context = context,
        sessionService = sessionService,
        htmlParser = htmlParser,
        backgroundScheduler = backgroundScheduler
    )

    /**
     * Reports only first-page errors; next-page errors go to nextPageErrorObservable.
     */
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay

    override val workingObservable = firstPageWorkingActivityIndicator.asObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    override val nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()

    override val deletionWorkingObservable = deletionWorkingActivityIndicator.asObservable()

    override val hasNextPageObservable: Observable<Boolean> =
        nextPageTokenRelay.map { it.isPresent }

    /**
     * distinctUntilChanged makes the count emit only when it actually changes, not on every list
     * update.
     */
    override val itemCountObservable = storiesRelay
        .map { it.count() }
        .distinctUntilChanged()

    /**
     * When the educator filter holds a user, only descriptors whose preview user matches are kept;
     * otherwise all descriptors are used. scanDiff then turns the stream of lists into
     * DiffedResult values.
     */
    override val previewsObservable: Observable<DiffedResult<StoryDescriptor>> = Observable
        .combineLatest(
            storiesRelay,
            educatorService.filteredEducatorObservable,
            BiFunction { values, educatorFilter ->
                values to educatorFilter
            }
        )
        .map { (values, educatorFilter) ->
            educatorFilter.unwrap()?.let { user ->
                values.map.filter { (_, preview) -> preview.user?.userDescriptor() == user }
                    .keys
                    .toList()
            } ?: values.descriptors()
        }
        .scanDiff()

    /**
     * This sits after every property initializer, so anything startSessionScoped triggers sees all
     * relays and observables already built.
     */
    init {
        startSessionScoped()
    }

    // Start

    override fun onStart() {
        checkpointService.start()
        educatorService.start()

        // take(1) makes each use complete after the first non-null session, so the per-request
        // chains below end instead of staying subscribed.
        val databaseObservable =
            sessionObservable.filterNull().map { it.database }.take(1)

        val apiObservable =
            sessionObservable.filterNull().map { it.api }.take(1)

        // switchMap drops the previous session's database query when the session changes.
        val databasePreviewsObservable =
            sessionObservable.filterNull().switchMap { session ->
                StoriesShowQueryInterface.previews(
                    previewContext,
                    session.database,
                    backgroundScheduler,
                    session.id
                )
            }

        val filteredDatabaseLoadObservable =
            databasePreviewsObservable.catchErrorAsDataError()

        // With no session this emits an empty list, so the combineLatest below can still emit from
        // the other sources.
        val pendingPreviewsObservable =
            sessionObservable.switchMap { session ->
                if (session.isNotPresent()) {
                    Observable.just(emptyList())
                } else {
                    session.get()
                        .storiesSaveService
                        .pendingStoriesObservable(previewContext)
                }
            }

        // Pending previews come before database previews in the merged list, which is then
        // filtered by educator and keyed by storyDescriptor into storiesRelay.
        Observable
            .combineLatest(
                pendingPreviewsObservable,
                filteredDatabaseLoadObservable,
                educatorService.filteredEducatorObservable,
                Function3 { pendingPreviews, databasePreviews, educatorFilter ->
                    (pendingPreviews + databasePreviews) to educatorFilter
                }
            )
            .map { (previews, filteredUser) ->
                filteredUser.unwrap()?.let { user ->
                    previews.filter { preview ->
                        preview.user?.userDescriptor() == user
                    }
                } ?: previews
            }
            .catchErrorAsDataError()
            .map { ServiceValues(it) { preview -> preview.storyDescriptor } }
            .subscribe(storiesRelay)
            .autoDispose(this)

        // While a first page is loading, new requests are dropped. Contexts not supported by API
        // load never call the API and show only local data. Both error relays are cleared before a
        // load starts.
        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .filter { previewContext.supportedByApiLoad }
            .doOnNext {
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // Inside the outer switchMap, a newer accepted request replaces the chain of an
                // earlier one.
                apiObservable
                    .switchMap {
                        previewContext.endpoint(it)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .doOnNext {
                        // The cursor falls back to the last story id when the response has no
                        // token; an empty stories list ends the paging.
                        nextPageTokenRelay.accept(
                            (it.nextPageToken ?: it.stories.lastOrNull()?.id).toOptional()
                        )
                    }
                    .flatMap { response -> databaseObservable.map { it to response } }
                    .map { (database, response) ->
                        val databaseStructures =
                            response.databaseStructures(previewContext)

                        // Trimming and saving run in one transaction, trims first, so the stored
                        // first page replaces earlier rows rather than mixing with them.
                        database.transaction {
                            previewContext.trimForFirstPage(database)
                            database.storyQueries.trim()
                            database.valvoLiaQueries.trim()
                            databaseStructures.save(database)
                        }
                    }
                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Also blocked while a first page loads, so a next page cannot be appended while that
        // reload is trimming the stored rows.
        requestNextPageRelay
            .filterNoActivity(
                nextPageWorkingActivityIndicator,
                firstPageWorkingActivityIndicator
            )
            .filter { previewContext.supportedByApiLoad }
            .doOnNext {
                nextPageErrorRelay.accept(Optional.empty())
            }
            .filter { nextPageTokenRelay.value?.isPresent ?: false }
            .switchMap {
                // The cursor is read once per request and an empty one is filtered out. The map
                // yields an inner observable, which switchMap { it } then flattens.
                apiObservable
                    .switchMap { api ->
                        nextPageTokenRelay.take(1).filterNull().map { pageToken ->
                            previewContext.endpoint(api, pageToken)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                        }
                    }
                    .switchMap { it }
                    .doOnNext {
                        nextPageTokenRelay.accept(
                            (it.nextPageToken ?: it.stories.lastOrNull()?.id).toOptional()
                        )
                    }
                    .flatMap { response -> databaseObservable.map { it to response } }
                    .map { (database, response) ->
                        database.transaction {
                            // This is the starting insertion index for the new page, one past the
                            // stored maximum, so appended rows sort after existing ones; a maximum
                            // of 19 gives 20.
                            var index = previewContext.maxInsertionIndex(database) + 1

                            response.databaseStructures(
                                previewContext,
                                index
                            ).save(database)
                        }
                    }
                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Next-page errors are only logged here; the UI gets them through nextPageErrorObservable.
        nextPageErrorRelay
            .filterNull()
            .subscribe {
                Timber.e(it, "Error loading next page of stories")
            }
            .autoDispose(this)

        // The descriptor attached to the story is used if present; otherwise the matching row is
        // looked up in the database. A missing row drops the retry.
        requestRetryErrorStoryRelay
            .flatMap {
                it.dorroTiaDescriptor?.let { descriptor ->
                    Observable.just(descriptor.toOptional())
                } ?: databaseObservable.take(1).map { database ->
                    DorroTiaDescriptor.row(database, it)
                        .toOptional()
                }
            }
            .filterNull()
            .flatMap {
                // The retry goes to the save service of the session current at request time; with
                // no session, nothing happens.
                sessionObservable.take(1).filterNull().map { session ->
                    session.storiesSaveService to it
                }
            }
            .subscribe { (storiesSaveService, descriptor) ->
                storiesSaveService.retry(descriptor)
            }
            .autoDispose(this)
    }

    // Stop

    override fun onStop() {
        checkpointService.stop()
        educatorService.stop()

        // Clears paging, errors, staleness and the list so a later onStart begins from a clean
        // state and the next refreshIfStale refreshes.
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())

        timeOfLastRefresh = Date(0)
        storiesRelay.accept(ServiceValues.empty())
    }

    // Deletion

    override fun deleteStories(descriptors: List<StoryDescriptor>): Completable =
        sessionObservable.take(1).filterNull().flatMapSingle {
            it.storiesSaveService.delete(descriptors)
        }.trackActivity(deletionWorkingActivityIndicator).ignoreElements()

    // Public API

    override fun storyPreviewObservable(
        descriptor: StoryDescriptor
    ): Observable<StoryPreview> = storiesRelay
        .map {
            // Emits only while the descriptor is in the current values; when it is absent,
            // filterNull suppresses the emission, so the stream goes quiet rather than failing.
            it.map[descriptor].toOptional()
        }
        .filterNull()

    override fun previewObservable(descriptor: StoryDescriptor): Observable<ContentPreview> =
        storyPreviewObservable(descriptor).map { it as ContentPreview }

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
        // The educator list is refreshed only for the shared-drafts context.
        if (previewContext == StoriesPreviewContext.SharedDrafts) {
            educatorService.refresh()
        }
    }

    override fun refreshIfStale() {
        // This is the cutoff instant in milliseconds; a last refresh exactly at the cutoff still
        // counts as stale because the comparison is <=.
        val threeMinutesAgo = DateTime.now()
            .minusMinutes(staleContentTTL)
            .toDate().time

        if (timeOfLastRefresh.time <= threeMinutesAgo) {
            refresh()
        }
    }

    /**
     * Fire-and-forget; whether anything loads depends on the filters set up in onStart.
     */
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    override fun retryErrorStory(descriptor: StoryDescriptor) {
        // The descriptor is resolved to a DorroTiaDescriptor asynchronously in the chain set up in
        // onStart.
        requestRetryErrorStoryRelay.accept(descriptor)
    }
}

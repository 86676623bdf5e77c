/*
 * Loads moment previews page by page from the session's API, stores them in the session database,
 * and republishes the stored rows as diffed preview lists, item counts, loading flags and error
 * values. When started, it wires three chains. A database query feeds momentsRelay. First-page
 * requests clear the stored content, save a fresh page and record the next-page token. Next-page
 * requests use that token to append a page after the highest existing insertion index. Requests
 * arrive through publish relays fed by refresh, refreshIfStale and requestNextPage, and onStop
 * resets the token, errors, refresh time and emitted values.
 */
package renlabex.data.service.preview

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.joda.time.DateTime
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedSessionScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.moment.ConcreteMomentPreview
import renlabex.data.service.feature.moment.MomentsShowQueryInterface
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber
import java.util.Date
import java.util.Optional

class MomentsPreviewServiceImpl(
    private val context: MomentsPreviewContext,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), MomentsPreviewService {

    /**
     * Age in minutes after which refreshIfStale starts a new first-page load.
     */
    private val staleContentTTL = 3 // in minutes

    /**
     * The epoch value marks "never refreshed", so the first refreshIfStale after construction or
     * onStop always loads.
     */
    private var timeOfLastRefresh = Date(0)

    /**
     * Kept separate from the next-page indicator because next-page requests are gated on both,
     * while first-page requests are gated only on this one.
     */
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    /**
     * An empty value means no further page is known, which disables next-page loads and makes
     * hasNextPageObservable emit false.
     */
    private val nextPageTokenRelay: BehaviorRelay<Optional<String>> = BehaviorRelay.createDefault(
        Optional.empty()
    )

    private val firstPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(
        Optional.empty()
    )
    private val nextPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(
        Optional.empty()
    )

    /**
     * Starts empty so subscribers get a value before the database query emits.
     */
    private val momentsRelay: BehaviorRelay<ServiceValues<MomentDescriptor, ConcreteMomentPreview>> = BehaviorRelay.createDefault(
        ServiceValues.empty()
    )
    private val requestFirstPageRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestNextPageRelay: PublishRelay<Unit> = PublishRelay.create()

    private val sessionObservable = sessionService.activeSessionObservable

    override val previewsObservable: Observable<DiffedResult<MomentDescriptor>> = momentsRelay.scanDiffDescriptors()
    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay

    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay
        .map { it.isPresent }
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val itemCountObservable: Observable<Int> = momentsRelay
        .map { it.count() }
        .distinctUntilChanged()

    init {
        startSessionScoped()
    }

    override fun onStart() {
        // take(1) resolves the database and API once per request, so a load keeps the handles it
        // started with.
        val databaseObservable = sessionObservable
                .filterNull()
                .map { it.database }
                .take(1)

        val apiObservable = sessionObservable
                .filterNull()
                .map { it.api }
                .take(1)

        // switchMap restarts the preview query whenever the active session changes, dropping the
        // previous session's query.
        sessionObservable
            .filterNull()
            .switchMap { MomentsShowQueryInterface.previews(context, it.database, backgroundScheduler) }
            .map { previews -> ServiceValues(previews) { it.momentDescriptor } }
            .subscribe(momentsRelay)
            .autoDispose(this)

        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext {
                // Both errors are cleared at the start of a first-page load, because a fresh first
                // page also replaces the pages a next-page error referred to.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // The next-page token is recorded as soon as the response arrives, before the
                // database write.
                apiObservable
                    .switchMap { api -> endpoint(context, api)
                        .subscribeOn(backgroundScheduler)
                        .observeOn(backgroundScheduler) }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { response ->
                        databaseObservable
                            .map { Pair(it, response) }
                    }
                    .map { (database, response) ->
                        val databaseStructure = databaseStructures(response, context)
                        // Trimming before saving inside one transaction block replaces the old
                        // first page with the new one instead of mixing the two.
                        database.transaction {
                            trimForFirstPage(context, database)
                            database.momentQueries.trim()
                            databaseStructure.save(database)
                        }
                    }
                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Logs every value, including the empty Optional emitted when an error is cleared.
        firstPageErrorRelay
            .subscribe { Timber.e("Error loading moments: $it") }
            .autoDispose(this)

        // A next-page request is ignored while either a next-page or a first-page load is running,
        // and also when no token is present.
        requestNextPageRelay
            .filterNoActivity(nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator)
            .doOnNext {
                nextPageErrorRelay.accept(Optional.empty())
            }
            .filter { nextPageTokenRelay.value?.isPresent ?: false }
            .switchMap {
                // take(1) reads the current token once. The inner switchMap then yields an
                // observable of the request, which switchMap { it } flattens into the response
                // stream.
                apiObservable
                    .switchMap {
                        nextPageTokenRelay
                            .take(1)
                            .filterNull()
                            .map { nextToken ->
                                endpoint(context, it, nextToken)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler) } }
                    .switchMap { it }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { response -> databaseObservable
                        .map { Pair(it, response) } }
                    .map { (database, response) ->
                        database.transaction {
                            // Continues numbering after the stored rows. For example, if the
                            // highest index is 19, the new page is saved starting at 20, so its
                            // rows sort after the existing ones.
                            val nextInsertionIndex = maxInsertionIndex(context, database) + 1
                            databaseStructures(response, context, nextInsertionIndex).save(
                                database
                            )
                        }
                    }
                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)
    }

    override fun onStop() {
        // Clearing the token makes hasNextPageObservable emit false until the next first page
        // arrives.
        nextPageTokenRelay.accept(Optional.empty())

        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())

        timeOfLastRefresh = Date(0)
        momentsRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits only while the descriptor is present. It re-emits on every momentsRelay update, even
     * if that preview is unchanged.
     */
    override fun previewObservable(descriptor: MomentDescriptor): Observable<ContentPreview> = momentsRelay
        .map<Optional<ContentPreview>> { it.map[descriptor].toOptional() }
        .filterNull()

    override fun refresh() = requestFirstPageRelay.accept(Unit)

    override fun refreshIfStale() {
        val staleThreshold = DateTime.now().minusMinutes(staleContentTTL).toDate()
        // Uses <=, so content refreshed exactly three minutes ago counts as stale and is reloaded.
        if (timeOfLastRefresh <= staleThreshold) {
            refresh()
        }
    }

    override fun requestNextPage() = requestNextPageRelay.accept(Unit)

}

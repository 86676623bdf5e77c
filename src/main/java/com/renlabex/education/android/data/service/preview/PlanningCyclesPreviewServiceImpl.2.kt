package com.renlabex.education.android.data.service.preview

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedSessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.lorbetra.ConcreteLorbeTraPreview
import com.renlabex.education.android.data.service.feature.lorbetra.PlanningCyclesShowQueryInterface
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.joda.time.DateTime
import java.util.Date

internal class PlanningCyclesPreviewServiceImpl constructor(
    private val context: PlanningCyclesPreviewContext,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), PlanningCyclesPreviewService {

    /**
     * Minutes after the last successful first-page load before refreshIfStale reloads it.
     */
    private val staleContentTTL = 3

    /**
     * Set only when a first-page request finishes without error, and reset to the epoch in onStop,
     * so the next refreshIfStale always reloads.
     */
    private var timeOfLastRefresh = Date(0)

    private val firstPageWorkingActivityIndicator = ActivityIndicator()

    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())

    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    private val planningCyclesRelay =
        BehaviorRelay.createDefault<ServiceValues<LorbeTraDescriptor, ConcreteLorbeTraPreview>>(ServiceValues.empty())

    private val requestFirstPageRelay = PublishRelay.create<Unit>()

    private val requestNextPageRelay = PublishRelay.create<Unit>()

    private val sessionObservable = sessionService.activeSessionObservable

    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay

    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()

    /**
     * False at start and after the last page, since the relay holds an empty value then.
     */
    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { it.isPresent }

    override val itemCountObservable: Observable<Int> = planningCyclesRelay.map { it.count() }.distinctUntilChanged()

    override val previewsObservable: Observable<DiffedResult<LorbeTraDescriptor>> = planningCyclesRelay.scanDiffDescriptors()

    init {
        // Subscriptions are created in onStart, which runs when a session becomes active.
        startSessionScoped()
    }

    override fun onStart() {
        // Each of these emits the value of the first non-null session and then completes, so every
        // request uses that session's database or API once.
        val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
        val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)

        // Data mapping
        sessionObservable
            .filterNull()
            .switchMap { session -> PlanningCyclesShowQueryInterface.previews(context, session.database, backgroundScheduler) }
            .map { previews -> ServiceValues(previews, { it.lorbeTraDescriptor }) }
            .subscribe(planningCyclesRelay)
            .autoDispose(this)

        // First page get
        requestFirstPageRelay.filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext { firstPageErrorRelay.accept(Optional.empty()); nextPageErrorRelay.accept(Optional.empty()) }
            .switchMap {
                // Clearing both error relays first means a stale next-page error does not outlive
                // a fresh first-page load. The next-page token is replaced before saving, so a
                // failed save still leaves the new token.
                apiObservable
                    .switchMap { endpoint(context, it).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                    .map { (database, response) ->
                        // Build structures in memory before the transaction
                        val structures = databaseStructures(response, context)
                        // Trimming and saving share one transaction, so observers of the database
                        // never see the emptied state between the old first page and the new one.
                        database.transaction {
                            trimForFirstPage(context, database) // Trim the previews for the first page
                            database.lorbeTraQueries.trim() // Trim planning cycles before saving
                            // Save the transformed models
                            structures.save(database)
                        }
                    }
                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe { timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Next page get
        requestNextPageRelay.filterNoActivity(nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator)
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .filter { nextPageTokenRelay.value?.isPresent ?: false }
            .switchMap {
                // The API and database are each taken once per request, so a request is tied to
                // the session active when it started; a new session does not restart it.
                apiObservable
                    .switchMap { api ->
                        val nextPageTokenObservable = nextPageTokenRelay.take(1)
                        // The token is read when the request runs, not when it was queued, so it
                        // is the one left by the latest completed page. An empty relay value ends
                        // this request without a call.
                        nextPageTokenObservable.filterNull().map {
                            endpoint(context, api, it).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler)
                        }
                    }
                    .switchMap { it }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                    .map { (database, response) ->
                        database.transaction {
                            val maxIndex = maxInsertionIndex(context, database)
                            // Continues numbering after the highest stored index so a later page
                            // sorts after earlier ones; reading the max inside the same
                            // transaction keeps two saves from picking the same start.
                            val structures = databaseStructures(response, context, startInsertionIndex = maxIndex + 1)
                            structures.save(database)
                        }
                    }
                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)
    }

    /**
     * Resets all state, so a restarted service starts with no token, no errors and no items.
     * Without this it would show data from the earlier session.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        timeOfLastRefresh = Date(0)
        planningCyclesRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits only while the descriptor is present in the current values. A removed descriptor stops
     * emissions instead of emitting null.
     */
    override fun previewObservable(descriptor: LorbeTraDescriptor): Observable<ContentPreview> =
        planningCyclesRelay.map<Optional<ContentPreview>> { (it.map[descriptor] as ContentPreview?).toOptional() }.filterNull()

    /**
     * Ignored while a first-page request is in flight.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun refreshIfStale() {
        val dateOfRefreshThreshold = DateTime.now().minusMinutes(staleContentTTL).toDate()
        // A zero date is treated as "never refreshed". For example, with the TTL of 3, a refresh
        // at 10:00 counts as stale from 10:03 onward, the boundary included.
        if (timeOfLastRefresh <= dateOfRefreshThreshold) {
            refresh()
        }
    }

    /**
     * Ignored while either indicator is active, or when no next-page token is held.
     */
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

}

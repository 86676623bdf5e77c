/*
 * Keeps a paged list of planning cycles for a centre, a classroom or a child in step between the
 * server and the session database, and exposes it as reactive streams. Private context extensions
 * choose the API index and the join table, and turn a response into rows and ordered join inserts.
 * onStart wires three chains: database previews feed planningCyclesRelay, refresh() fetches a
 * first page that replaces stored joins, and requestNextPage() appends using the saved page token.
 * State lives in relays and is reset in onStop; triggers sent before onStart subscribes are
 * dropped by the PublishRelays.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.LorbeTra
import com.renlabex.common.android.data.api.entity.PlanningCyclesResponse
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import io.reactivex.rxjava3.core.Observable
import lorbeTra.data.LorbeTra as LorbeTraRow
import lorbeTra.data.LorbeTraCentre
import lorbeTra.data.LorbeTraChild
import lorbeTra.data.LorbeTraClassroom
import user.data.User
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
import io.reactivex.rxjava3.core.Scheduler
import org.joda.time.DateTime
import java.util.Date

// region Request
private fun PlanningCyclesPreviewContext.endpoint(
    api: Api,
    nextPageToken: String? = null
): Observable<PlanningCyclesResponse> {
    // A child that is not isAllDefault wins over any classroom. Both isAllDefault gives the centre
    // index, and only the child isAllDefault gives the classroom index.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> api.centres.planningCyclesIndex(
                centreId = classroom.centreId,
                nextPageToken = nextPageToken
            )
            else -> api.centres.planningCyclesClassroomIndex(
                centreId = classroom.centreId,
                classroomId = classroom.id,
                nextPageToken = nextPageToken
            )
        }
        else -> api.centres.planningCyclesChildIndex(
            centreId = classroom.centreId,
            childId = child.id,
            nextPageToken = nextPageToken
        )
    }
}

/**
 * Uses the same branch order as endpoint so the join table matches the request. The query takes no
 * scope argument, and an empty table's null maximum becomes -1.
 */
private fun PlanningCyclesPreviewContext.maxInsertionIndex(database: Database): Long {
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.lorbeTraCentreQueries.maxInsertionIndex { it ?: -1L }
            else -> database.lorbeTraClassroomQueries.maxInsertionIndex { it ?: -1L }
        }
        else -> database.lorbeTraChildQueries.maxInsertionIndex { it ?: -1L }
    }.executeAsOne()
}

/**
 * Clears stored join rows only for this context's centre, classroom or child id, using the same
 * branch choice as endpoint.
 */
private fun PlanningCyclesPreviewContext.trimForFirstPage(database: Database) {
    when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> database.lorbeTraCentreQueries.trimForFirstPage(
                centreId = classroom.centreId
            )
            else -> database.lorbeTraClassroomQueries.trimForFirstPage(
                classroomId = classroom.id
            )
        }
        else -> database.lorbeTraChildQueries.trimForFirstPage(
            childId = child.id
        )
    }
}
// endregion

// region Response
private fun PlanningCyclesPreviewContext.join(
    cycle: LorbeTra,
    insertionIndex: Long
): DatabaseSavable {
    // Returns a deferred write rather than inserting now, so the caller can run all joins inside
    // one transaction.
    return when {
        child.isAllDefault -> when {
            classroom.isAllDefault -> DatabaseSavable { database ->
                database.lorbeTraCentreQueries.insert(
                    LorbeTraCentre(
                        lorbeTraId = cycle.id,
                        centreId = classroom.centreId,
                        insertionIndex = insertionIndex
                    )
                )
            }
            else -> DatabaseSavable { database ->
                database.lorbeTraClassroomQueries.insert(
                    LorbeTraClassroom(
                        lorbeTraId = cycle.id,
                        classroomId = classroom.id,
                        insertionIndex = insertionIndex
                    )
                )
            }
        }
        else -> DatabaseSavable { database ->
            database.lorbeTraChildQueries.insert(
                LorbeTraChild(
                    lorbeTraId = cycle.id,
                    childId = child.id,
                    insertionIndex = insertionIndex
                )
            )
        }
    }
}

/**
 * Flattens a response into cycle rows, author rows and join writes, all to be saved together.
 */
private fun PlanningCyclesResponse.databaseStructures(
    context: PlanningCyclesPreviewContext,
    insertionOffset: Long? = null
): PlanningCyclesResponse.DatabaseStructures {
    val planningCycles = mutableListOf<LorbeTraRow>()
    // A set, so an author of several cycles is kept once when the user rows are equal.
    val users = mutableSetOf<User>()
    val joins = mutableListOf<DatabaseSavable>()

    for ((index, cycle) in this.planningCycles.withIndex()) {
        // Position in the page plus the offset. With an offset of 20, the third cycle (index 2)
        // gets 22; a null offset numbers from 0, as on a first page.
        val absoluteIndex = index + (insertionOffset ?: 0L)

        planningCycles += cycle.lorbeTraRow
        users += cycle.user.userRow
        joins += context.join(cycle, absoluteIndex)
    }

    return PlanningCyclesResponse.DatabaseStructures(
        planningCycles = planningCycles,
        users = users,
        joins = joins
    )
}
// endregion

val LorbeTra.lorbeTraRow
    get() = LorbeTraRow(
        id = id,
        centreId = centreId,
        userId = user.id(),
        title = title,
        displaySubtitle = displaySubtitle,
        snapshotMedium = snapshotMedium,
        childCount = childCount?.toLong(),
        commentCount = commentCount?.toLong(),
        planningCategories = planningCategories,
        createdAt = createdAt,
        updatedAt = updatedAt
    )

/**
 * Session-scoped implementation whose streams read from relays filled by the chains built in
 * onStart.
 */
internal class PlanningCyclesPreviewServiceImpl constructor(
    private val context: PlanningCyclesPreviewContext,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), PlanningCyclesPreviewService {

    // Minutes, since refreshIfStale passes it to minusMinutes.
    private val staleContentTTL = 3

    // Starts at the epoch, so the first refreshIfStale always fetches.
    private var timeOfLastRefresh = Date(0)

    // Separate indicators let next-page loads be refused while a first page is loading, and let
    // each have its own working stream.
    private val firstPageWorkingActivityIndicator = ActivityIndicator()

    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    // An empty value means there is no further page; hasNextPageObservable and the next-page
    // filter read it.
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())

    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    // Holds the current previews keyed by descriptor; count, diff and single-preview streams all
    // derive from it.
    private val planningCyclesRelay =
        BehaviorRelay.createDefault<ServiceValues<LorbeTraDescriptor, ConcreteLorbeTraPreview>>(ServiceValues.empty())

    // Has no replay, so triggers accepted before onStart subscribes are lost.
    private val requestFirstPageRelay = PublishRelay.create<Unit>()

    private val requestNextPageRelay = PublishRelay.create<Unit>()

    private val sessionObservable = sessionService.activeSessionObservable

    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay

    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()

    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay

    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()

    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { it.isPresent }

    // Skips repeats so observers only hear real count changes.
    override val itemCountObservable: Observable<Int> = planningCyclesRelay.map { it.count() }.distinctUntilChanged()

    override val previewsObservable: Observable<DiffedResult<LorbeTraDescriptor>> = planningCyclesRelay.scanDiffDescriptors()

    init {
        // Starting here ties onStart and onStop to the session-scoped lifecycle of the base class.
        startSessionScoped()
    }

    override fun onStart() {
        // take(1) makes each use end after one value, so the per-request chains below complete
        // instead of staying attached to the session.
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
                // Reached only when filterNoActivity lets the trigger through. Both error relays
                // were cleared just before, so stale errors vanish when a reload starts.
                apiObservable
                    .switchMap { endpoint(context, it).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                    .map { (database, response) ->
                        // Build structures in memory before the transaction
                        val structures = databaseStructures(response, context)
                        // Trim and save share one transaction, so the stored list never sits
                        // half-replaced.
                        database.transaction {
                            // The first page replaces this scope's joins, and its indices restart
                            // from 0 because no offset is passed.
                            context.trimForFirstPage(database) // Trim the previews for the first page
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
                // Skipped while either indicator is busy and when no token is stored.
                apiObservable
                    .switchMap { api ->
                        val nextPageTokenObservable = nextPageTokenRelay.take(1)
                        // Reads the current token once, so a later token update does not trigger a
                        // second request.
                        nextPageTokenObservable.filterNull().map {
                            endpoint(context, api, it).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler)
                        }
                    }
                    .switchMap { it }
                    .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                    .map { (database, response) ->
                        database.transaction {
                            // The maximum is read inside the transaction, so it and the inserts
                            // see the same table. With an empty table it is -1, and adding one
                            // starts the new rows at 0.
                            val maxIndex = context.maxInsertionIndex(database)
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

    // Clears paging, errors and previews, so the next onStart begins as if new.
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        // Resetting to the epoch makes the next refreshIfStale fetch again.
        timeOfLastRefresh = Date(0)
        planningCyclesRelay.accept(ServiceValues.empty())
    }

    // Looks the descriptor up on each emission. Emissions where it is absent are filtered out, so
    // nothing is sent until it appears.
    override fun previewObservable(descriptor: LorbeTraDescriptor): Observable<ContentPreview> =
        planningCyclesRelay.map<Optional<ContentPreview>> { (it.map[descriptor] as ContentPreview?).toOptional() }.filterNull()

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun refreshIfStale() {
        val dateOfRefreshThreshold = DateTime.now().minusMinutes(staleContentTTL).toDate()
        // With a 3-minute TTL, a refresh two minutes ago is newer than the threshold and is
        // skipped; one four minutes ago falls at or before it and triggers a fetch.
        if (timeOfLastRefresh <= dateOfRefreshThreshold) {
            refresh()
        }
    }

    // The token is checked when the trigger is handled, not here.
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

}

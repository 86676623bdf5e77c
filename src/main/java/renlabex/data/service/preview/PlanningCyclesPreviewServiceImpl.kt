/*
 * Keeps planning cycles for one PlanningCyclesPreviewContext in the local database and publishes
 * them as previews: onStart subscribes planningCyclesRelay to a database query, and paged API
 * responses are written into that database, so fetched data reaches callers only through the
 * query. Centre, classroom or child scope follows the context's isAllDefault flags in each scoped
 * helper. First-page loads trim and rewrite the scope in one transaction; next pages append after
 * the highest stored insertion index, using the token held in nextPageTokenRelay. onStop clears
 * the token, errors, refresh time and list.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable
import lorbeTra.data.LorbeTra as LorbeTraRow
import lorbeTra.data.LorbeTraCentre
import lorbeTra.data.LorbeTraChild
import lorbeTra.data.LorbeTraClassroom
import renlabex.Database
import renlabex.data.api.entity.LorbeTra
import renlabex.data.api.entity.PlanningCyclesResponse
import renlabex.data.api.entity.userRow
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.feature.centre.isAllDefault
import user.data.User as UserRow
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.Optional
import org.joda.time.DateTime
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedSessionScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.lorbetra.ConcreteLorbeTraPreview
import renlabex.data.service.feature.lorbetra.PlanningCyclesShowQueryInterface
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

/**
 * Chooses the index call as the notes endpoint does, except that the child scope also goes through
 * api.centres and passes the centre id with the child id.
 */
internal fun PlanningCyclesPreviewContext.endpoint(
  api: Api,
  nextPageToken: String? = null,
): Observable<PlanningCyclesResponse> {
  return when {
    child.isAllDefault && classroom.isAllDefault -> api.centres.planningCyclesIndex(
      classroom.centreId,
      nextPageToken,
    )
    child.isAllDefault -> api.centres.planningCyclesClassroomIndex(
      classroom.centreId,
      classroom.id,
      nextPageToken,
    )
    else -> api.centres.planningCyclesChildIndex(
      classroom.centreId,
      child.id,
      nextPageToken,
    )
  }
}

/**
 * Highest stored insertion index in the scope's link table, used as the base for appending a next
 * page.
 */
internal fun PlanningCyclesPreviewContext.maxInsertionIndex(database: Database): Long {
  return when {
    child.isAllDefault && classroom.isAllDefault -> database.lorbeTraCentreQueries.maxInsertionIndex()
    child.isAllDefault -> database.lorbeTraClassroomQueries.maxInsertionIndex()
    else -> database.lorbeTraChildQueries.maxInsertionIndex()
  }.executeAsOne()
}

/**
 * Trims the scope's link table keyed by centre, classroom or child id; only called in the
 * first-page transaction.
 */
internal fun PlanningCyclesPreviewContext.trimForFirstPage(database: Database) {
  when {
    child.isAllDefault && classroom.isAllDefault -> database.lorbeTraCentreQueries.trimForFirstPage(
      classroom.centreId,
    )
    child.isAllDefault -> database.lorbeTraClassroomQueries.trimForFirstPage(classroom.id)
    else -> database.lorbeTraChildQueries.trimForFirstPage(child.id)
  }
}

/**
 * Deferred insert linking a cycle to this scope's parent at insertionIndex; it runs only when the
 * DatabaseSavable is saved.
 */
private fun PlanningCyclesPreviewContext.join(
  cycle: LorbeTra,
  insertionIndex: Long,
): DatabaseSavable {
  return when {
    child.isAllDefault && classroom.isAllDefault -> {
      DatabaseSavable { database ->
        database.lorbeTraCentreQueries.insert(
          LorbeTraCentre(
            cycle.id,
            classroom.centreId,
            insertionIndex,
          ),
        )
      }
    }
    child.isAllDefault -> {
      DatabaseSavable { database ->
        database.lorbeTraClassroomQueries.insert(
          LorbeTraClassroom(
            cycle.id,
            classroom.id,
            insertionIndex,
          ),
        )
      }
    }
    else -> {
      DatabaseSavable { database ->
        database.lorbeTraChildQueries.insert(
          LorbeTraChild(
            cycle.id,
            child.id,
            insertionIndex,
          ),
        )
      }
    }
  }
}

/**
 * Flattens one page into cycle rows, user rows and scope links. Links are numbered by page
 * position plus insertionOffset, so a first page of four gets 0 to 3 and, after a stored maximum
 * of 3, the next page starts at 4.
 */
internal fun PlanningCyclesResponse.databaseStructures(
  context: PlanningCyclesPreviewContext,
  insertionOffset: Long? = null,
): PlanningCyclesResponse.DatabaseStructures {
  val cycleRows = mutableListOf<LorbeTraRow>()
  // A set, so equal user rows from cycles by the same user are kept once.
  val userRows = mutableSetOf<UserRow>()
  val cycleParentSavables = mutableListOf<DatabaseSavable>()
  planningCycles.forEachIndexed { index, cycle ->
    val cycleIndex = index + (insertionOffset ?: 0L)
    cycleRows.add(cycle.lorbeTraRow)
    userRows.add(cycle.user.userRow)
    cycleParentSavables.add(context.join(cycle, cycleIndex))
  }

  return PlanningCyclesResponse.DatabaseStructures(
    cycleRows,
    userRows,
    cycleParentSavables,
  )
}

/**
 * Maps an API cycle to its database row; the user is stored by id only, and the optional counts
 * become Long with null kept.
 */
public val LorbeTra.lorbeTraRow: LorbeTraRow
  get() = LorbeTraRow(
    this.id,
    this.centreId,
    this.user.id,
    this.title,
    this.displaySubtitle,
    this.snapshotMedium,
    this.childCount?.toLong(),
    this.commentCount?.toLong(),
    this.planningCategories,
    this.createdAt,
    this.updatedAt,
  )

/**
 * A default implementation of [PlanningCyclesPreviewService] that uses a [PlanningCyclesPreviewContext] to:
 *  - determine which database entities to return,
 *  - which API request to make to load more data.
 */
class PlanningCyclesPreviewServiceImpl(
    private val context: PlanningCyclesPreviewContext,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), PlanningCyclesPreviewService {
    // Freshness window in minutes; with the epoch start value below, the first refreshIfStale call
    // always fetches.
    private val staleContentTTL = 3 // minutes
    private var timeOfLastRefresh = Date(0)

    /** Tracks if the service is waiting for the first page of content to load. */
    private val firstPageWorkingActivityIndicator = ActivityIndicator()

    /** Tracks if the service is waiting for another page of content to load. */
    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    /** Emits an optional token indicating the token of the next page of content to load from the API. */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())

    /** Emits an error when trying to load the first page of remote contents. */
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /** Emits an error when trying to load another page of remote contents. */
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /** Emits the current list of [ConcreteLorbeTraPreview]s. */
    private val planningCyclesRelay =
        BehaviorRelay.createDefault(ServiceValues.empty<LorbeTraDescriptor, ConcreteLorbeTraPreview>())

    /** Emits when a fetch for the first page of data is requested from the API. */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()

    /** Emits when a fetch for another page of data is requested from the API. */
    private val requestNextPageRelay = PublishRelay.create<Unit>()

    // Optional active session, read from activeSessionObservable rather than the education session
    // the notes service uses; onStart unwraps it with filterNull.
    private val sessionObservable = sessionService.activeSessionObservable

    // Public API

    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map { it.isPresent }
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    // Only emits when the count differs from the previous one.
    override val itemCountObservable: Observable<Int> = planningCyclesRelay.map { it.count() }.distinctUntilChanged()
    override val previewsObservable: Observable<DiffedResult<LorbeTraDescriptor>> =
        planningCyclesRelay.scanDiffDescriptors()

    // Placed after the property initialisers, which Kotlin runs in order, so the relays exist when
    // session scoping starts.
    init {
        startSessionScoped()
    }

    // Emits on each relay update that contains the descriptor; a missing one yields null, which
    // filterNull turns into no emission.
    override fun previewObservable(descriptor: LorbeTraDescriptor): Observable<ContentPreview> =
        planningCyclesRelay.map { (it.map[descriptor] as ContentPreview?).toOptional() }.filterNull()

    // A PublishRelay drops signals with no subscriber, so calling this before onStart fetches
    // nothing.
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    // The comparison is inclusive, so a refresh exactly staleContentTTL minutes old counts as
    // stale.
    override fun refreshIfStale() {
        val refreshThreshold =
            DateTime.now().minusMinutes(staleContentTTL).toDate()

        if (timeOfLastRefresh <= refreshThreshold) {
            refresh()
        }
    }

    // Dropped downstream unless a token is stored and no fetch is tracked as running.
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    // Service logic

    override fun onStart() {
        // Each take(1) resolves the database or API of the first non-null session after
        // subscription and completes, so every request binds to one session.
        val databaseObservable =
            sessionObservable.filterNull().map { it.database }.take(1)

        // Fetch results reach planningCyclesRelay only through the database query subscribed
        // below.
        val apiObservable =
            sessionObservable.filterNull().map { it.api }.take(1)

        // Track changes to session's database
        sessionObservable.filterNull().switchMap { session ->
            PlanningCyclesShowQueryInterface.previews(
                context = context,
                database = session.database,
                queryScheduler = backgroundScheduler
            )
        }.map { ServiceValues(it) { it.lorbeTraDescriptor } }
            .subscribe(planningCyclesRelay)
            .autoDispose(this)

        // Handle first page requests
        requestFirstPageRelay.filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext {
                // A first page restarts pagination, so both errors reset.
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // switchMap means a newer first-page request disposes this one. The API call runs
                // on backgroundScheduler and results stay there for the writes; the new token is
                // stored before the database step.
                val paginationRequest = apiObservable
                    .switchMap { api -> context.endpoint(api).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                    .doOnNext { this.nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { result ->
                        databaseObservable.map { database -> Pair(database, result) }
                    }
                    .map { (database, result) ->
                        val response = result.databaseStructures(context)
                        // Trim and save share one transaction so they are committed together.
                        database.transaction {
                            context.trimForFirstPage(database)
                            database.lorbeTraQueries.trim()
                            response.save(database)
                        }
                    }

                // Tracking keeps the first-page indicator busy, which holds back other first- and
                // next-page requests; failures go to firstPageErrorRelay, and each emission stamps
                // timeOfLastRefresh.
                paginationRequest.trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe { this.timeOfLastRefresh = Date() }
            .autoDispose(this)

        // Handle next page requests
        requestNextPageRelay.filterNoActivity(
            nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator
        ).doOnNext { this.nextPageErrorRelay.accept(Optional.empty()) }
            .filter { this.nextPageTokenRelay.value?.isPresent ?: false }
            .switchMap {
                // Reads the current token once; if it is empty nothing is fetched. map wraps the
                // endpoint call and switchMap { it } subscribes to it.
                val paginationRequest = apiObservable
                    .switchMap { api ->
                        nextPageTokenRelay.take(1).filterNull().map { nextPageToken ->
                            context.endpoint(api, nextPageToken)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                        }
                    }
                    .switchMap { it }
                    .doOnNext { this.nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                    .flatMap { result ->
                        databaseObservable.map { database -> Pair(database, result) }
                    }
                    .map { (database, result) ->
                        database.transaction {
                            // Read inside the transaction so the offset matches the rows this page
                            // is appended to.
                            val maxInsertionIndex = context.maxInsertionIndex(database)
                            // A stored maximum of 9 makes this page's links start at 10.
                            result.databaseStructures(context, insertionOffset = maxInsertionIndex + 1)
                                .save(database)
                        }
                    }

                // Tracked on the next-page indicator, with errors sent to nextPageErrorRelay.
                paginationRequest.trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)
    }

    // Returns to the state of a never-started service, so the next start shows an empty list and
    // refreshIfStale fetches again.
    override fun onStop() {
        // Reset state
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        timeOfLastRefresh = Date(0)
        planningCyclesRelay.accept(ServiceValues.empty())
    }
}

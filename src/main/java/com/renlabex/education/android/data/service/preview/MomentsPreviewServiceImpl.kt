/*
 * Keeps a locally stored, paged list of moment previews for one centre, classroom or child in step
 * with the server, and exposes it as observables. The list is read from the active session's
 * database and pushed into momentsRelay, from which the diffed previews, item count and single
 * previews are derived. refresh() and requestNextPage() only emit into relays; the pipelines wired
 * in onStart fetch a page, record its next-page token and write rows in one database transaction,
 * which the database query then reflects back into momentsRelay. First-page and next-page work
 * each have their own error relay and activity indicator, and onStop resets the token, errors,
 * refresh time and list.
 */
package com.renlabex.education.android.data.service.preview

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedSessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.session.Session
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
import com.renlabex.education.android.data.service.feature.moment.ConcreteMomentPreview
import com.renlabex.education.android.data.service.feature.moment.MomentsShowQueryInterface
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.joda.time.DateTime
import java.util.Date
import child.data.Child as ChildRow
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Moment
import com.renlabex.common.android.data.api.entity.MomentsResponse
import com.renlabex.common.android.data.api.entity.getChildRow
import com.renlabex.common.android.data.api.entity.getUserRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.persistence.database.entity.MomentRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateMomentSavable
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import moment.data.MomentCentre
import moment.data.MomentChild
import moment.data.MomentClassroom
import user.data.User

class MomentsPreviewServiceImpl(
    private val context: MomentsPreviewContext,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedSessionScopedService(sessionService), MomentsPreviewService {

    // Minutes after the last refresh before the content is considered stale.
    private val staleContentTTL: Int = 3

    private val itemCountObservable: Observable<Int>
    private val errorObservable: Observable<Optional<DataError>>
    private val workingObservable: Observable<Boolean>
    private val nextPageErrorObservable: Observable<Optional<DataError>>
    private val nextPageWorkingObservable: Observable<Boolean>
    private val hasNextPageObservable: Observable<Boolean>
    /**
     * Built by scanDiffDescriptors from momentsRelay, so it follows every list the database query
     * publishes.
     */
    private val previewsObservable: Observable<DiffedResult<MomentDescriptor>>

    private val sessionObservable: Observable<Optional<Session>>

    /**
     * Holds the current previews keyed by descriptor; it starts empty and is emptied again in
     * onStop.
     */
    private val momentsRelay: BehaviorRelay<ServiceValues<MomentDescriptor, ConcreteMomentPreview>>

    private val requestFirstPageRelay : PublishRelay<Unit> = PublishRelay.create()
    private val requestNextPageRelay : PublishRelay<Unit> = PublishRelay.create()

    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * An empty value means there is no further page, which hasNextPageObservable reports and the
     * next-page pipeline checks before requesting.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())

    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * Starts at the epoch so the first refreshIfStale call always refreshes.
     */
    private var timeOfLastRefresh = Date(0)

    init {
        sessionObservable = sessionService.getActiveSessionObservable()
        momentsRelay = BehaviorRelay.createDefault(ServiceValues.empty())

        errorObservable = firstPageErrorRelay
        workingObservable = firstPageWorkingActivityIndicator.asObservable()

        nextPageErrorObservable = nextPageErrorRelay
        nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()

        hasNextPageObservable = nextPageTokenRelay
            .map { it.isPresent() }

        // distinctUntilChanged makes the count emit only when it changes, not on every list update
        // of the same length.
        itemCountObservable = momentsRelay
            .map { it.count() }
            .distinctUntilChanged()

        previewsObservable = scanDiffDescriptors(momentsRelay)

        // Called after every field is assigned, so anything it triggers finds the relays and
        // observables already set.
        startSessionScoped()
    }

    // MARK: - ReferenceCountedSessionScopedService

    override fun onStart() {

        // Download and store moments from the server.

        val databaseObservable = sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)
        // take(1) gives each request the API of the session active when it subscribes, then
        // completes instead of following later session changes.
        val apiObservable = sessionObservable
            .filterNull()
            .map { it.api }
            .take(1)

        // Prepare the local preview list.

        sessionObservable
            .filterNull()
            .switchMap {
                // switchMap drops the query on the previous session's database when the session
                // changes.
                MomentsShowQueryInterface.previews(context, it.database, backgroundScheduler)
            }
            .map { ServiceValues(it, { preview -> preview.momentDescriptor }) }
            .subscribe(momentsRelay)
            .autoDispose(this)

        // Prepare for requests having no other request running.

        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext {
                // Clear errors.
                firstPageErrorRelay.accept(Optional.empty())
                // A first-page load replaces the whole list and restarts paging, so a stale
                // next-page error is cleared as well.
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap<Unit> {
                // Perform network request and store the results.
                val request = apiObservable
                    .switchMap { api ->
                        endpoint(context, api)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .doOnNext {
                        // A response without a token stores an empty value, which ends paging.
                        nextPageTokenRelay.accept(it.nextPageToken.toOptional())
                    }
                    .flatMap {
                        // Pairs each response with the database so storing happens on the same
                        // background chain.
                        databaseObservable.map { database -> Pair(database, it) }
                    }
                    .map { (database, response) ->
                        // Store the results.
                        val storer = databaseStructures(response, context)
                        // The trims and the save run in one transaction, so the old rows are
                        // removed and the new page is written together.
                        database.transaction {
                            // Old link rows must go before the save because the first page is
                            // written with insertion indices starting at 0.
                            context.trimForFirstPage(database)
                            database.momentQueries.trim()
                            storer.save(database)
                        }
                    }

                // Return the activity request wrapped so it lowers the activity counter
                // when it ends.
                // Return the request wrapped so any returned errors go to the error relay.
                request.trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe{
                // Set only when the store step emits, so refreshIfStale keeps treating content as
                // stale while loads fail.
                timeOfLastRefresh = Date()
            }
            .autoDispose(this)

        // Also blocked while a first-page load runs, so a page is never appended to a list that is
        // being replaced.
        requestNextPageRelay
            .filterNoActivity(nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator)
            .doOnNext {
                // Clear errors.
                nextPageErrorRelay.accept(Optional.empty())
            }
            .filter {
                // Confirm a next page is available.
                nextPageTokenRelay.value?.isPresent() ?: false
            }
            .switchMap<Unit> {
                // The token is read once at request time; a first-page load that resets it does
                // not restart this request.
                val request = apiObservable
                    .switchMap { api ->
                        nextPageTokenRelay
                            .take(1)
                            .filterNull()
                            .map { nextPageToken ->
                                endpoint(context, api, nextPageToken)
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)
                            }
                    }
                    .switchMap { it } // Switch to the download.
                    .doOnNext {
                        // Replaces the token consumed by this request with the one for the
                        // following page, or empties it on the last page.
                        nextPageTokenRelay.accept(it.nextPageToken.toOptional())
                    }
                    .flatMap {
                        databaseObservable.map { database -> Pair(database, it) }
                    }
                    .map { (database, response) ->
                        // Store the results.
                        database.transaction {
                            // Read inside the transaction so the offset matches the rows being
                            // appended; with indices 0 to 19 stored, max is 19 and the new page
                            // starts at 20.
                            val maxIndex = context.maxInsertionIndex(database)
                            val storer = databaseStructures(response, context, maxIndex + 1)
                            storer.save(database)
                        }
                    }

                // Return the request wrapped so any returned errors go to the error relay.
                request
                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)
    }

    /**
     * Resets state so the next start behaves like a first run: no page token, no errors, list
     * empty, and the epoch refresh time makes refreshIfStale fetch again.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        timeOfLastRefresh = Date(0)
        momentsRelay.accept(ServiceValues.empty())
    }

    // MARK: - MomentsPreviewService

    override fun getPreviewsObservable() = previewsObservable

    override fun getWorkingObservable() = workingObservable
    override fun getErrorObservable() = errorObservable

    override fun getHasNextPageObservable() = hasNextPageObservable
    override fun getNextPageWorkingObservable() = nextPageWorkingObservable
    override fun getNextPageErrorObservable() = nextPageErrorObservable

    override fun getItemCountObservable() = itemCountObservable

    /**
     * Emits only while the descriptor is in the current map; when it is missing, nothing is
     * emitted until it appears.
     */
    override fun previewObservable(descriptor: MomentDescriptor): Observable<ContentPreview> {
        return momentsRelay
            .map<Optional<ContentPreview>> { it.map[descriptor].toOptional() }
            .filterNull()
    }

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun refreshIfStale() {
        val thresholdDate = DateTime.now().minusMinutes(staleContentTTL)
        // With a TTL of 3, a refresh at minute 10 followed by a call at minute 12 gives a
        // threshold of minute 9 and does nothing; a call at minute 14 gives minute 11, which is at
        // or after the last refresh, so it refreshes.
        if (timeOfLastRefresh <= thresholdDate.toDate()) {
            refresh()
        }
    }

    /**
     * Has no effect when no next-page token is stored or when either load is running.
     */
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}

/**
 * Picks the endpoint from the context: a child that is not all default selects the child's
 * moments, otherwise a classroom that is not all default selects that classroom, otherwise the
 * whole centre; a null token asks for the first page.
 */
internal fun MomentsPreviewContext.endpoint(
    api: Api,
    nextPageToken: String? = null
) = when {
                   child.isAllDefault -> when {
classroom.isAllDefault      -> api.centres.momentsIndex(classroom.centreId, nextPageToken)
else                        -> api.centres.momentsClassroomIndex(classroom.centreId, classroom.id, nextPageToken)
}
else                  -> api.children.momentsIndex(child.id, nextPageToken)
}

/**
 * Uses the same child, classroom, centre order as endpoint and reads the matching join table; a
 * table with no rows gives -1, so the next page starts at index 0.
 */
internal fun MomentsPreviewContext.maxInsertionIndex(database: Database): Long {
    val query    = when {
                       child.isAllDefault -> when {
    classroom.isAllDefault      -> database.momentCentreQueries.maxInsertionIndex { max -> max ?: -1L }
    else                        -> database.momentClassroomQueries.maxInsertionIndex { max -> max ?: -1L }
}
else                  -> database.momentChildQueries.maxInsertionIndex { max -> max ?: -1L }
}
    return query.executeAsOne()
}

/**
 * Clears the link rows for the current context in the table that endpoint's choice maps to, before
 * a first page is stored.
 */
internal fun MomentsPreviewContext.trimForFirstPage(database: Database) {
    return when {
         child.isAllDefault -> when {
classroom.isAllDefault      -> database.momentCentreQueries.trimForFirstPage(classroom.centreId)
else                        -> database.momentClassroomQueries.trimForFirstPage(classroom.id)
}
else                  -> database.momentChildQueries.trimForFirstPage(child.id)
}
}

/**
 * Builds a savable that links the moment to the context in the matching join table, carrying its
 * insertion index for ordering.
 */
private fun MomentsPreviewContext.join(
    moment: Moment,
    insertionIndex: Long
): DatabaseSavable {
    return when {
          child.isAllDefault -> when {
classroom.isAllDefault      -> DatabaseSavable { it.momentCentreQueries.insert(MomentCentre(moment.id, classroom.centreId, insertionIndex)) }
else                        -> DatabaseSavable { it.momentClassroomQueries.insert(MomentClassroom(moment.id, classroom.id, insertionIndex)) }
}
else                  -> DatabaseSavable { it.momentChildQueries.insert(MomentChild(moment.id, child.id, insertionIndex))}
}
}

/**
 * Turns one response into rows to save: a moment savable and a link per moment, plus users,
 * children and moment-child links gathered across all moments.
 */
internal fun MomentsResponse.databaseStructures(
    context: MomentsPreviewContext,
    insertionOffset: Long? = null
): MomentsResponse.DatabaseStructures {
    val momentSavables   = mutableListOf<DatabaseSavable>()
    // Sets collapse users and children that appear in several moments into one row each.
    val childRows        = mutableSetOf<ChildRow>()
    val userRows         = mutableSetOf<User>()
    val momentChildren   = mutableListOf<MomentChild>()
    val linkers          = mutableListOf<DatabaseSavable>()

    for ((index, moment) in moments.withIndex()) {
        // The list position plus the offset; with offset 20 the moments get 20, 21, 22, and with
        // no offset they start at 0.
        val insertionIndex = index + (insertionOffset ?: 0)
        momentSavables.add(generateMomentSavable(MomentRowContext.Index, moment))
        userRows.add(moment.user.userRow)

        moment.children?.let { children ->
            children.forEach {
                childRows.add(it.childRow)

                // Don't record for profile owner
                if (context.child.id != it.id()) {
                    momentChildren.add(MomentChild(moment.id, it.id(), null))
                }
            }
        }

        // One link per moment, in response order, so the insertion index keeps the server's order.
        linkers.add(context.join(moment, insertionIndex))
    }

    return MomentsResponse.DatabaseStructures(
        momentSavables,
        userRows,
        childRows.toList(),
        momentChildren,
        linkers
    )
}

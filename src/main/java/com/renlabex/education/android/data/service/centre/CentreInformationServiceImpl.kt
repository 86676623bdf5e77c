/*
 * Keeps a local cache of one centre's classrooms, children and their links, and derives from it
 * and the clock the streams the rest of the app reads: time zone, centre day, today's expected
 * children and the persisted classroom and child selection. A refresh fetches classrooms and
 * children together, rewrites the join tables in one transaction, then repairs any selection the
 * new data no longer supports. Selection changes and refresh writes run under the same lock, so
 * neither can observe the other half done. The relays only act after onStart has subscribed to
 * them, and the three routines sub-services start and stop with this service.
 */
package com.renlabex.education.android.data.service.centre

import classroom.data.Classroom
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.api.entity.Classroom as ApiClassroom
import androidx.lifecycle.Lifecycle
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import centre.data.CentreChild
import classroom.data.ClassroomChild
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.attendanceDay
import com.renlabex.common.android.data.api.entity.childRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStoreKey
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.date.timeZone
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.clipDateOnly
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.state.CentreCollectionStateService
import com.renlabex.education.android.data.service.feature.routines.state.RoutinesCollectionManagementService
import com.renlabex.education.android.data.service.feature.routines.state.routinesDayFormat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

/** Cache persistence */
fun ApiClassroom.classroomRow(insertionIndex: Int, centreDescriptor: CentreDescriptor): Classroom = Classroom(
    id = id,
    remote_centre_id = centreDescriptor.id,
    position = insertionIndex.toLong(),
    name = name,
    avatar_url = profileMedium
)

/**
 * Built once per centre; the routines sub-services are created in init from the streams derived
 * here, so they share this instance's time zone, day and expected-children data.
 */
class CentreInformationServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    sessionId: String,
    centreService: CentreService,
    private val database: Database,
    private val api: Api,
    sessionStore: SessionStore,
    private val backgroundScheduler: Scheduler,
    private val processLifecycleObservable: Observable<Lifecycle.Event>,
    private val significantTimeChangeObservable: Observable<Unit>,
    routinesEventSaveService: RoutinesEventSaveService,
    routineManagementServiceFactory: RoutinesConfigurationManagementService.Factory,
    collectionManagementServiceFactory: RoutinesCollectionManagementService.Factory,
    collectionStateServiceFactory: CentreCollectionStateService.Factory
) : ReferenceCountedFeatureScopedService(), CentreInformationService {

    // Counts in-flight refresh work; drives workingObservable and lets filterNoActivity ignore
    // refresh requests that arrive mid-refresh.
    private val activityIndicator = ActivityIndicator()
    // A BehaviorRelay with an empty default, so late subscribers immediately see the current error
    // or its absence.
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    // PublishRelays hold nothing: requests pushed before onStart subscribes to them are lost.
    private val requestRefreshRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestSetActiveClassroomRelay: PublishRelay<ClassroomDescriptor> = PublishRelay.create()
    private val requestSetActiveMemberRelay: PublishRelay<ChildDescriptor> = PublishRelay.create()

    // Persisted in the session store under a key built from the centre descriptor, so each centre
    // keeps its own saved classroom.
    private val activeClassroomValue: MutableObjectValue<ClassroomDescriptor>
    override val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>>

    // Persisted per centre the same way; may hold null until a refresh or setActive writes it.
    private val activeMemberValue: MutableObjectValue<ChildDescriptor>
    override val activeMemberObservable: Observable<Optional<ChildDescriptor>>

    override val timeZoneObservable: Observable<TimeZone>
    override val expectedPresentChildrenObservable: Observable<Set<ChildDescriptor>>
    override val centreDayObservable: Observable<Date>
    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override val routinesConfigurationManagementService: RoutinesConfigurationManagementService
    override val collectionManagementService: RoutinesCollectionManagementService
    override val collectionStateService: CentreCollectionStateService

    // Starts at Date(0), the epoch, so before the first successful refresh the value reads as
    // never refreshed.
    override var timeOfLastRefresh = Date(0)
        private set

    init {
        activeClassroomValue = sessionStore.value(SessionStoreKey.SelectedClassroomId(centreDescriptor))
        activeClassroomObservable = activeClassroomValue.valueObservable

        activeMemberValue = sessionStore.value(SessionStoreKey.SelectedClassroomMemberId(centreDescriptor))
        activeMemberObservable = activeMemberValue.valueObservable

        // Falls back to the descriptor's time zone when the centre row is missing or has no stored
        // zone; distinctUntilChanged drops database notifications that leave the zone unchanged.
        timeZoneObservable = database.centreQueries.timeZone(centreDescriptor.id)
            .toObservable(backgroundScheduler)
            .mapToOptional()
            .map { it.unwrap()?.tzdb_time_zone ?: centreDescriptor.timeZone }
            .distinctUntilChanged()
            .replayingShareForever(this)

        // The current time is resampled on each significant time change, and startWith makes the
        // first emission immediate instead of waiting for a change.
        expectedPresentChildrenObservable = Observable.combineLatest(
            timeZoneObservable,
            significantTimeChangeObservable
                .startWith(Observable.just(Unit))
                .map { Date() }
        ) { tz, now ->
            routinesDayFormat(now, tz) to attendanceDay(now, tz)
        }
            .distinctUntilChanged()
            .switchMap { (dayString, attendanceDay) ->
                database
                    .centreChildQueries
                    .childrenAtCentreOnDay(
                        dayString,
                        centreDescriptor.id,
                        "%${attendanceDay.name.camelToSnakeCase()}%"
                    )
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .map { it.map(::ChildDescriptor).toSet() }
            }
            .distinctUntilChanged()
            .replayingShare()

        // Emits the current date clipped to midnight in the centre's zone; it only changes when
        // the zone changes or a time change moves into another day.
        centreDayObservable = Observable.combineLatest(
            timeZoneObservable,
            significantTimeChangeObservable
                .startWithItem(Unit)
                .map { Date() }
        ) { tz, now -> now.clipDateOnly(tz) }
            .subscribeOn(backgroundScheduler)
            .distinctUntilChanged()
            .replayingShare()

        routinesConfigurationManagementService = routineManagementServiceFactory.create(
            centreDescriptor,
            api,
            database
        )
        collectionManagementService = collectionManagementServiceFactory.create(
            centreDescriptor,
            api,
            database
        )
        // Created last because it takes the two services above and the derived streams as inputs.
        collectionStateService = collectionStateServiceFactory.create(
            centreDescriptor,
            sessionId,
            centreService,
            database,
            api,
            centreDayObservable,
            timeZoneObservable,
            expectedPresentChildrenObservable,
            routinesEventSaveService,
            routinesConfigurationManagementService,
            collectionManagementService
        )
    }

    // Wires every request relay and then starts the sub-services; setActive and refresh calls made
    // before this runs are dropped.
    override fun onStart() {
        // Returning the app to the foreground triggers a staleness-checked refresh.
        processLifecycleObservable
            .filter { event -> event == Lifecycle.Event.ON_START }
            .subscribe { refreshIfStale() }
            .autoDispose(this)

        // Runs on the background scheduler because validation queries the database. Holding the
        // same lock as the refresh write means the row check cannot see the classroom table
        // mid-rewrite.
        requestSetActiveClassroomRelay
            .observeOn(backgroundScheduler)
            .subscribe { classroomDescriptor ->
                synchronized(this) {
                    // Only process the update if we need to.
                    if (activeClassroomValue.value != classroomDescriptor) {
                        // If the classroomDescriptor points to some real classroom,
                        // we need to see if it is stored in the database.
                        // ActiveClassroom can only be set to the all-default classroom or a stored classroom.
                        if (
                            classroomDescriptor.isAllDefault() ||
                            database.classroomQueries.row(classroomDescriptor.id).executeAsOneOrNull() != null
                        ) {
                            // Reached only for the all-default classroom or an id present in the
                            // classroom table; unknown ids are ignored without any error.
                            activeClassroomValue.value = classroomDescriptor

                            // Changing the classroom resets the active member to all.
                            val currentActiveMember = activeMemberValue.value
                            // A null member also gets reset, so after any accepted classroom
                            // change the member is never null.
                            if (currentActiveMember == null || !currentActiveMember.isAllDefault()) {
                                activeMemberValue.value = ChildDescriptor.allDefault
                            }
                        }
                    }
                }
            }
            .autoDispose(this)

        // Only checks that the child exists in the child table; membership in the active classroom
        // is not checked here.
        requestSetActiveMemberRelay
            .observeOn(backgroundScheduler)
            .subscribe { memberDescriptor ->
                synchronized(this) {
                    // Only process the update if we need to.
                    if (activeMemberValue.value != memberDescriptor) {
                        // If the memberDescriptor points to some real child,
                        // we need to see if it is stored in the database.
                        // ActiveMember can only be set to the all-default member or a stored child.
                        if (
                            memberDescriptor.isAllDefault() ||
                            database.childQueries.row(memberDescriptor.id).executeAsOneOrNull() != null
                        ) {
                            activeMemberValue.value = memberDescriptor
                        }
                    }
                }
            }
            .autoDispose(this)

        // Requests that arrive while a refresh is running are filtered out, and a new refresh
        // clears the previous error before it starts.
        requestRefreshRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // zip waits for both responses and pairs them, so the database is only touched
                // once classrooms and children have both arrived.
                Observable
                    .zip(
                        // Get the list of classrooms from the server.
                        api.centres
                            .classrooms(centreDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            // Swap to the background scheduler for the purpose of filling it
                            // with classrooms from the API.
                            .observeOn(backgroundScheduler),
                        api.centres
                            .children(centreDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler),
                    ) { classroomsResponse, childrenResponse ->
                        // Create the centre/child and classroom/child join data
                        val centreChildren = childrenResponse.children.map { child ->
                            CentreChild(
                                centre_id = centreDescriptor.id,
                                child_id = child.id(),
                                regular_days = child.regularDays() ?: emptyList()
                            )
                        }
                        // Set of child ids attached to the centre, used to drop classroom links to
                        // children outside it. Example: a classroom listing child 7 when the
                        // children response lacks 7 logs an error and produces no ClassroomChild
                        // for 7.
                        val childIds = childrenResponse.children.mapTo(mutableSetOf()) { it.id() }
                        val classroomMembers = classroomsResponse.classrooms.flatMap { classroom ->
                            classroom.childIds.mapNotNull { childId ->
                                if (!childIds.contains(childId)) {
                                    Timber.e("Encountered child in a classroom that isn't attached to the centre. (centre_id: ${centreDescriptor.id}), child_id: $childId")
                                    null
                                } else {
                                    ClassroomChild(classroom.id, childId)
                                }
                            }
                        }

                        // Same lock as the setActive handlers; the single transaction keeps
                        // readers from seeing join tables deleted but not yet refilled.
                        synchronized(this) {
                            database.transaction {
                                // throw away the centre child joins. We'll put them back right away.
                                database.centreChildQueries.deleteWithCentre(centreDescriptor.id)
                                // throw away the classroom/child links. We'll put them back right away.
                                database.classroomChildQueries.deleteFromCentre(centreDescriptor.id)
                                // Children are inserted before the joins that reference them.
                                childrenResponse.children.forEach {
                                    database.childQueries.insert(it.childRow)
                                }
                                centreChildren.forEach {
                                    database.centreChildQueries.insert(it)
                                }
                                // Insert all of the new classes
                                // All classes we know about that have not been updated
                                // will be removed during the trim.
                                database.classroomQueries.prepareForInsertOnCentre(centreDescriptor.id)
                                // The list index becomes the stored position, so classrooms keep
                                // the server's order; the third classroom gets position 2.
                                classroomsResponse.classrooms.forEachIndexed { index, classroom ->
                                    database.classroomQueries.insert(classroom.classroomRow(index, centreDescriptor))
                                }
                                // Classroom-child links go in after their classrooms and children
                                // exist.
                                classroomMembers.forEach {
                                    database.classroomChildQueries.insert(it)
                                }
                                // Remove any children from the local database that we have not updated.
                                database.childQueries.trim()
                                database.classroomQueries.trim(centreDescriptor.id)
                            }
                        }
                    }
                        .doOnNext {
                            // Runs after the transaction commits, so the checks below read the
                            // refreshed tables.
                            synchronized(this) {
                                // if our current active class does not exist in this centre,
                                // set it to default
                                val allClassrooms = ClassroomDescriptor.allDefault(centreDescriptor)
                                val currentActiveClassroom = activeClassroomValue.value
                                // A null classroom or one no longer stored for this centre is
                                // replaced by the all-default classroom; after this the classroom
                                // value is expected to be non-null.
                                if (currentActiveClassroom == null) {
                                    activeClassroomValue.value = allClassrooms
                                } else if (
                                    currentActiveClassroom != allClassrooms &&
                                    database.classroomQueries.row(currentActiveClassroom.id).executeAsOneOrNull() == null
                                ) {
                                    activeClassroomValue.value = allClassrooms
                                }

                                // Now we have a valid value for active classroom,
                                // make sure the active member belongs to it.
                                activeClassroomValue.value.let { classroom ->
                                    if (classroom == null) {
                                        Timber.e("Failed to extract room")
                                    } else {
                                        val member = activeMemberValue.value
                                        // A null member becomes the all-default member.
                                        if (member == null) {
                                            activeMemberValue.value = ChildDescriptor.allDefault
                                        } else {
                                            // The all-default member is always kept. A specific
                                            // member is kept only while the relevant count query
                                            // is non-zero: the centre count when the classroom is
                                            // all-default, otherwise the classroom count. Example:
                                            // member 5 with classroom 3 and childInRoom(3, 5)
                                            // returning 0 resets to all-default.
                                            val shouldSetToAll = when {
                                                member.isAllDefault() -> false
                                                classroom.isAllDefault() -> {
                                                    database
                                                        .centreChildQueries
                                                        .childInCentre(centreDescriptor.id, member.id)
                                                        .executeAsOne() == 0L
                                                }
                                                else -> {
                                                    database
                                                        .classroomChildQueries
                                                        .childInRoom(classroom.id, member.id)
                                                        .executeAsOne() == 0L
                                                }
                                            }
                                            if (shouldSetToAll) activeMemberValue.value = ChildDescriptor.allDefault
                                        }
                                    }
                                }
                            }
                        }
                        .retryOnNetworkError()
                        .trackActivity(activityIndicator)
                        .catchDataErrorInto { error -> errorRelay.accept(error.toOptional()) }
            }
            .subscribe {
                // Set only when a refresh completes its write and selection repair.
                timeOfLastRefresh = Date()
            }
            .autoDispose(this)

        // Sub-services start after this service's own subscriptions are in place.
        routinesConfigurationManagementService.start()
        collectionManagementService.start()
        collectionStateService.start()
    }

    override fun onStop() {
        // Resetting to the epoch makes the next start treat the data as stale, and clearing the
        // error stops a stale failure from showing after restart.
        timeOfLastRefresh = Date(0)
        errorRelay.accept(Optional.empty())
        routinesConfigurationManagementService.stop()
        collectionManagementService.stop()
        collectionStateService.stop()
    }

    override fun setActive(classroom: ClassroomDescriptor) {
        requestSetActiveClassroomRelay.accept(classroom)
    }

    override fun setActive(member: ChildDescriptor) {
        requestSetActiveMemberRelay.accept(member)
    }

    // Asynchronous: the request is queued on the relay and the result shows up through
    // workingObservable, errorObservable and timeOfLastRefresh.
    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }
}

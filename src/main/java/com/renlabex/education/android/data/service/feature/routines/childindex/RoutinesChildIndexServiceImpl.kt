/*
 * Presents a routines child index for one classroom and date, with an optional routine type
 * filter, by routing most of its public streams through whichever data source currently sits in
 * dataSourceRelay. onStart checks whether the selected date is the centre's current day. It then
 * builds a live data source or one for the selected date, and replaces and stops the previous one.
 * Classroom, date and filter are held in behaviour relays that the data sources follow, so setters
 * reach the active source without rebuilding it. A keep-alive counter is shared under this
 * object's monitor and reaches each data source as at most one outstanding increment.
 */
package com.renlabex.education.android.data.service.feature.routines.childindex

import android.content.Context

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.debounceEmpty
import com.renlabex.common.android.utility.DateUtils
import com.renlabex.common.android.utility.extension.toCalendarLocalTZ
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import com.renlabex.education.android.data.service.feature.routines.state.ConcreteCollectionClassroomSectionPreview
import com.renlabex.education.android.data.service.feature.routines.state.RemoteFormattedStringContextProvider
import com.renlabex.education.android.data.service.feature.routines.state.createCentreCollectionsContextObservable
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import app.cash.sqldelight.rx3.asObservable

import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.utility.extension.rx.mapToOptional

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The classroomDescriptor, date and filterRoutineType parameters only seed the relays below,
 * except that abilitiesObservable reads classroomDescriptor directly.
 */
class RoutinesChildIndexServiceImpl(
        classroomDescriptor: ClassroomDescriptor,
        date: Pair<Date, TimeZone>,
        filterRoutineType: RoutineTypeDescriptor?,
        private val significantTimeChangeObservable: Observable<Unit>,
        private val sessionService: SessionService,
        private val backgroundScheduler: Scheduler,
        private val centreRoutinesInformationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
        private val routinesChildIndexClassroomService: RoutinesChildIndexClassroomService,
        private val context: Context)
    : FeatureScopedService(), RoutinesChildIndexService {

    /**
     * Created with a default, so the `!!` in the keepAliveCount getter cannot fail; starts at zero
     * and is reset to zero by onStop.
     */
    private val keepAliveCountRelay: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
    /**
     * Writes go through the relay, so each change is emitted at once to the forwarding
     * subscription set up in onStart. Increments and decrements hold this object's monitor because
     * `+=` is a separate read and write.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) = keepAliveCountRelay.accept(value)

    /**
     * Empty before onStart and after onStop. Every data stream below switchMaps on it, so
     * subscribers move to the new source whenever onStart swaps it, without resubscribing.
     */
    private val dataSourceRelay: BehaviorRelay<Optional<ChildIndexDataSourceService>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Data sources receive distinctUntilChanged views of this and the next two relays, so
     * assigning an equal value does not make them reload.
     */
    private val classroomRelay: BehaviorRelay<ClassroomDescriptor> = BehaviorRelay.createDefault(classroomDescriptor)

    private val dateRelay: BehaviorRelay<Pair<Date, TimeZone>> = BehaviorRelay.createDefault(date)

    private val filterRoutineTypeRelay: BehaviorRelay<Optional<RoutineTypeDescriptor>> = BehaviorRelay.createDefault(filterRoutineType.toOptional())

    /**
     * Follows the active education session's centre information service and emits an empty
     * Optional while there is no session. replayingShare lets all subscribers share one upstream
     * and replays the latest value to late subscribers.
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionService.getActiveEducationSessionObservable()
                .switchMap { optionalSession -> optionalSession.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty()) }
                .replayingShare()

    /**
     * Skips the empty case, so it emits only while a centre is active. It is shared by
     * routineTypesObservable, routineTypePreviewObservable and each date-specific data source.
     */
    private val routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService> =
        centreInformationServiceObservable.filterNull()
                .map { it.routinesConfigurationManagementService }
                .replayingShare()

    /**
     * Reports true while no data source exists, so the UI shows a working state before onStart and
     * after onStop.
     */
    override val workingObservable: Observable<Boolean> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.workingObservable ?: Observable.just(true) }
                .distinctUntilChanged()

    override val errorObservable: Observable<Optional<DataError>> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.errorObservable ?: Observable.just(Optional.empty()) }

    /**
     * Falls back to zero items when there is no data source.
     */
    override val itemCountObservable: Observable<Int> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.itemCountObservable ?: Observable.just(0) }
                .distinctUntilChanged()

    override val configurationWorkingObservable: Observable<Boolean> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.configurationWorkingObservable ?: Observable.just(true) }
                .distinctUntilChanged()

    override val configurationErrorObservable: Observable<Optional<DataError>> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.configurationErrorObservable ?: Observable.just(Optional.empty()) }

    /**
     * Keyed to the centre of the classroom passed to the constructor; later assignments to
     * classroomDescriptor do not change which centre's permissions are read. A missing permissions
     * row falls back to CentrePermissions.default, and distinctUntilChanged runs before the map so
     * equal permissions do not rebuild the abilities.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities> =
        sessionService.activeSessionObservable
                .filterNull()
                .switchMap { session ->
                    session.database.centreQueries.permissions(classroomDescriptor.centreId)
                            .asObservable(backgroundScheduler)
                            .mapToOptional()
                            .map { it.unwrap()?.permissions ?: CentrePermissions.default }
                }
                .distinctUntilChanged()
                .map { CentreRoutinesAbilities(it) }
                .replayingShare()

    /**
     * Does not depend on the data source, so routine types are available as soon as a centre is
     * active, even before onStart.
     */
    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> =
        routinesConfigurationServiceObservable.switchMap { it.routineTypesObservable }
                .scanDiff()

    /**
     * filterNull comes first, so this never emits an empty Optional, despite its type.
     */
    override val activeCentreObservable: Observable<Optional<CentreDescriptor>> =
        centreInformationServiceObservable.filterNull()
                .map { it.centreDescriptor.toOptional() }
                .distinctUntilChanged()

    /**
     * The data source value is ignored. Each swap or clear of the data source only resubscribes to
     * the classroom service's list.
     */
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> =
        dataSourceRelay.switchMap { routinesChildIndexClassroomService.classroomsObservable }
                .distinctUntilChanged()

    override val activeCollectionDescriptorObservable: Observable<Optional<CentreCollectionDescriptor>> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.activeCollectionDescriptorObservable ?: Observable.just(Optional.empty()) }
                .distinctUntilChanged()

    override val collectionsObservable: Observable<List<CentreCollectionDescriptor>> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.collectionsObservable ?: Observable.just(listOf()) }

    override val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.childrenSectionsObservable ?: Observable.just(listOf()) }
                .replayingShare()

    override val lastSuccessfulRefreshObservable: Observable<Optional<Date>> =
        dataSourceRelay.switchMap { optional -> optional.unwrap()?.lastSuccessfulRefreshObservable ?: Observable.just(Optional.empty()) }
                .distinctUntilChanged()

    override val childrenObservable: Observable<List<ChildDescriptor>> =
        dataSourceRelay.switchMap { optional ->
                    optional.unwrap()?.childrenObservable ?: Observable.just(emptyList())
                }
                .replayingShare()

    /**
     * Keeps only sections whose classroom appears in classroomsObservable and orders them by that
     * classroom list. For classrooms [A, B, C] and sections [C, X, A], the result is [A, C]: B has
     * no section and X is not a listed classroom. If several sections match one classroom, only
     * the first is kept.
     */
    private val classroomSectionsSource: Observable<List<CollectionClassroomSectionPreview>> =
        dataSourceRelay.switchMap { optional ->
                    optional.unwrap()?.classroomSectionsObservable ?: Observable.just(emptyList())
                }
                .switchMap { sections ->
                    classroomsObservable
                            .applyDiffToList { it }
                            .map {
                                // remove all section previews that aren't associated with this centre's classrooms
                                it.mapNotNull { classroomDescriptor ->
                                    sections.firstOrNull { section ->
                                        section.classroomDescriptor == classroomDescriptor
                                    }
                                }
                            }
                }
                .replayingShare()

    /**
     * combineLatest emits nothing until the children, sections and centre classroom streams have
     * each emitted once. After that, any of the three re-runs the merge below.
     */
    override val classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>> =
        Observable.combineLatest(
                childrenObservable,
                classroomSectionsSource,
                routinesChildIndexClassroomService.centreClassroomObservable,
                Function3<List<ChildDescriptor>, List<CollectionClassroomSectionPreview>, ClassroomDescriptor, List<CollectionClassroomSectionPreview>> { children, previews, centre ->
                    // add central centre preview if children not in another classroom exist
                    val previewChildren = previews.flatMap { it.children }
                    // Children not found in any section become the centre's own section. For
                    // children [c1, c2, c3] with sections A{c1} and B{c2}, centreChildren is [c3].
                    // Membership uses ChildDescriptor equality.
                    val centreChildren = children.filter { it !in previewChildren }

                    // When every child is already in a classroom section, the filtered previews
                    // pass through unchanged and no centre section is added.
                    if (centreChildren.isEmpty()) {
                        previews
                    } else {
                        previews.toMutableList().also {
                            // Inserted at index 0 so the centre section comes before all classroom
                            // sections; its id is taken from the centre classroom descriptor.
                            it.add(0, ConcreteCollectionClassroomSectionPreview(
                                    centre.id,
                                    centre,
                                    centreChildren))
                        }
                    }
                })

    /**
     * Built from classroomRelay, so the formatting context follows later classroomDescriptor
     * assignments.
     */
    override val contextObservable: Observable<Map<String, Any>> =
        RemoteFormattedStringContextProvider.createCentreCollectionsContextObservable(
                sessionService.getActiveEducationSessionObservable().filterNull(),
                classroomRelay,
                backgroundScheduler)

    /**
     * Getters use `!!` safely because every backing relay is created with a default; setters push
     * straight into the relays the data sources observe.
     */
    override var classroomDescriptor: ClassroomDescriptor
        get() = classroomRelay.value!!
        set(value) = classroomRelay.accept(value)

    override var date: Pair<Date, TimeZone>
        get() = dateRelay.value!!
        set(value) = dateRelay.accept(value)

    /**
     * A null filter is stored as an empty Optional and read back as null.
     */
    override var filterRoutineType: RoutineTypeDescriptor?
        get() = filterRoutineTypeRelay.value!!.unwrap()
        set(value) = filterRoutineTypeRelay.accept(value.toOptional())

    /**
     * Both subscriptions are auto-disposed with this service. The first chooses the data source;
     * the second forwards keep-alive transitions to it.
     */
    override fun onStart() {
        // monitor the time and date
        Observable.combineLatest(
            // monitor the time and date that the centre thinks it currently is
            sessionService.getActiveEducationSessionObservable()
                        .switchMap { optionalSession -> optionalSession.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty()) }
                    .replayingShare()
                    .switchMap { optionalService -> optionalService.unwrap()?.centreDayObservable ?: Observable.just(Date(0L)) }
                    .distinctUntilChanged(),
            // monitor the date the user has actually selected
            dateRelay.distinctUntilChanged(),
            BiFunction<Date, Pair<Date, TimeZone>, Boolean> { centreDay, pair ->
                DateUtils.isSameDay(centreDay.toCalendarLocalTZ(pair.second), pair.first.toCalendarLocalTZ(pair.second))
            }
        )
                .distinctUntilChanged()
                .subscribe {
                    // True when the centre's day and the selected date fall on the same calendar
                    // day in the selected date's time zone. Without a centre service the centre
                    // day is Date(0L), so the result is normally false. Because of
                    // distinctUntilChanged above, moving between two past dates does not reach
                    // here; the existing date-specific source follows dateRelay itself.
                    val dateIsNow = it
                    
                    // Locks the same monitor as the increment and decrement methods, so a
                    // keep-alive change cannot fall between stopping the old source and starting
                    // the new one.
                    synchronized(this@RoutinesChildIndexServiceImpl) {
                        // An emission that arrives after stop must not create a source that
                        // nothing would ever stop.
                        if (!isStopped()) {
                            // stop the current data source to begin creation of a new one
                            dataSourceRelay.value!!.unwrap()?.apply {
                                // The old source was given exactly one increment while the count
                                // was positive, so that increment is undone before the source is
                                // stopped.
                                if (keepAliveCount > 0) {
                                    decrementKeepConnectionAliveCounter()
                                }

                                stop()
                            }

                            // Chosen only when the boolean flips, so a source is replaced when the
                            // selected date enters or leaves the centre's current day.
                            val dataSourceService = when (dateIsNow) {
                                // create the new live datasource if we're displaying content for now
                                true -> {
                                    // The live source gets no date stream; it serves the current
                                    // day.
                                    LiveChildIndexDataSourceService(
                                        sessionService,
                                        classroomRelay.distinctUntilChanged(),
                                        filterRoutineTypeRelay.distinctUntilChanged(),
                                        backgroundScheduler,
                                        context
                                    )
                                }

                                // otherwise create a data source for the selected date
                                else -> {
                                    // The date-specific source follows dateRelay and is also given
                                    // significantTimeChangeObservable.
                                    DefaultChildIndexDataSourceService(
                                        classroomRelay.distinctUntilChanged(),
                                        dateRelay.distinctUntilChanged(),
                                        filterRoutineTypeRelay.distinctUntilChanged(),
                                        sessionService,
                                        routinesConfigurationServiceObservable,
                                        significantTimeChangeObservable,
                                        centreRoutinesInformationServiceFactory,
                                        backgroundScheduler,
                                        context)
                                }
                            }.apply {
                                // Started before it is published. The source then receives one
                                // increment if keep-alive is active, whatever the count: with a
                                // count of 3 it gets a single increment, matching the single
                                // decrement on replacement.
                                start()

                                if (keepAliveCount > 0) {
                                    incrementKeepConnectionAliveCounter()
                                }
                            }

                            // update our data source relay to provide the current data source
                            dataSourceRelay.accept(dataSourceService.toOptional())
                        }
                    }
                }
                .autoDispose(this)

        // forwards our "keep alive" state to the current child index data source
        keepAliveCountRelay
                .map { it > 0 }
                .distinctUntilChanged()
                .skip(1)
                .subscribe { keepAlive ->
                    synchronized(this@RoutinesChildIndexServiceImpl) {
                        // Only transitions arrive here. Mapping to `> 0`, then
                        // distinctUntilChanged, then skip(1) drops the value replayed on
                        // subscription. The source therefore sees one increment when the count
                        // goes from 0 to 1 and one decrement when it returns to 0; moves such as 1
                        // to 2 are not forwarded.
                        if (!isStopped()) {
                            when (keepAlive) {
                                // With no data source the transition is dropped; a source created
                                // later picks up the state through the check after start().
                                true -> dataSourceRelay.value!!.unwrap()?.incrementKeepConnectionAliveCounter()
                                false -> dataSourceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                            }
                        }
                    }
                }
                .autoDispose(this)
    }

    /**
     * Mirrors the swap in onStart: balance keep-alive, stop, then clear the relay so every public
     * stream falls back to its default.
     */
    override fun onStop() {
        // stop producing data
        dataSourceRelay.value!!.unwrap()?.apply {
            // Checked before the count is reset below, so the source's outstanding increment is
            // removed.
            if (keepAliveCount > 0) {
                decrementKeepConnectionAliveCounter()
            }

            stop()
        }
        // Clearing the relay lets refresh and setActive become no-ops and switches the streams to
        // their empty defaults.
        dataSourceRelay.accept(Optional.empty())

        // reset the keep alive count
        keepAliveCount = 0
    }

    /**
     * With no data source this emits nothing, not an empty Optional, until a source appears.
     */
    override fun routinePreviewObservable(descriptor: ChildDescriptor): Observable<Optional<RoutinePreview>> =
            dataSourceRelay.switchMap { optional ->
                optional.unwrap()?.routinePreviewObservable(descriptor) ?: Observable.empty()
            }
            .debounceEmpty(300L, TimeUnit.MILLISECONDS, backgroundScheduler)

    /**
     * Like routinePreviewObservable, nothing is emitted while there is no data source.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<CollectionChildPreview> =
            dataSourceRelay.switchMap { optional ->
                optional.unwrap()?.childPreviewObservable(descriptor) ?: Observable.empty()
            }

    /**
     * Read from the configuration service, not the data source; null previews are dropped.
     */
    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> =
            routinesConfigurationServiceObservable.switchMap { it.routineTypePreviewObservable(descriptor) }
                    .filterNull()

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> =
            routinesChildIndexClassroomService.classroomPreviewObservable(descriptor)

    /**
     * Unlike the child and routine previews, this emits an empty Optional while there is no data
     * source.
     */
    override fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionPreview>> =
            dataSourceRelay.switchMap { optional ->
                optional.unwrap()?.collectionPreviewObservable(descriptor) ?: Observable.just(Optional.empty())
            }

    override fun refresh() {
        // Does nothing before onStart or after onStop, when there is no data source.
        dataSourceRelay.value!!.unwrap()?.refresh()
    }

    override fun setActive(collectionDescriptor: CentreCollectionDescriptor) {
        // Also does nothing when there is no data source.
        dataSourceRelay.value!!.unwrap()?.setActive(collectionDescriptor)
    }

    /**
     * Increment or decrement our keep alive counter; whenever it moves between zero and a positive
     * value the change is forwarded to the current data source
     */
    override fun incrementKeepConnectionAliveCounter() = synchronized(this) {
        // The setter emits while the lock is held, so the forwarding subscription runs on this
        // thread and re-enters the same monitor.
        keepAliveCount += 1
    }

    override fun decrementKeepConnectionAliveCounter() = synchronized(this) {
        // A decrement that brings the count to zero is forwarded as a decrement to the current
        // data source.
        keepAliveCount -= 1
    }
}

/*
 * Serves a routines child index for one classroom, date and optional routine-type filter by
 * handing most of its streams to a swappable data source kept in dataSourceRelay. onStart compares
 * the centre's current day with the selected date, and each time that result flips it stops the
 * old source and builds a new one. A live source is built for the centre's current day and a
 * default source for any other date. Nearly every public stream switchMaps over dataSourceRelay,
 * so subscribers follow whichever source is current and get fallback values while none is set. The
 * keep-alive counter is mirrored onto the current source, and swaps and counter updates run under
 * synchronized(this).
 */
package renlabex.data.service.feature.routines.childindex

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.data.service.feature.routines.entity.CollectionPreview
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.CollectionClassroomSectionPreview
import renlabex.data.service.feature.routines.state.ConcreteCollectionClassroomSectionPreview
import renlabex.data.service.feature.routines.state.RemoteFormattedStringContextProvider
import renlabex.data.service.feature.routines.state.createCentreCollectionsContextObservable
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.DateUtils
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.debounceEmpty
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toCalendarLocalTZ
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class RoutinesChildIndexServiceImpl(
    classroomDescriptor: ClassroomDescriptor,
    date: Pair<Date, TimeZone>,
    filterRoutineType: RoutineTypeDescriptor?,
    private val significantTimeChangeObservable: Observable<Unit>,
    private val sessionService: SessionService,
    internal val backgroundScheduler: Scheduler,
    private val centreRoutinesInformationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
    private val routinesChildIndexClassroomService: RoutinesChildIndexClassroomService,
    private val context: Context
) : RoutinesChildIndexService, FeatureScopedService() {

    /**
     * Only a change of the count between zero and positive reaches the data source, through the
     * keepAliveCountRelay subscription in onStart. For example, going 0→1→2 forwards one increment
     * and nothing more.
     */
    override fun incrementKeepConnectionAliveCounter() {
        synchronized(this) {
            keepAliveCount += 1
        }
    }

    /**
     * Going 2→1 forwards nothing, while going 1→0 forwards a single decrement to the current data
     * source.
     */
    override fun decrementKeepConnectionAliveCounter() {
        synchronized(this) {
            keepAliveCount -= 1
        }
    }

    /**
     * Holds the count so that its zero/positive transitions can be observed. It starts at 0.
     */
    private val keepAliveCountRelay: BehaviorRelay<Int> =
        BehaviorRelay.createDefault(0)

    /**
     * The relay is created with a default, so value!! always finds a value.
     */
    private var keepAliveCount: Int
        get() = keepAliveCountRelay.value!!
        set(value) {
            keepAliveCountRelay.accept(value)
        }

    /**
     * Empty until the first emission of the onStart pipeline builds a source, and empty again
     * after onStop. Delegating streams emit their fallback values while it is empty.
     */
    private val dataSourceRelay =
        BehaviorRelay.createDefault(Optional.empty<ChildIndexDataSourceService>())

    private val classroomRelay =
        BehaviorRelay.createDefault<ClassroomDescriptor>(classroomDescriptor)

    private val dateRelay =
        BehaviorRelay.createDefault(date)

    private val filterRoutineTypeRelay =
        BehaviorRelay.createDefault(filterRoutineType.toOptional())

    /**
     * Data sources receive classroomRelay through distinctUntilChanged, so assigning an equal
     * descriptor does not make them reload.
     */
    override var classroomDescriptor: ClassroomDescriptor
        get() = classroomRelay.value!!
        set(value) {
            classroomRelay.accept(value)
        }

    /**
     * dateRelay also feeds the same-day check in onStart, so assigning a date can swap between the
     * live and default sources.
     */
    override var date: Pair<Date, TimeZone>
        get() = dateRelay.value!!
        set(value) {
            dateRelay.accept(value)
        }

    /**
     * Stored as an Optional because RxJava 3 relays cannot carry null.
     */
    override var filterRoutineType: RoutineTypeDescriptor?
        get() = filterRoutineTypeRelay.value!!.unwrap()
        set(value) {
            filterRoutineTypeRelay.accept(value.toOptional())
        }

    /**
     * Follows the active education session to its centre information service and emits empty when
     * there is no session. replayingShare shares one upstream subscription and replays the latest
     * value to late subscribers.
     */
    private val centreInformationServiceObservable =
        sessionService.activeEducationSessionObservable
            .switchMap { session ->
                session.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty())
            }
            .replayingShare()

    /**
     * Empty centres are filtered out, so this stays silent until a centre is present.
     */
    private val routinesConfigurationServiceObservable = centreInformationServiceObservable
        .filterNull()
        .map { it.routinesConfigurationManagementService }
        .replayingShare()

    /**
     * Reports true while no source exists. Until onStart builds a source, the index therefore
     * appears to be working.
     */
    override val workingObservable: Observable<Boolean> =
        dataSourceRelay.switchMap { it.unwrap()?.workingObservable ?: Observable.just(true) }
            .distinctUntilChanged()

    /**
     * Has no distinctUntilChanged, so a repeated error value from the source is passed on again.
     */
    override val errorObservable: Observable<Optional<DataError>> =
        dataSourceRelay.switchMap { it.unwrap()?.errorObservable ?: Observable.just(Optional.empty()) }

    override val itemCountObservable: Observable<Int> =
        dataSourceRelay.switchMap { it.unwrap()?.itemCountObservable ?: Observable.just(0) }
            .distinctUntilChanged()

    override val configurationWorkingObservable: Observable<Boolean> =
        dataSourceRelay.switchMap { it.unwrap()?.configurationWorkingObservable ?: Observable.just(true) }
            .distinctUntilChanged()

    override val configurationErrorObservable: Observable<Optional<DataError>> =
        dataSourceRelay.switchMap { it.unwrap()?.configurationErrorObservable ?: Observable.just(Optional.empty()) }

    /**
     * classroomDescriptor is read when the session emits, not when the classroom changes. The
     * permissions query therefore targets the centre of the classroom current at that moment. A
     * missing permissions row maps to CentrePermissions.default.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities> =
        sessionService.activeSessionObservable.filterNull()
            .switchMap { session ->
                session.database
                    .centreQueries
                    .permissions(classroomDescriptor.centreId)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .map { it.unwrap()?.permissions ?: CentrePermissions.default }
            }
            .distinctUntilChanged()
            .map { CentreRoutinesAbilities(it) }
            .replayingShare()

    /**
     * Comes from the routines configuration service and does not depend on the data source.
     */
    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> =
        routinesConfigurationServiceObservable.switchMap { it.routineTypesObservable }
            .scanDiff()

    override val activeCentreObservable: Observable<Optional<CentreDescriptor>> =
        centreInformationServiceObservable
            .filterNull()
            .map { it.centreDescriptor.toOptional() }
            .distinctUntilChanged()

    /**
     * The source value is ignored. Each swap only resubscribes to the classroom service's list.
     */
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> =
        dataSourceRelay.switchMap { routinesChildIndexClassroomService.classroomsObservable }
            .distinctUntilChanged()

    override val activeCollectionDescriptorObservable: Observable<Optional<CentreCollectionDescriptor>> =
        dataSourceRelay
            .switchMap { it.unwrap()?.activeCollectionDescriptorObservable ?: Observable.just(Optional.empty()) }
            .distinctUntilChanged()

    override val collectionsObservable: Observable<List<CentreCollectionDescriptor>> =
        dataSourceRelay
            .switchMap { it.unwrap()?.collectionsObservable ?: Observable.just(listOf()) }

    override val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>> =
        dataSourceRelay
            .switchMap { it.unwrap()?.childrenSectionsObservable ?: Observable.just(listOf()) }
            .replayingShare()

    override val lastSuccessfulRefreshObservable: Observable<Optional<Date>> =
        dataSourceRelay
            .switchMap { it.unwrap()?.lastSuccessfulRefreshObservable ?: Observable.just(Optional.empty()) }
            .distinctUntilChanged()

    override val childrenObservable: Observable<List<ChildDescriptor>> =
        dataSourceRelay
            .switchMap { it.unwrap()?.childrenObservable ?: Observable.just(listOf()) }
            .replayingShare()

    /**
     * Orders the sections by the classroom list, taking for each classroom the first section with
     * an equal descriptor. For example, classrooms [A, B, C] and sections [C, A] give [A, C]. A
     * classroom with no section is dropped, and so is a section whose classroom is not listed.
     */
    override val classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>> =
        dataSourceRelay
            .switchMap { it.unwrap()?.classroomSectionsObservable ?: Observable.just(listOf()) }
            .switchMap { classroomSections ->
                classroomsObservable.applyDiffToList { it }
                    .map { classrooms ->
                        classrooms.mapNotNull { classroom ->
                            classroomSections.firstOrNull { it.classroomDescriptor == classroom }
                        }
                    }
            }
            .replayingShare()
            .let {
                // Children that belong to no section go into one extra leading section for the
                // centre classroom. For example, children [x, y, z] with sections A{x} and C{y}
                // give [centre{z}, A{x}, C{y}]. The extra section uses the centre classroom's id
                // as its title.
                Observable.combineLatest(
                    childrenObservable,
                    it,
                    routinesChildIndexClassroomService.centreClassroomObservable
                ) { allChildren, classroomSections, notRostered ->
                    val childrenInSections = mutableListOf<ChildDescriptor>()
                    // map is used only for its side effect of gathering every child that appears
                    // in some section.
                    classroomSections.map { section ->
                        childrenInSections.addAll(section.children)
                    }
                    // Get all children in the index that are not part of a classroom
                    // they will be directly related to the centre
                    val childrenNotInClassroom: MutableList<ChildDescriptor> = mutableListOf()
                    // contains scans a list, so the work grows with the number of children times
                    // the number of sectioned children.
                    allChildren.map { child ->
                        if (!childrenInSections.contains(child)) {
                            childrenNotInClassroom.add(child)
                        }
                    }
                    // When every child is already in a section, the ordered sections are returned
                    // unchanged.
                    if (childrenNotInClassroom.isEmpty()) {
                        classroomSections
                    } else {
                        classroomSections.toMutableList().also {
                            it.add(
                                0,
                                ConcreteCollectionClassroomSectionPreview(
                                    displayTitle = notRostered.id,
                                    classroomDescriptor = notRostered,
                                    children = childrenNotInClassroom
                                )
                            )
                        }
                    }
                }
            }

    /**
     * Built from the education session and the current classroom. It does not depend on the data
     * source.
     */
    override val contextObservable: Observable<Map<String, Any>> =
        RemoteFormattedStringContextProvider.createCentreCollectionsContextObservable(
            sessionService.activeEducationSessionObservable.filterNull(),
            classroomRelay,
            backgroundScheduler
        )

    override fun onStart() {
        // With no centre, the centre day falls back to Date(0). The default source is then chosen
        // unless the selected date is that same day.
        val dataSourceDisposable = sessionService.activeEducationSessionObservable
            .switchMap { session ->
                session.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty())
            }
            .replayingShare()
            .switchMap { it.unwrap()?.centreDayObservable ?: Observable.just(Date(0)) }
            .distinctUntilChanged()
            .let {
                // Both dates are turned into calendars in the selected date's time zone
                // (date.second), so the days are compared in that zone.
                Observable.combineLatest(it, dateRelay.distinctUntilChanged()) { centreDay, date ->
                    DateUtils.isSameDay(
                        centreDay.toCalendarLocalTZ(date.second),
                        date.first.toCalendarLocalTZ(date.second)
                    )
                }
            }
            .distinctUntilChanged()
            .subscribe {
                // Returns without swapping once isStopped is set, so a late emission after stop
                // creates no source.
                synchronized(this) {
                    // The distinctUntilChanged above lets a swap happen only when the same-day
                    // result flips. Moving between two non-current dates keeps the default source,
                    // which picks up the new date through dateRelay.
                    if(isStopped) return@subscribe
                    dataSourceRelay.value!!
                        .unwrap()
                        ?.let { oldDataSource ->
                            if (keepAliveCount > 0) {
                                oldDataSource.decrementKeepConnectionAliveCounter()
                            }
                            oldDataSource.stop()
                        }
                    // The live source serves the centre's current day, the default source any other date
                    val newDataSource = if (it) {
                        // The live source takes no date or configuration stream, only classroom,
                        // filter, session and scheduler.
                        LiveChildIndexDataSourceService(
                            sessionService,
                            classroomRelay.distinctUntilChanged(),
                            filterRoutineTypeRelay.distinctUntilChanged(),
                            backgroundScheduler,
                            context
                        )
                    } else {
                        DefaultChildIndexDataSourceService(
                            classroomRelay.distinctUntilChanged(),
                            dateRelay.distinctUntilChanged(),
                            filterRoutineTypeRelay.distinctUntilChanged(),
                            sessionService,
                            routinesConfigurationServiceObservable,
                            significantTimeChangeObservable,
                            centreRoutinesInformationServiceFactory,
                            backgroundScheduler,
                            context
                        )
                    }
                    // The source is started before it is published to dataSourceRelay.
                    newDataSource.start()
                    // The new source gets the single increment that stands for any positive count
                    // here.
                    if (keepAliveCount > 0) {
                        newDataSource.incrementKeepConnectionAliveCounter()
                    }
                    dataSourceRelay.accept(newDataSource.toOptional())
                }
            }
        dataSourceDisposable.autoDispose(this)

        // skip(1) drops the value replayed on subscription. The count current at that time is
        // already applied when a source is created in the pipeline above.
        val keepAliveCountDisposable = keepAliveCountRelay
            .map { it > 0 }
            .distinctUntilChanged()
            .skip(1)
            .subscribe { keepAlive ->
                synchronized(this) {
                    if(isStopped) return@subscribe
                    if (keepAlive) {
                        dataSourceRelay.value!!.unwrap()?.incrementKeepConnectionAliveCounter()
                    } else {
                        dataSourceRelay.value!!.unwrap()?.decrementKeepConnectionAliveCounter()
                    }
                }
            }
        keepAliveCountDisposable.autoDispose(this)
    }

    /**
     * Releases the source's increment, stops the source and clears the relay so every delegating
     * stream falls back. The count is then reset to zero.
     */
    override fun onStop() {
        dataSourceRelay.value!!.unwrap()?.apply {
            if (keepAliveCount > 0) {
                decrementKeepConnectionAliveCounter()
            }
            stop()
        }
        dataSourceRelay.accept(Optional.empty())
        keepAliveCount = 0
    }

    /**
     * With no source this emits nothing rather than a default value. Results pass through
     * debounceEmpty with a 300 ms threshold on the background scheduler.
     */
    override fun routinePreviewObservable(descriptor: ChildDescriptor): Observable<Optional<RoutinePreview>> =
        dataSourceRelay.switchMap { it.unwrap()?.routinePreviewObservable(descriptor) ?: Observable.empty() }
            .debounceEmpty(ROUTINE_PREVIEW_DEBOUNCE_THRESHOLD_MS, TimeUnit.MILLISECONDS, backgroundScheduler)


    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<CollectionChildPreview> =
        dataSourceRelay.switchMap { it.unwrap()?.childPreviewObservable(descriptor) ?: Observable.empty() }

    /**
     * Comes from the configuration service, not the data source. Null previews are filtered out.
     */
    override fun routineTypePreviewObservable(
        descriptor: RoutineTypeDescriptor
    ): Observable<RoutineTypePreview> =
        routinesConfigurationServiceObservable
            .switchMap { it.routineTypePreviewObservable(descriptor) }
            .filterNull()

    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> =
        routinesChildIndexClassroomService.classroomPreviewObservable(descriptor)

    override fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionPreview>> =
        dataSourceRelay.switchMap { it.unwrap()?.collectionPreviewObservable(descriptor) ?: Observable.just(Optional.empty()) }

    /**
     * Does nothing when there is no source.
     */
    override fun refresh() = dataSourceRelay.value!!.unwrap()?.refresh() ?: Unit

    /**
     * Does nothing when there is no source.
     */
    override fun setActive(collectionDescriptor: CentreCollectionDescriptor) =
        dataSourceRelay.value!!.unwrap()?.setActive(collectionDescriptor) ?: Unit

    companion object {
        private const val ROUTINE_PREVIEW_DEBOUNCE_THRESHOLD_MS = 300L
    }
}

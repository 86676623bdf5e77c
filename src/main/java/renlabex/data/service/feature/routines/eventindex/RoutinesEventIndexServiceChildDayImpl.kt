/*
 * Serves one child's routine events for one day. onStart starts a routines information service for
 * the centre and date, asks it for this child's previews, optionally filtered by type, and pushes
 * them into eventsRelay. The diffs, count, sections and single previews all derive from that
 * relay. The child row, permissions and centre time zone come from the active session's database
 * and centre information service. Delete requests go through deleteEventRelay to the session's
 * save service, and onStop empties the relay before stopping the information service.
 */
package renlabex.data.service.feature.routines.eventindex

import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.ConcreteChildPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * An implementation of [RoutinesEventIndexService] that loads a list of routine events that have occurred
 * for a child family member during a specified day.
 * This service manages and publishes a subset of the information available from the centre's routines
 * information service.
 */
class RoutinesEventIndexServiceChildDayImpl internal constructor(
    private val child: ChildDescriptor,
    private val classroom: ClassroomDescriptor,
    private val date: Date,
    timeZone: TimeZone,
    private val filterType: RoutineTypeDescriptor?,
    informationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), RoutinesEventIndexService {

    override val context: RoutinesEventIndexContext = RoutinesEventIndexContext.ChildDay(child,
            classroom,
            date,
            timeZone,
            filterType)

    /**
     * The service is keyed by the classroom's centre and the day, not by the child; the child
     * filter is applied later in onStart.
     */
    private val routinesInformationService: CentreRoutinesInformationService = informationServiceFactory.get(
            CentreDescriptor(classroom.centreId),
            date)

    /**
     * Every event for the day arrives in one load, so the paging observables are constants.
     */
    override val hasNextPageObservable: Observable<Boolean> = Observable.just(false)
    override val nextPageWorkingObservable: Observable<Boolean> = Observable.just(false)
    override val nextPageErrorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())

    /**
     * It starts empty so the count emits 0 and the sections can emit an empty list before the
     * first load arrives.
     */
    private val eventsRelay: BehaviorRelay<ServiceValues<RenvaViaDescriptor, RoutinePreview>> =
            BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * Error and working state are forwarded straight from the information service created above.
     */
    override val errorObservable: Observable<Optional<DataError>> = routinesInformationService.errorObservable
    override val workingObservable: Observable<Boolean> = routinesInformationService.workingObservable

    /**
     * Reads the centre's permission row and falls back to CentrePermissions.default when no row
     * exists. switchMap drops the old query when the session changes, and replayingShare keeps one
     * database subscription and replays the last abilities to late subscribers.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities> = sessionService.activeSessionObservable
            .filterNull()
            .switchMap { session ->
                session.database.centreQueries
                        .permissions(classroom.centreId)
                        .toObservable(backgroundScheduler)
                        .mapToOptional()
                        .map { optional -> optional.unwrap()?.permissions ?: CentrePermissions.default }
            }
            .distinctUntilChanged()
            .map(::CentreRoutinesAbilities)
            .replayingShare()

    /**
     * Having no education session maps to an empty Optional, and the filterNull calls below turn
     * that into no emissions rather than an error.
     */
    private val activeCentreInformationServiceObservable = sessionService.activeEducationSessionObservable
            .switchMap { session -> session.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty()) }
            .replayingShare()

    override val timeZoneObservable: Observable<TimeZone> = activeCentreInformationServiceObservable
            .filterNull()
            .switchMap(CentreInformationService::timeZoneObservable)

    private val configurationServiceObservable = activeCentreInformationServiceObservable
            .filterNull()
            .map(CentreInformationService::routinesConfigurationManagementService)

    override val routinesObservable: Observable<DiffedResult<RenvaViaDescriptor>>
            = eventsRelay.scanDiffDescriptors()

    /**
     * distinctUntilChanged stops the count from re-emitting when events change but their number
     * does not, for example when one event is edited.
     */
    override val itemCountObservable: Observable<Int>
            = eventsRelay.map(ServiceValues<*, *>::count).distinctUntilChanged()

    /**
     * A missing child row is filtered out, so the sections and the title wait until the row
     * exists. The cast types the stream as the interface.
     */
    private val childPreviewObservable: Observable<ChildPreview> = sessionService.activeSessionObservable
            .filterNull()
            .switchMap { session ->
                session.database.childQueries.row(child.id)
                        .toObservable(backgroundScheduler)
                        .mapToOptional()
                        .filterNull()
                        .distinctUntilChanged()
                        .map { ConcreteChildPreview(it) as ChildPreview }
            }
            .replayingShare()

    /**
     * Emits an empty list when the day has no events, because create returns null and
     * listOfNotNull drops it; otherwise it emits exactly one section.
     */
    override val routineSectionsObservable: Observable<List<RoutinesIndexSectionPreview>>
            = Observable.combineLatest(childPreviewObservable, eventsRelay) { childPreview, events ->
        listOfNotNull(
                ConcreteChildDayRoutinesIndexSectionPreview.create(childPreview, events, date)
        )
    }.replayingShare()

    /**
     * Follows whichever configuration service the current centre exposes and diffs successive
     * routine type lists.
     */
    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> =
            configurationServiceObservable.switchMap { it.routineTypesObservable }.scanDiff()

    /**
     * Requests made before onStart subscribes have no subscriber and are not delivered.
     */
    private val deleteEventRelay = PublishRelay.create<RenvaViaDescriptor>()

    override val displayTitleObservable: Observable<Optional<String>> = childPreviewObservable
            .map { it.displayName.toOptional() }
            .distinctUntilChanged()

    /**
     * Built on each read from the context, not from the database.
     */
    override val classroomObservable: Observable<Optional<ClassroomDescriptor>>
        get() = Observable.just(Optional.of(context.classroom))

    override val memberObservable: Observable<Optional<ChildDescriptor>>
        get() = Observable.just(Optional.of(context.child))

    override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>
        get() = abilitiesObservable

    /**
     * The information service is started before anything subscribes to it, and refreshIfStale runs
     * last, after both subscriptions exist, so a load it triggers reaches eventsRelay.
     */
    override fun onStart() {
        routinesInformationService.start()
        routinesInformationService
                .routinePreviewsObservable(child, filterType)
                .map { values -> ServiceValues(values) { it.renvaViaDescriptor } }
                .subscribe(eventsRelay)
                .autoDispose(this)
        // Each request reads the current education session once; with no education session,
        // filterNull drops the request and nothing is deleted.
        deleteEventRelay
                .flatMap { event ->
                    sessionService.activeEducationSessionObservable
                            .take(1)
                            .filterNull()
                            .map { session -> session.routinesSaveService to event }
                }
                .flatMapSingle { (store, event) ->
                    store
                            .delete(listOf(event))
                            .onErrorResumeNext { Single.just(Unit) } // deletion failures are ignored
                }
                .subscribe()
                .autoDispose(this)
        routinesInformationService.refreshIfStale()
    }

    override fun onStop() {
        // Emptying the relay first makes routinesObservable diff down to no events and the count
        // fall to 0.
        eventsRelay.accept(ServiceValues.empty())
        routinesInformationService.stop()
    }

    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview>
            = eventsRelay.map<Optional<RenvaViaPreview>> { values -> values.map[descriptor].toOptional() }.filterNull()

    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> = configurationServiceObservable
            .switchMap { it.routineTypePreviewObservable(descriptor) }
            .filterNull()

    override fun delete(event: RenvaViaDescriptor) {
        deleteEventRelay.accept(event)
    }

    /**
     * Nothing to load, since hasNextPageObservable is always false.
     */
    override fun requestNextPage() {
        /* no op */
    }

    /**
     * Reloads regardless of staleness, unlike the refreshIfStale call in onStart.
     */
    override fun refresh() {
        routinesInformationService.refresh()
    }
}

/*
 * Serves the routine events recorded for one child on one date. During onStart the events are
 * pulled from a centre routines information service into a behaviour relay. Every event stream
 * here (diffs, counts, sections and per-event previews) is derived from that relay. The child
 * preview and centre permissions are read from the active session's database, while time zone and
 * routine types come from the active centre information service. Deletions pass through a publish
 * relay that only has a subscriber after onStart, so delete calls made before then are dropped.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.TimeZone

class RoutinesEventIndexServiceChildDayImpl(
    private val child: ChildDescriptor,
    private val classroom: ClassroomDescriptor,
    private val date: Date,
    timeZone: TimeZone,
    private val filterType: RoutineTypeDescriptor?,
    informationServiceFactory: ActiveSessionCentreRoutinesInformationService.Factory,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), RoutinesEventIndexService {

    /**
     * Everything for the day arrives at once, so the paging streams are constants: no next page,
     * never working, no error.
     */
    override val hasNextPageObservable: Observable<Boolean> = Observable.just(false)

    override val nextPageWorkingObservable: Observable<Boolean> = Observable.just(false)

    override val nextPageErrorObservable: Observable<Optional<DataError>> = Observable.just(Optional.empty())

    /**
     * Starts empty so subscribers get a value immediately; onStop resets it to empty again.
     */
    private val eventsRelay: BehaviorRelay<ServiceValues<RenvaViaDescriptor, RoutinePreview>> = BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * Does not replay, so an event accepted while no subscriber is attached is lost.
     */
    private val deleteEventRelay = PublishRelay.create<RenvaViaDescriptor>()

    override val context: RoutinesEventIndexContext = RoutinesEventIndexContext.ChildDay(child, classroom, date, timeZone, filterType)

    /**
     * Keyed by the classroom's centre and the date; the constructor's timeZone is not passed here
     * and only ends up in context.
     */
    private val routinesInformationService: CentreRoutinesInformationService = informationServiceFactory.get(CentreDescriptor(classroom.centreId), date)

    override val errorObservable: Observable<Optional<DataError>> = routinesInformationService.errorObservable

    override val workingObservable: Observable<Boolean> = routinesInformationService.workingObservable

    /**
     * Follows the active session's permissions row for the classroom's centre, falling back to
     * CentrePermissions.default when the row is missing. switchMap drops the previous session's
     * query when the session changes.
     */
    override val abilitiesObservable: Observable<CentreRoutinesAbilities> = sessionService
        .activeSessionObservable
        .filterNull()
        .switchMap { session ->
            session.database
                .centreQueries
                .permissions(classroom.centreId)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .map { it.map { it!!.permissions } }
                .map { it.unwrap() ?: CentrePermissions.default }
        }
        .distinctUntilChanged()
        .map { CentreRoutinesAbilities(it) }
        .replayingShare()

    /**
     * Resolves to an empty Optional while there is no active education session, so the downstream
     * filterNull calls simply wait.
     */
    private val activeCentreInformationService: Observable<Optional<CentreInformationService>> = sessionService
        .getActiveEducationSessionObservable()
        .switchMap { it.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty<CentreInformationService>()) }
        .replayingShare()

    /**
     * Follows the active centre's time zone, not the timeZone given to the constructor.
     */
    override val timeZoneObservable: Observable<TimeZone> = activeCentreInformationService
        .filterNull()
        .switchMap { it.timeZoneObservable }

    private val configurationServiceObservable: Observable<RoutinesConfigurationManagementService> = activeCentreInformationService
        .filterNull()
        .map { it.routinesConfigurationManagementService }

    override val routinesObservable: Observable<DiffedResult<RenvaViaDescriptor>> = eventsRelay.scanDiffDescriptors()

    /**
     * Repeated counts are suppressed; for example, sizes 3, 3, 4 emit 3 then 4.
     */
    override val itemCountObservable: Observable<Int> = eventsRelay
        .map { it.count() }
        .distinctUntilChanged()

    /**
     * Emits nothing while the child row is absent. The cast makes the stream typed as ChildPreview
     * rather than ConcreteChildPreview.
     */
    private val currentPreviewObservable: Observable<ChildPreview> = sessionService
        .activeSessionObservable
        .filterNull()
        .switchMap { session ->
            session.database.childQueries
                .row(child.id)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .filterNull()
                .distinctUntilChanged()
                .map { ConcreteChildPreview(it) as ChildPreview }
        }
        .replayingShare()

    /**
     * Waits until both the child preview and the events have emitted, then rebuilds on every
     * change of either. The list holds one section, or none when the day has no events.
     */
    private val routineSections = Observable.combineLatest(currentPreviewObservable, eventsRelay, BiFunction<ChildPreview, ServiceValues<RenvaViaDescriptor, RoutinePreview>, List<RoutinesIndexSectionPreview>> { childPreview, values ->
        return@BiFunction buildList {
            ConcreteChildDayRoutinesIndexSectionPreview
                .create(childPreview, values, date)
                ?.let { add(it) }
        }
    })

    override val routineSectionsObservable: Observable<List<RoutinesIndexSectionPreview>> = routineSections
        .replayingShare()

    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>> = configurationServiceObservable
        .switchMap { it.routineTypesObservable }
        .scanDiff()

    override val displayTitleObservable: Observable<Optional<String>> = currentPreviewObservable
        .map { it.displayName.toOptional() }
        .distinctUntilChanged()

    /**
     * A new single-value stream is built on each access from the fixed context.
     */
    override val classroomObservable: Observable<Optional<ClassroomDescriptor>>
        get() = Observable.just(Optional.of(context.classroom))

    override val memberObservable: Observable<Optional<ChildDescriptor>>
        get() = Observable.just(Optional.of(context.child))

    override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>
        get() = abilitiesObservable

    /**
     * The information service is started and both the relay and delete subscriptions are attached
     * before refreshIfStale is called last.
     */
    override fun onStart() {
        routinesInformationService.start()
        routinesInformationService
            .routinePreviewsObservable(child, filterType)
            .map { values -> ServiceValues(values) { it.renvaViaDescriptor } }
            .subscribe(eventsRelay)
            .autoDispose(this)
        // Each deletion reads the session current at that moment via take(1); with no active
        // session, filterNull drops it and nothing is deleted. flatMap lets several deletions run
        // at once.
        deleteEventRelay
            .flatMap { event ->
                sessionService
                    .getActiveEducationSessionObservable()
                    .take(1)
                    .filterNull()
                    .map { it.routinesSaveService to event }
            }
            .flatMapSingle { (saveService, event) ->
                // Failed deletions are ignored so the stream stays alive
                saveService
                    .delete(listOf(event))
                    .onErrorResumeNext { Single.just(Unit) }
            }
            .subscribe()
            .autoDispose(this)
        routinesInformationService.refreshIfStale()
    }

    override fun onStop() {
        // Clearing the relay first makes counts, diffs and sections fall back to empty for anyone
        // still subscribed.
        eventsRelay.accept(ServiceValues.empty())
        routinesInformationService.stop()
    }

    /**
     * Emits the preview each time the relay emits while the descriptor is present, and nothing
     * while it is absent, for example after onStop clears the relay.
     */
    override fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview> {
        return eventsRelay
            .map<Optional<RenvaViaPreview>> { it.map[descriptor].toOptional() }
            .filterNull()
    }

    /**
     * Follows the active centre's configuration service and skips emissions where the type has no
     * preview.
     */
    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> {
        return configurationServiceObservable
            .switchMap { it.routineTypePreviewObservable(descriptor) }
            .filterNull()
    }

    /**
     * Only queues the descriptor; the work happens in the pipeline built in onStart.
     */
    override fun delete(event: RenvaViaDescriptor) {
        deleteEventRelay.accept(event)
    }

    override fun refresh() {
        routinesInformationService.refresh()
    }

    // A child's day is loaded as a single page
    override fun requestNextPage() {}
}

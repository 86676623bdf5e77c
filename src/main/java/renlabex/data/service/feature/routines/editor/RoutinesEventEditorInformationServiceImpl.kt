/*
 * Holds the editable state of a routine event being created or edited, and exposes it to the
 * editor as Rx streams. onStart builds a single State into stateRelay from the seed type, and
 * onStop clears it back to empty. For a new event the State comes from a classroom and the seed
 * children; for an existing one it comes from a saved row in the session database. The update
 * methods replace that State with modified copies under a lock. Every derived stream reads from
 * the relay, so none of them emit until onStart has produced a State.
 */
package renlabex.data.service.feature.routines.editor

import android.content.Context
import app.cash.sqldelight.rx3.toObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.Database
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.html.HtmlParser
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.editor.child.CentreToDescriptor
import renlabex.data.service.feature.routines.editor.child.CentreWithDatabase
import renlabex.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import renlabex.data.service.feature.routines.editor.content.toElementsTree
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorType as DetailRoutinesEventEditorType
import renlabex.data.service.feature.routines.editor.entity.ConcreteEditorRoutinesEventChildPreview
import renlabex.data.service.feature.routines.editor.entity.from
import renlabex.data.service.feature.routines.editor.entity.garvaRioDescriptor
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional

class RoutinesEventEditorInformationServiceImpl(
    @ApplicationContext private val context: Context,
    internal val seedType: RoutinesEventEditorType,
    private val sessionService: SessionService,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    internal val centreInformationServiceFactory: CentreInformationService.Factory,
    internal val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    RoutinesEventEditorInformationService {
    /**
     * Empty until onStart publishes a State, and empty again after onStop. The readers below drop
     * the empty value, so subscribers wait instead of seeing a missing State.
     */
    private val stateRelay = BehaviorRelay.createDefault(
        Optional.empty<State>()
    )
    /**
     * Uses the database of the first non-null active session only, so later session changes do not
     * switch the database used for centre lookups.
     */
    private val databaseObservable = sessionService.activeSessionObservable
        .filterNull()
        .map(DatabaseSelector)
        .take(1)
        .replayingShare()
    private val stateObservable = stateRelay.filterNull()
    /**
     * Re-emits on every State change, including changes that leave the room alone; the centre
     * stream below filters repeats with distinctUntilChanged.
     */
    override val preferredRoomObservable: Observable<ClassroomDescriptor> = stateObservable
        .map { it.preferredRoom }
        .replayingShare()

    private val centreDescriptorObservable = run {

        // A Create seed that names a classroom fixes the starting centre without asking the
        // session. Otherwise the first active centre of the first education session is used, and
        // an empty Optional results when either is missing.
        val seedCentreDescriptorObservable = when {
            seedType is RoutinesEventEditorType.Create && seedType.classroom != null -> {
                val centreDb = CentreDescriptor(seedType.classroom.centreId)
                Observable.just(centreDb.toOptional())
            }
            else -> sessionService.activeEducationSessionObservable
                .take(1)
                .filterNull()
                .flatMap { it.centreService.activeCentreObservable }
                .take(1)
                .filterNull()
                .map { it.toOptional() }
                .defaultIfEmpty(Optional.empty())
        }

        val preferredRoomCentreDescriptorObservable = preferredRoomObservable
            .map { CentreDescriptor(it.centreId) }

        // the seed centre (if any), followed by the centre of each preferred room
        seedCentreDescriptorObservable.switchMap { seedCentreDescriptorOrNull ->
            Observable.merge(
                Observable.just(seedCentreDescriptorOrNull).filterNull(),
                preferredRoomCentreDescriptorObservable
            )
        }.distinctUntilChanged()
    }

    /**
     * Pairs the session database with each distinct centre descriptor and watches that centre's
     * row. A missing row becomes an empty Optional that filterNull drops, so nothing is emitted
     * until the row exists, and query errors are turned into data errors.
     */
    override val centreObservable = databaseObservable
        .switchMap(
            CentreWithDatabase(
                centreDescriptorObservable = centreDescriptorObservable
            )
        ).switchMap {
            val database = it.first
            val centreDescriptorNonNull = it.second
            database
                .centreQueries
                .row(centreDescriptorNonNull.id)
                .toObservable(backgroundScheduler)
                .mapToOptional()
        }.filterNull().catchErrorAsDataError().replayingShare()
    /**
     * Without an education session this emits an empty Optional, which filterNull removes. With a
     * session, a CentreInformationService is looked up only when the centre descriptor changes, so
     * repeated row updates for the same centre keep the current service.
     */
    private val centreInformationServiceObservable = sessionService
        .activeEducationSessionObservable
        .switchMap {
            val session = it.unwrap()
            when (session) {
                null -> Observable.just(Optional.empty<CentreInformationService>())
                else -> centreObservable
                    .map(CentreToDescriptor)
                    .distinctUntilChanged()
                    .switchMap(CentreInformationServiceLookup(this, session))
            }
        }.filterNull().replayingShareForever(this)
    private val configurationServiceObservable = centreInformationServiceObservable
        .map(RoutinesConfigurationManagementSelector)
    override val timeZoneObservable: Observable<TimeZone> = centreInformationServiceObservable
        .switchMap(TimeZoneSelector)
        .distinctUntilChanged()
    /**
     * Emits only once both a State and a time zone exist, then again whenever the occurrence date
     * or the centre time zone changes. For example, a new date with the same zone yields one new
     * pair.
     */
    override val dateObservable: Observable<Pair<Date, TimeZone>> = Observable.combineLatest(
        stateObservable.map(OccurredOnSelector).distinctUntilChanged(),
        centreInformationServiceObservable
            .switchMap(TimeZoneSelector)
            .distinctUntilChanged(),
        BiFunction { date: Date, timeZone: TimeZone -> date to timeZone }
    ).replayingShare()
    /**
     * Always a single empty set, so child previews are built with no unconsented children.
     */
    override val unconsentedChildrenObservable = Observable.just(emptySet<ChildDescriptor>())
    override val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>> =
        stateRelay
            .filterNull()
            .map { it.children }
            .distinctUntilChanged()
            .switchMap {
                // An empty children list short-circuits to an empty preview list. Otherwise one
                // row query per child is combined, and combineLatest waits for every child's row.
                // A child whose row is absent therefore keeps the whole list from emitting, and
                // any row change rebuilds the full list in the State's order.
                when {
                    it.isEmpty() -> Observable.just(emptyList<ConcreteEditorRoutinesEventChildPreview>())
                    else -> sessionService.activeSessionObservable
                        .filterNull()
                        .take(1)
                        .flatMap { session ->
                            Observable.combineLatest(it.map { child ->
                                session.database.childQueries.row(child.id)
                                    .toObservable(backgroundScheduler)
                                    .mapToOptional()
                                    .filterNull()
                                    .map { row ->
                                        ConcreteEditorRoutinesEventChildPreview.from(
                                            context, row, htmlParser, stateObservable.map { state -> state.children },
                                            unconsentedChildrenObservable
                                        )
                                    }
                            }) { previews -> previews.map { preview -> preview as ConcreteEditorRoutinesEventChildPreview } }
                        }
                }
            }
            .map { ServiceValues<ChildDescriptor, EditorChildPreview>(it) { preview -> preview.childDescriptor } }
            .replayingShare()
    /**
     * Only the first State's content tree is taken. The update methods copy State without
     * replacing content, so later States carry the same tree.
     */
    override val contentObservable: Observable<RoutinesEventElementsTree> = stateRelay
        .filterNull()
        .map { it.content }
        .take(1)
    /**
     * Validity follows the tree's own validity stream, with repeated values suppressed.
     */
    override val isContentValidObservable = contentObservable
        .switchMap { it.isValidObservable }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Rebuilt whenever the State changes or the content's request parts change. Each build
     * combines the children, the preferred room's centre, the type, the date and the latest parts;
     * switchMap drops parts belonging to an earlier State.
     */
    override val requestBodyObservable = stateRelay
        .filterNull()
        .switchMap { state ->
            state.content.requestBodyPartsObservable.map {
                RoutineCreateRequestBody.from(
                    state.children, CentreDescriptor(state.preferredRoom.centreId), state.type, state.occurredOn, it
                )
            }
        }
        .replayingShareForever(this)

    /**
     * The startWith false is emitted immediately, and a first State with alwaysDirty false is then
     * suppressed as a repeat. The comparison branch is therefore set up once, before any State
     * exists.
     */
    override val isDirtyObservable = stateRelay
        .filterNull()
        .map { it.alwaysDirty }
        .startWith(Observable.just(false))
        .distinctUntilChanged()
        .switchMap {
            // With alwaysDirty the editor counts as dirty regardless of edits. Otherwise the first
            // request body received becomes the baseline, and each later body is compared with it.
            // For example, baseline A then B gives true, and A again gives false. Until a second
            // body arrives, only the initial false is seen.
            when {
                it -> Observable.just(true)
                else -> Observable.combineLatest(
                    requestBodyObservable.take(1),
                    requestBodyObservable.skip(1),
                    BiFunction { first: RoutineCreateRequestBody, next: RoutineCreateRequestBody -> first != next }
                )
            }
        }.distinctUntilChanged()

    /**
     * Resolves from the first State available, so it waits for onStart to publish one.
     */
    override val usingConfigurationSingle = stateRelay
        .filterNull()
        .map { it.configuration }
        .take(1)
        .singleOrError()

    override val typeSingle = stateRelay
        .filterNull()
        .map { it.editorType }
        .take(1)
        .singleOrError()

    /**
     * targetEvent is null when no existing event is targeted, which gives an empty Optional here.
     */
    override val eventDescriptorSingle = stateRelay
        .filterNull()
        .map { it.targetEvent.toOptional() }
        .take(1)
        .singleOrError()

    /**
     * Publishes the initial State once per start. Both branches take a single result and are
     * disposed together with this service.
     */
    override fun onStart() {
        // The configuration for the seed's routine type, first non-null value only. Both branches
        // wait for it and for the configuration service before building a State.
        val routineTypeConfigurationObservable = configurationServiceObservable
            .switchMap {
                it.routineTypeConfigurationObservable(
                    descriptor = seedType.routineTypeDescriptor
                )
            }
            .filterNull()
            .take(1)
        when (seedType) {
            is RoutinesEventEditorType.Create -> Observable.combineLatest(
                when {
                    // Uses the seed classroom if present; otherwise it uses the first active
                    // classroom of the active centre in the current education session.
                    seedType.classroom != null -> Observable.just(seedType.classroom)
                    else -> sessionService
                        .activeEducationSessionObservable
                        .take(1)
                        .filterNull()
                        .flatMap(ActiveCentreInformationServiceSelector)
                        .filterNull()
                        .flatMap(ActiveClassroomSelector)
                        .filterNull()
                        .take(1)
                },
                routineTypeConfigurationObservable,
                configurationServiceObservable,
                ClassroomTripleCombiner
            ).take(1)
                .subscribe { (classroom, configuration, configurationService) ->
                    synchronized(this) {
                        // Setting alwaysDirty to true makes isDirtyObservable report dirty from
                        // the first State, before any edit is made.
                        stateRelay.accept(
                            State(
                                editorType = DetailRoutinesEventEditorType.Create,
                                type = seedType.routineTypeDescriptor,
                                configuration = configuration,
                                targetEvent = null,
                                content = configuration.toElementsTree(
                                    service = configurationService,
                                    context = context,
                                    gson = gson
                                ),
                                children = seedType.children,
                                preferredRoom = classroom,
                                occurredOn = seedType.date,
                                alwaysDirty = true
                            ).toOptional()
                        )
                    }
                }.autoDispose(this)
            is RoutinesEventEditorType.Edit -> sessionService
                .activeEducationSessionObservable
                .take(1)
                .filterNull()
                .flatMapSingle { session ->
                    session.database.garvaRioSaveQueries
                        .let {
                            // A seed that carries its own saved-record descriptor loads that row
                            // by id; otherwise the saved row is found by the event id.
                            when (val descriptor = seedType.event.garvaRioDescriptor) {
                                null -> it.rowWithEventId(event_id = seedType.event.id)
                                else -> it.row(id = descriptor.id)
                            }
                        }
                        .toObservable(backgroundScheduler)
                        .mapToOptional()
                        .take(1)
                        .singleOrError()
                        .catchErrorAsDataError()
                        .flatMap(EditingInfoLookup(session, this))
                }.let {
                    it.catchErrorAsDataError()
                }.let {
                    Observable.combineLatest(
                        it,
                        routineTypeConfigurationObservable,
                        configurationServiceObservable,
                        EditingInfoTripleCombiner
                    )
                }.take(1).subscribe { (editingInfo, configuration, configurationService) ->
                    synchronized(this) {
                        // The lock is shared with the update methods, so this initial write cannot
                        // interleave with a concurrent copy of the State.
                        stateRelay.accept(
                            State(
                                editorType = when (editingInfo.renvaViaDescriptor) {
                                    null -> DetailRoutinesEventEditorType.Create
                                    else -> DetailRoutinesEventEditorType.Edit
                                },
                                type = seedType.type,
                                configuration = configuration,
                                targetEvent = editingInfo.renvaViaDescriptor,
                                content = configuration.toElementsTree(
                                    service = configurationService,
                                    context = context,
                                    gson = gson,
                                    seed = editingInfo.seed
                                ),
                                children = editingInfo.children,
                                preferredRoom = ClassroomDescriptor.allDefault(editingInfo.centreDescriptor),
                                occurredOn = editingInfo.occurredAt,
                                alwaysDirty = editingInfo.fromSaveInformation
                            ).toOptional()
                        )
                    }
                }.autoDispose(this)
        }
    }

    override fun onStop() {
        // Clearing the relay makes later update calls do nothing, and streams waiting on a State
        // pause until the next onStart publishes one.
        stateRelay.accept(Optional.empty())
    }

    override fun updatePreferredRoom(
        classroomDescriptor: ClassroomDescriptor,
        database: Database
    ) {
        // Holding the lock keeps the read-copy-write step atomic, so concurrent updates cannot
        // overwrite each other's changes. With no State yet, the call returns without effect.
        synchronized(this) {
            val state = stateRelay.value!!
                .unwrap() ?: return
            stateRelay.accept(
                state
                    .copy(preferredRoom = classroomDescriptor)
                    .toOptional()
            )
        }
    }

    override fun updateOccurredOn(date: Date) {
        // Same pattern as updatePreferredRoom: under the lock, and silently ignored before
        // onStart. A new date re-emits dateObservable and the request body.
        synchronized(this) {
            val state = stateRelay.value!!
                .unwrap() ?: return
            stateRelay.accept(
                state
                    .copy(occurredOn = date)
                    .toOptional()
            )
        }
    }

    override fun setChildren(children: List<ChildDescriptor>) {
        synchronized(this) {
            // Replacing the list re-runs the child preview queries for every child in it, and also
            // rebuilds the request body.
            val state = stateRelay.value!!
                .unwrap() ?: return
            stateRelay.accept(
                state
                    .copy(children = children)
                    .toOptional()
            )
        }
    }
}

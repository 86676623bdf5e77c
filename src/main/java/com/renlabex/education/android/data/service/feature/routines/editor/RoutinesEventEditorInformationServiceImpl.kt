/*
 * Keeps one editor State in a relay and derives everything the routine-event editor reads from it:
 * classroom, centre, time zone, date, child previews, content tree, validity, request body and the
 * dirty flag. onStart builds the first State once, after the routine-type configuration arrives
 * through the centre's configuration service. For an Edit seed it merges the existing event with
 * any stored save row; for a Create seed it uses the seed's children, date and classroom. The
 * update methods then replace single fields of that State under a lock, and onStop clears it to
 * empty. Streams built on the relay drop the empty value, so they stay silent until onStart
 * publishes; the one exception is the dirty flag's initial false.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import android.content.Context

import app.cash.sqldelight.rx3.asObservable

import centre.data.Centre

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventElementsTree
import com.renlabex.education.android.data.service.feature.routines.editor.content.toElementsTree
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorType as DetailRoutinesEventEditorType
import com.renlabex.education.android.data.service.feature.routines.editor.entity.ConcreteEditorRoutinesEventChildPreview
import com.renlabex.education.android.data.service.feature.routines.editor.entity.getGarvaRioDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Date
import java.util.TimeZone

/**
 * Feature-scoped service whose onStart and onStop drive the State lifecycle, and which passes
 * itself as the scope to autoDispose and replayingShareForever.
 */
class RoutinesEventEditorInformationServiceImpl(
    @ApplicationContext private val context: Context,
    private val seedType: RoutinesEventEditorType,
    private val sessionService: SessionService,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val centreInformationServiceFactory: CentreInformationService.Factory,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), RoutinesEventEditorInformationService {

    /**
     * Single source of truth for the editor, holding empty until onStart publishes and again after
     * onStop. Every write happens inside synchronized(this), so the read-copy-accept steps of the
     * update methods do not interleave.
     */
    private val stateRelay =
        BehaviorRelay.createDefault<Optional<State>>(Optional.empty())

    /**
     * Uses the database of the first non-null session only; because of take(1), a later session
     * switch does not move the centre lookup to another database. replayingShare lets every
     * subscriber reuse that one value.
     */
    private val databaseObservable =
        sessionService.activeSessionObservable
            .filterNull()
            .map { it.database }
            .take(1)
            .replayingShare()

    /**
     * Present State values only; emits nothing while the relay holds empty.
     */
    private val stateObservable = stateRelay.filterNull()

    /**
     * Emits again on every State change, including changes that leave the classroom alone, because
     * no distinctUntilChanged is applied here.
     */
    override val preferredRoomObservable: Observable<ClassroomDescriptor> = stateObservable
        .map { it.descriptor }
        .replayingShare()

    // Centre given by the seed classroom, otherwise the centre of the active role
    private val seedCentreObservable = when {
        // Both fallback chains use only the first session and the first role. defaultIfEmpty turns
        // a missing session or role into an empty Optional instead of completing without any
        // value.
        seedType is RoutinesEventEditorType.Create -> seedType.classroom?.let {
            Observable.just(CentreDescriptor(it.centreId).toOptional())
        } ?: (sessionService.getActiveEducationSessionObservable()
            .take(1)
            .filterNull()
            .flatMap { it.activeRoleObservable }
            .take(1)
            .filterNull()
            .map { it.centre.toOptional() }
            .defaultIfEmpty(Optional.empty()))

        else -> sessionService.getActiveEducationSessionObservable()
            .take(1)
            .filterNull()
            .flatMap { it.activeRoleObservable }
            .take(1)
            .filterNull()
            .map { it.centre.toOptional() }
            .defaultIfEmpty(Optional.empty())
    }

    /**
     * Starts from the seed centre, then follows the centre of whichever classroom is preferred; an
     * empty seed is filtered out, so in that case only classroom centres flow.
     * distinctUntilChanged stops room changes within the same centre from re-querying the
     * database.
     */
    private val centreDescriptorObservable = seedCentreObservable
        .switchMap {
            Observable.merge(
                Observable.just(it).filterNull(),
                preferredRoomObservable.map { it.centreDescriptor }
            )
        }
        .distinctUntilChanged()

    /**
     * Re-queries the centre row whenever the descriptor changes. The SQLDelight query stream
     * re-emits on table changes, and an absent row becomes an empty Optional that is dropped, so
     * nothing is emitted until the row exists.
     */
    private val centreObservableInternal = databaseObservable
        .switchMap { database ->
            centreDescriptorObservable.switchMap { centreDescriptor ->
                database.centreQueries.row(centreDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .filterNull()
            }
        }

    /**
     * Shared centre row: errors pass through catchErrorAsDataError before sharing, and
     * replayingShare hands the last row to late subscribers.
     */
    @Suppress("LeakingThis")
    override val centreObservable: Observable<Centre> = centreObservableInternal
        .catchErrorAsDataError()
        .replayingShare()

    /**
     * Builds one CentreInformationService for each distinct centre id within the current session.
     * A missing session or centre id yields an empty Optional, which is filtered out below.
     * Because of switchMap, a change of session or centre drops the previous service and creates a
     * fresh one.
     */
    private val centreInformationSource = sessionService.getActiveEducationSessionObservable()
        .switchMap { session ->
            session.unwrap()?.let { educationSession ->
                centreObservable
                    .map { it.centre_id.toOptional() }
                    .distinctUntilChanged()
                    .switchMap { optionalCentreId ->
                        optionalCentreId.unwrap()?.let { centreId ->
                            Observable.just(
                                centreInformationServiceFactory.create(
                                    centreId = centreId,
                                    educationAuthenticationService = educationSession.educationAuthenticationService,
                                    usable = true,
                                ).toOptional()
                            )
                        } ?: Observable.just(Optional.empty<CentreInformationService>())
                    }
            } ?: Observable.just(Optional.empty<CentreInformationService>())
        }

    private val centreInformationServiceObservableSource = centreInformationSource.filterNull()

    /**
     * The LeakingThis suppression covers passing this as the sharing scope while the object is
     * still being constructed.
     */
    @Suppress("LeakingThis")
    private val centreInformationServiceObservable = centreInformationServiceObservableSource
        .replayingShareForever(this)

    /**
     * onStart reads both the routine-type configuration and the configuration service itself from
     * this stream.
     */
    private val configurationServiceObservable = centreInformationServiceObservable
        .map { it.configurationService }

    /**
     * Switches to the new centre's time zone stream whenever the service is replaced.
     */
    override val timeZoneObservable: Observable<TimeZone> = centreInformationServiceObservable
        .switchMap { it.timeZoneObservable() }
        .distinctUntilChanged()

    /**
     * combineLatest waits for both inputs, so no pair is emitted until a State exists and a centre
     * service has been created. For example, after updateOccurredOn(d) while the zone Z is
     * unchanged, a new pair (d, Z) follows.
     */
    @Suppress("LeakingThis")
    override val dateObservable: Observable<Pair<Date, TimeZone>> = Observable.combineLatest(
        stateObservable
            .map { it.occurredAt }
            .distinctUntilChanged(),
        centreInformationServiceObservable
            .switchMap { it.timeZoneObservable() }
            .distinctUntilChanged(),
        BiFunction { date: Date, timeZone: TimeZone -> date to timeZone },
    ).replayingShare()

    /**
     * Always a single empty set; this editor reports no unconsented children.
     */
    override val unconsentedChildrenObservable: Observable<Set<ChildDescriptor>> =
        Observable.just(emptySet<ChildDescriptor>())

    /**
     * Resolves a preview for each selected child whenever the child list changes. The list is
     * compared by equality, so setChildren with an equal list does not fetch again. The resulting
     * previews are keyed by their descriptor in ServiceValues.
     */
    override val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>> = stateRelay
        .filterNull()
        .map { it.children }
        .distinctUntilChanged()
        .switchMap { childDescriptors ->
            when {
                // An empty list short-circuits because combineLatest over zero sources completes
                // without emitting. Otherwise the combined list appears only once every child has
                // emitted, in the same order as the descriptors; for example, two children give
                // nothing until both previews arrive.
                childDescriptors.isEmpty() -> Observable.just(emptyList<ConcreteEditorRoutinesEventChildPreview>())
                else -> sessionService.activeSessionObservable
                    .filterNull()
                    .take(1)
                    .flatMap { session ->
                        Observable.combineLatest(childDescriptors.map { childDescriptor ->
                            session.educationAuthenticationService.getChildPreview(childDescriptor)
                                .map { it.toConcrete(childDescriptor) }
                                .catchErrorAsDataError()
                        }) { previews -> previews.map { it as ConcreteEditorRoutinesEventChildPreview } }
                    }
            }
        }
        .map { previews ->
            ServiceValues.fromServiceResults(
                previews,
                ConcreteEditorRoutinesEventChildPreview::descriptor,
            )
        }
        .replayingShare()

    /**
     * Takes the tree of the first State only. The update methods copy State without replacing
     * contentTree, so later States carry the same tree.
     */
    override val contentObservable: Observable<RoutinesEventElementsTree> = stateRelay
        .filterNull()
        .map { it.contentTree }
        .take(1)

    /**
     * Follows the tree's own fill-state stream, drops repeated values and replays the last one.
     */
    override val isContentValidObservable: Observable<Boolean> = contentObservable
        .switchMap { it.isContentFilledObservable() }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Rebuilds the body whenever the State changes or the tree's JSON changes; switchMap drops the
     * JSON stream of an older State. eventId is null when the State has no renvaVia. classroomId
     * comes from the preferred room, so updatePreferredRoom also changes the body.
     */
    override val requestBodyObservable: Observable<RoutineCreateRequestBody> = stateRelay
        .filterNull()
        .switchMap { state ->
            state.contentTree.getJsonObservable().map { json ->
                RoutineCreateRequestBody(
                    childIds = state.children.map { it.childId },
                    typeId = state.type.id,
                    eventId = state.renvaVia?.id,
                    data = json,
                    classroomId = state.descriptor.id,
                    occurredOn = state.occurredAt,
                )
            }
        }
        .replayingShareForever(this)

    // Unsaved content is always dirty; otherwise compare the first request body with later ones
    override val isDirtyObservable: Observable<Boolean> = stateRelay
        .filterNull()
        .map { it.fromSaveInformation }
        .startWith(Observable.just(false))
        .distinctUntilChanged()
        .switchMap { isNotSaved ->
            if (isNotSaved) Observable.just(true)
            else Observable.combineLatest(
                requestBodyObservable.take(1),
                requestBodyObservable.skip(1),
                BiFunction { savedBody: RoutineCreateRequestBody, newBody: RoutineCreateRequestBody ->
                    savedBody != newBody
                },
            )
        }
        .distinctUntilChanged()

    /**
     * Waits for the first State. The relay never completes, so this Single stays pending rather
     * than failing until onStart publishes.
     */
    override val usingConfigurationSingle: Single<RoutineTypeConfiguration> = stateRelay
        .filterNull()
        .map { it.configuration }
        .take(1)
        .singleOrError()

    /**
     * Edit only when the loaded save carried a renvaVia descriptor; otherwise Create, as decided
     * in onStart.
     */
    override val typeSingle: Single<DetailRoutinesEventEditorType> = stateRelay
        .filterNull()
        .map { it.routineType }
        .take(1)
        .singleOrError()

    /**
     * The Optional carries "no renvaVia" because RxJava values cannot be null.
     */
    override val eventDescriptorSingle: Single<Optional<RenvaViaDescriptor>> = stateRelay
        .filterNull()
        .map { it.renvaVia.toOptional() }
        .take(1)
        .singleOrError()

    /**
     * Both branches take only the first complete combination of their inputs, so each publishes a
     * State at most once per start.
     */
    override fun onStart() {
        // Configuration for the seed's routine type, taken once from the first service that offers
        // a non-null value.
        val configurationObservable = configurationServiceObservable.switchMap { configurationService ->
            configurationService.routineTypeConfigurationObservable(getRoutineTypeDescriptor(seedType))
        }.filterNull().take(1)

        // Edit loads any stored save for the event and overlays it on the event; Create builds an
        // empty tree for the seed's classroom or the session's first classroom.
        when (seedType) {
            is RoutinesEventEditorType.Edit -> sessionService.getActiveEducationSessionObservable()
                .take(1)
                .filterNull()
                .flatMapSingle { session ->
                    val garvaRioDescriptor =
                        seedType.event.getGarvaRioDescriptor()
                    (garvaRioDescriptor?.let {
                        // Looks the save up by the event's garvaRio descriptor id when there is
                        // one, otherwise by event id. take(1) reads the current row without
                        // following later table changes.
                        session.database.garvaRioSaveQueries.row(it.id)
                    } ?: session.database.garvaRioSaveQueries.rowWithEventId(
                        seedType.event.id
                    ))
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .take(1)
                        .singleOrError().let { databaseSaveSingle ->
                            databaseSaveSingle
                                .catchErrorAsDataError()
                                .flatMap { optionalSave ->
                                    val garvaRioSave = optionalSave.unwrap()
                                    // Each field prefers the save and falls back to the event. For
                                    // example, a save with childIds [3, 5] yields two
                                    // ChildDescriptor values with the session's familyId,
                                    // replacing the event's children. The centre must come from
                                    // the event: the throw inside this lambda becomes an error of
                                    // the Single. fromSaveInformation is true exactly when a save
                                    // row was found.
                                    Observable.just(
                                        EditingInfo(
                                            session = session,
                                            renvaViaDescriptor = garvaRioSave?.renvaViaDescriptor,
                                            seed = garvaRioSave?.contentTree
                                                ?: seedType.event,
                                            children = garvaRioSave?.childIds?.map { childId ->
                                                ChildDescriptor(
                                                    childId = childId,
                                                    familyId = session.familyId,
                                                )
                                            } ?: seedType.event.getChildrenDescriptors(
                                                session.familyId
                                            ),
                                            occurredAt = garvaRioSave?.occurredAt
                                                ?: seedType.event.occurredAt,
                                            centreDescriptor = seedType.event.getCentreDescriptor()
                                                ?: throw Exception(),
                                            fromSaveInformation = garvaRioSave != null,
                                        )
                                    )
                                        .singleOrError()
                                        .catchErrorAsDataError()
                                }
                        }
                }
                .let { editingInfoObservable ->
                    Observable.combineLatest(
                        editingInfoObservable.catchErrorAsDataError(),
                        configurationObservable,
                        configurationServiceObservable,
                        ::Triple,
                    )
                        .take(1)
                        .subscribe { (editingInfo, configuration, configurationService) ->
                            synchronized(this) {
                                // Published under the lock so it cannot interleave with an update
                                // method's read-modify-write. The classroom is built from the
                                // event's centre via allDefault rather than taken from the event.
                                stateRelay.accept(
                                    State(
                                        routineType = editingInfo.renvaViaDescriptor?.let {
                                            // A save with a renvaVia descriptor switches the
                                            // detail type to Edit. With no save, or a save without
                                            // one, it stays Create even though the seed is an
                                            // Edit.
                                            DetailRoutinesEventEditorType.Edit
                                        } ?: DetailRoutinesEventEditorType.Create,
                                        type = seedType.type,
                                        configuration = configuration,
                                        renvaVia = editingInfo.renvaViaDescriptor,
                                        contentTree = configuration.toElementsTree(
                                            configurationService = configurationService,
                                            context = context,
                                            gson = gson,
                                            dataTree = editingInfo.seed,
                                        ),
                                        children = editingInfo.children,
                                        descriptor = ClassroomDescriptor.allDefault(
                                            editingInfo.centreDescriptor
                                        ),
                                        occurredAt = editingInfo.occurredAt,
                                        fromSaveInformation = editingInfo.fromSaveInformation,
                                    ).toOptional()
                                )
                            }
                        }
                }.autoDispose(this)

            is RoutinesEventEditorType.Create -> {
                // Uses the seed's classroom, or else the first of the session's classrooms. An
                // empty list gives an empty Optional that is filtered out, so this branch waits
                // for a non-empty list.
                when {
                    seedType.classroom != null -> Observable.just(seedType.classroom)
                    else -> sessionService.getActiveEducationSessionObservable()
                        .take(1)
                        .filterNull()
                        .flatMap { it.classroomsObservable }
                        .filterNull()
                        .flatMap { classroomDescriptors ->
                            Observable.just(classroomDescriptors.firstOrNull().toOptional())
                        }
                        .filterNull()
                        .take(1)
                }.let { destinationClassroomObservable ->
                    Observable.combineLatest(
                        destinationClassroomObservable,
                        configurationObservable,
                        configurationServiceObservable,
                        ::Triple,
                    )
                        .take(1)
                        .subscribe { (destionationClassroom, configuration, configurationService) ->
                            synchronized(this) {
                                // Create always sets fromSaveInformation to true, which makes
                                // isDirtyObservable report true. It has no renvaVia and builds the
                                // content tree without a data tree.
                                stateRelay.accept(
                                    State(
                                        routineType = DetailRoutinesEventEditorType.Create,
                                        type = getRoutineTypeDescriptor(seedType),
                                        configuration = configuration,
                                        renvaVia = null,
                                        contentTree = configuration.toElementsTree(
                                            configurationService = configurationService,
                                            context = context,
                                            gson = gson,
                                        ),
                                        children = seedType.children,
                                        descriptor = destionationClassroom,
                                        occurredAt = seedType.date,
                                        fromSaveInformation = true,
                                    ).toOptional()
                                )
                            }
                        }
                        .autoDispose(this)
                }
            }
        }
    }

    /**
     * Clearing the relay silences every State-derived stream; a later onStart publishes a fresh
     * State.
     */
    override fun onStop() {
        stateRelay.accept(Optional.empty())
    }

    /**
     * Replaces only the classroom, which moves the centre lookup when the new room belongs to
     * another centre.
     */
    override fun updatePreferredRoom(classroomDescriptor: ClassroomDescriptor, database: Database) {
        synchronized(this) {
            // value is never null because the relay starts with a default. An empty Optional,
            // before onStart or after onStop, makes the call a no-op.
            stateRelay.value!!.unwrap()?.let {
                stateRelay.accept(
                    it.copy(
                        descriptor = classroomDescriptor,
                    ).toOptional()
                )
            }
        }
    }

    /**
     * Replaces the occurrence date, which re-emits dateObservable and the request body; it is a
     * no-op while the State is empty.
     */
    override fun updateOccurredOn(date: Date) {
        synchronized(this) {
            stateRelay.value!!.unwrap()?.let { state ->
                stateRelay.accept(
                    state.copy(
                        occurredAt = date,
                    ).toOptional()
                )
            }
        }
    }

    /**
     * Replaces the selected children; childrenObservable fetches previews again only if the new
     * list differs by equality. It is a no-op while the State is empty.
     */
    override fun setChildren(children: List<ChildDescriptor>) {
        synchronized(this) {
            stateRelay.value!!.unwrap()?.let { state ->
                stateRelay.accept(
                    state.copy(
                        children = children,
                    ).toOptional()
                )
            }
        }
    }

    /**
     * Result of the Edit lookup: the stored save merged with the event, held until the
     * configuration is known and the State can be built.
     */
    private data class EditingInfo(
        val session: EducationSession,
        val renvaViaDescriptor: RenvaViaDescriptor?,
        val seed: RoutinesEventElementsTree.ExistingEvent,
        val children: List<ChildDescriptor>,
        val occurredAt: Date,
        val centreDescriptor: CentreDescriptor,
        val fromSaveInformation: Boolean,
    )

    /**
     * Immutable editor snapshot. Updates copy it and push the copy, so subscribers never see a
     * partly changed State. fromSaveInformation feeds isDirtyObservable.
     */
    private data class State(
        val routineType: DetailRoutinesEventEditorType,
        val type: RoutineTypeDescriptor,
        val configuration: RoutineTypeConfiguration,
        val renvaVia: RenvaViaDescriptor?,
        val contentTree: RoutinesEventElementsTree,
        val children: List<ChildDescriptor>,
        val descriptor: ClassroomDescriptor,
        val occurredAt: Date,
        val fromSaveInformation: Boolean,
    )
}

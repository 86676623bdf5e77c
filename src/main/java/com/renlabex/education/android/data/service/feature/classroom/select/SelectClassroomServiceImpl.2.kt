/*
 * Supplies the classroom picker by following the active education session and the selected centre,
 * then publishing a list that puts the centre's own preview ahead of the classrooms stored for it.
 * A per-centre information service, rebuilt as session or centre changes, feeds the working and
 * error streams and receives refresh requests. onStart wires the database and refresh
 * subscriptions and starts the centre service, and onStop clears the list and stops it. The
 * current selection is held in its own relay, apart from the list.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

import app.cash.sqldelight.rx3.asObservable
import classroom.data.All
import classroom.data.Classroom
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import com.renlabex.education.android.data.service.story.index.ConcreteClassroomPreview
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction

class SelectClassroomServiceImpl(
    private val mode: SelectClassroomMode,
    private val selectedClassroomDescriptor: ClassroomDescriptor?,
    internal val centreInformationServiceFactory: CentreInformationService.Factory,
    private val sessionService: SessionService,
    override val centreService: SelectClassroomCentreFilterService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), SelectClassroomService {

    /**
     * Starts empty, so itemCountObservable emits 0 before onStart publishes anything.
     */
    private val classroomsRelay = BehaviorRelay.createDefault<ServiceValues<ClassroomDescriptor, ClassroomPreview>>(ServiceValues.empty())
    private val selectedClassroomRelay = BehaviorRelay.createDefault<Optional<ClassroomDescriptor>>(Optional.empty())
    /**
     * A PublishRelay keeps nothing, so refresh calls made while onStart's subscription is not live
     * are lost.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    private val sessionObservable: Observable<Optional<EducationSession>> = getActiveEducationSessionObservable(sessionService)

    /**
     * With no session this emits an empty Optional; otherwise each distinct selected centre maps
     * to a new information service, and switchMap drops the stream of the previous one.
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionObservable.switchMap {
            val sessionValue = it.unwrap() ?: return@switchMap Observable.just(Optional.empty<CentreInformationService>())
            centreService.selectedCentreObservable.distinctUntilChanged()
                .switchMap { descriptor ->
                    val userDescriptor = UserDescriptor.create(sessionValue.id)
                    // The user descriptor is built from the session id, and every other dependency
                    // comes from the same session.
                    centreInformationServiceFactory.onSubscribe(userDescriptor, descriptor, sessionValue.api, sessionValue.database, sessionValue.store, sessionValue.centreService, sessionValue.routinesSaveService)
                        .map { it.toOptional() }
                }
        }.replayingShareForever(this)

    override val workingObservable: Observable<Boolean> =
        centreInformationServiceObservable.switchMap {
            // With no session or no service, the working state reads as true.
            it.unwrap()?.workingObservable ?: Observable.just(true)
        }.distinctUntilChanged()

    override val errorObservable: Observable<Optional<DataError>> =
        centreInformationServiceObservable.switchMap {
            // With no session or no service, no error is reported.
            it.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
        }

    override val itemCountObservable: Observable<Int> = classroomsRelay.map { it.count() }.distinctUntilChanged()
    override val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>> = classroomsRelay.scanDiffDescriptors()

    init {
        // Seeds the selection from the constructor argument, where null becomes an empty Optional.
        selectedClassroomRelay.accept(selectedClassroomDescriptor.toOptional())
    }

    override val selectedClassroomObservable: Observable<Optional<ClassroomDescriptor>> = selectedClassroomRelay

    override fun onStart() {
        // combineLatest emits only once a session database and a selected centre are both present;
        // switchMap then cancels the earlier query when either changes, so rows for an old centre
        // stop reaching classroomsRelay.
        Observable.combineLatest(
            sessionObservable
                .filterNull()
                .map { it.database },
            centreService.selectedCentreObservable.distinctUntilChanged(),
            BiFunction { database: Database, centreDescriptor: CentreDescriptor -> database to centreDescriptor })
            .switchMap { (database, centreDescriptor) ->
                Observable.combineLatest(
                    database.classroomQueries.all(centreDescriptor.id).asObservable(backgroundScheduler)
                        .mapToListAdapted<All, Classroom>()
                        .map { rows -> rows.map { classroom -> ConcreteClassroomPreview(classroom) } },
                    centreService.centrePreviewObservable(centreDescriptor).map { ConcreteClassroomPreview(it) },
                    // The centre itself is listed first, ahead of its classrooms.
                    BiFunction { classrooms: List<ConcreteClassroomPreview>, centrePreview: ConcreteClassroomPreview ->
                        buildList<ClassroomPreview>(classrooms.size + 1) {
                            // For a centre with three classrooms the list has four entries, the
                            // centre at index 0.
                            add(centrePreview)
                            addAll(classrooms)
                        }
                    }
                )
            }
            .map { ServiceValues(it, ClassroomPreview::classroomDescriptor) }
            .subscribe { classroomsRelay.accept(it) }
            .autoDispose(this)

        // take(1) reads the information service current at the moment of the request; if it is
        // empty, refresh is skipped.
        requestRefreshRelay
            .switchMap { centreInformationServiceObservable.take(1) }
            .subscribe { it.unwrap()?.refresh() }
            .autoDispose(this)

        centreService.start()
    }

    override fun onStop() {
        // Clearing means a restarted service republishes from an empty list, and
        // classroomPreviewObservable stays silent until rows arrive.
        classroomsRelay.accept(ServiceValues.empty())

        centreService.stop()
    }

    /**
     * Emits the preview each time the list is republished and holds the descriptor; while it is
     * missing, nothing is emitted, and repeated equal previews are not filtered out.
     */
    override fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview> {
        return classroomsRelay.map { values ->
            values.map[descriptor].toOptional()
        }.filterNull()
    }

    override fun setSelected(descriptor: ClassroomDescriptor, selected: Boolean) {
        // Passing false throws IllegalArgumentException instead of clearing the selection.
        require(selected) { "Select classroom service is currently single select" }
        selectedClassroomRelay.accept(descriptor.toOptional())
    }

    override fun refresh() {
        // The request is acted on only through the subscription made in onStart.
        requestRefreshRelay.accept(Unit)
    }
}

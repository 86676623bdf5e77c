/*
 * Turns the active education session into reactive home-screen state as Rx streams: the current
 * classroom/child context, working and error flags, a display title, centre and office ids, an
 * administer flag, abilities and the time zone. Every stream derives from the session service.
 * `activeWorkerSubservices` is the shared root, and `optionalContextObservable` is built on it and
 * reused by the title and centre-id streams. `switchMap` is used throughout, so a change of
 * session, centre or context drops the previous inner query subscription. Database queries run on
 * `backgroundScheduler`, and only the office id is moved to the main thread.
 */
package renlabex.data.service.feature.home.content.educators

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.jakewharton.rx3.replayingShare
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.home.content.HomeContentAbilities
import renlabex.data.service.feature.home.content.HomeContentContext
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.simpleHtmlUnescapedName
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.observeOnMain

class HomeContentServiceImpl(
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
    @ApplicationContext context: Context,
) : ReferenceCountedFeatureScopedService(), HomeContentService {

    /**
     * Latest optional centre information service of the active education session. `replayingShare`
     * lets the working, error, context and time-zone streams share one upstream subscription and
     * hands the last value to late subscribers.
     */
    private val activeWorkerSubservices: Observable<Optional<CentreInformationService>>
    private val optionalContextObservable: Observable<Optional<HomeContentContext>>
    override val contextObservable: Observable<HomeContentContext>
    override val workingObservable: Observable<Boolean>
    override val errorObservable: Observable<Optional<DataError>>

    init {
        activeWorkerSubservices = sessionService
            .activeEducationSessionObservable
            .filterNull()
            .switchMap { it.activeCentreInformationServiceObservable }
            .replayingShare()

        // Emits an empty Optional when there is no centre service, or when either the classroom or
        // the member is absent. `distinctUntilChanged` relies on `HomeContentContext` equality to
        // suppress repeated contexts.
        optionalContextObservable = activeWorkerSubservices
            .switchMap { activeWorkerSubservicesOptional ->
                val activeWorkerSubservices = activeWorkerSubservicesOptional.unwrap()

                if (activeWorkerSubservices == null) {
                    Observable.just(Optional.empty<HomeContentContext>())
                } else {
                    // `combineLatest` emits nothing until both the classroom and the member
                    // streams have emitted once. After that, a change in either one rebuilds the
                    // context.
                    Observable.combineLatest(
                        activeWorkerSubservices.activeClassroomObservable,
                        activeWorkerSubservices.activeMemberObservable,
                        { activeClassroomOptional, activeMemberOptional ->
                            val activeClassroom = activeClassroomOptional.unwrap()
                            val activeMember = activeMemberOptional.unwrap()

                            if (activeClassroom == null || activeMember == null) {
                                Optional.empty<HomeContentContext>()
                            } else {
                                Optional.of(
                                    HomeContentContext(
                                        classroom = activeClassroom,
                                        child = activeMember,
                                    )
                                )
                            }
                        }
                    )
                }
            }
            .distinctUntilChanged()
            .replayingShare()

        // Unlike `optionalContextObservable`, this exposes the context without the Optional
        // wrapper, so downstream code gets a plain `HomeContentContext`.
        contextObservable = optionalContextObservable
            .filterNull()

        // While no centre service is active, working is reported as false. Otherwise it mirrors
        // that service's flag until the service changes.
        workingObservable = activeWorkerSubservices
            .switchMap {
                it.unwrap()?.workingObservable ?: Observable.just(false)
            }
            .distinctUntilChanged()

        // With no centre service the error falls back to an empty Optional, which the title logic
        // reads as "no error".
        errorObservable = activeWorkerSubservices
            .switchMap {
                it.unwrap()?.errorObservable ?: Observable.just(Optional.empty())
            }
            .distinctUntilChanged()
    }

    /**
     * The lifecycle hooks and `refresh` do nothing here. All the work happens through the streams
     * while they are subscribed.
     */
    override fun onStart() = Unit

    override fun onStop() = Unit

    override fun refresh() = Unit

    /**
     * The title is chosen in this order. Without a context it is a status string. If both child
     * and classroom are all-default it is the centre name. If only the child is all-default it is
     * the classroom name. Otherwise it is the child's display name. A missing row yields "(null)",
     * and every result passes through `simpleHtmlUnescapedName`.
     */
    override val displayTitleObservable: Observable<String> = sessionService
        .activeSessionObservable
        .filterNull()
        .map { it.database }
        .switchMap { database ->
            optionalContextObservable
                .map { database to it }
                .switchMap { pair ->
                    val homeContext = pair.second.unwrap()

                    // Without a context, the title reflects the loading state
                    if (homeContext == null) {
                        // An error takes precedence over loading: working=true with an error
                        // present yields the error title. Working=false with no error yields the
                        // empty title.
                        Observable.combineLatest(
                            workingObservable.distinctUntilChanged(),
                            errorObservable.map { it.isPresent() }.distinctUntilChanged(),
                            { isWorking, isError ->
                                when {
                                    isError -> context.getString(R.string.home_display_title_error)
                                    isWorking -> context.getString(R.string.home_display_title_loading)
                                    else -> context.getString(R.string.home_display_title_empty)
                                }
                            }
                        )
                    } else when {
                        homeContext.child.isAllDefault ->
                            if (homeContext.classroom.isAllDefault) {
                                // The centre name is looked up by the classroom's `centreId`, so
                                // the title follows that centre row as it changes in the database.
                                database.centreQueries
                                    .name(homeContext.classroom.centreId)
                                    .asObservable(backgroundScheduler)
                                    .mapToOptional()
                                    .distinctUntilChanged()
                                    .map { it.orElse("(null)") }
                            } else {
                                database.classroomQueries
                                    .name(homeContext.classroom.id)
                                    .asObservable(backgroundScheduler)
                                    .mapToOptional()
                                    .distinctUntilChanged()
                                    .map { it.orElse("(null)") }
                            }
                        else ->
                            database.childQueries
                                .displayName(homeContext.child.id)
                                .asObservable(backgroundScheduler)
                                .mapToOptional()
                                .distinctUntilChanged()
                                .map { it.orElse("(null)") }
                    }
                }
        }
        .map { it.simpleHtmlUnescapedName }
        .distinctUntilChanged()

    /**
     * The centre-name query serves only as a trigger. Each emission is replaced by
     * `classroom.centreId`, and the final `distinctUntilChanged` collapses repeated ids. The id
     * also passes through `simpleHtmlUnescapedName`, like the title.
     */
    override val centerIdObservable: Observable<String> = sessionService
        .activeSessionObservable
        .filterNull()
        .map { it.database }
        .switchMap { database ->
            optionalContextObservable
                .map { database to it }
                .switchMap { pair ->
                    val homeContext = pair.second.unwrap()

                    if (homeContext == null) {
                        // Without a context there is no centre, so an empty id is emitted, as the
                        // office id does when no centre is active.
                        Observable.just("")
                    } else {
                        database.centreQueries
                            .name(homeContext.classroom.centreId)
                            .asObservable(backgroundScheduler)
                            .mapToOptional()
                            .distinctUntilChanged().map {
                                homeContext.classroom.centreId
                            }
                    }
                }
        }
        .map { it.simpleHtmlUnescapedName }
        .distinctUntilChanged()

    /**
     * Emits "" when no centre is active or when no row matches its id. Otherwise it emits
     * `office_id` as a string. This is the only stream here that is delivered on the main thread.
     */
    override val officeIdObservable: Observable<String> = sessionService
        .activeEducationSessionObservable
        .filterNull()
        .switchMap { session ->
            session
                .centreService
                .activeCentreObservable
                .switchMap { activeCentre ->
                    if (!activeCentre.isPresent) Observable.just("")
                    else session.database.centreQueries
                        .selectOfficeIdById(activeCentre.get().id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .distinctUntilChanged()
                        .map { optRecord -> optRecord.map { it.office_id.toString() }.orElse("") }
                }
        }
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * Emits false when no centre is active. Otherwise it emits the administer value from
     * `mapToOne`, which expects the query to return a row for that centre.
     */
    override val administerObservable: Observable<Boolean> = sessionService
        .activeEducationSessionObservable
        .filterNull()
        .switchMap { session ->
            session
                .centreService
                .activeCentreObservable
                .switchMap { activeCentre ->
                    if (!activeCentre.isPresent) Observable.just(false)
                    else session.database.centreQueries
                        .selectAdministerById(activeCentre.get().id)
                        .asObservable(backgroundScheduler)
                        .mapToOne()
                }
        }
        .distinctUntilChanged()

    /**
     * With no active centre the inner stream is empty, so nothing new is emitted for that period.
     * A centre without a permissions row falls back to `CentrePermissions.default`.
     */
    override val abilitiesObservable: Observable<HomeContentAbilities> = sessionService
        .activeEducationSessionObservable
        .filterNull()
        .switchMap { session ->
            session
                .centreService
                .activeCentreObservable
                .switchMap { activeCentre ->
                    if (!activeCentre.isPresent) Observable.empty()
                    else session.database.centreQueries
                        .permissions(activeCentre.get().id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .map { optRecord -> optRecord.unwrap()?.permissions ?: CentrePermissions.default }
                }
        }
        .switchMap { centrePermissions ->
            sessionService.activeSessionObservable
                .filterNull()
                .switchMap { it.selectedFamilyChildrenObservable }
                .map { centrePermissions to it }
        }
        .distinctUntilChanged()
        .map { HomeContentAbilities(it.second, it.first) }
        .replayingShare()

    /**
     * Follows the time zone of whichever centre service is active, switching to the new service's
     * stream when the service changes.
     */
    override val timeZoneObservable: Observable<TimeZone> = activeWorkerSubservices
        .filterNull()
        .switchMap { it.timeZoneObservable }
        .distinctUntilChanged()
}

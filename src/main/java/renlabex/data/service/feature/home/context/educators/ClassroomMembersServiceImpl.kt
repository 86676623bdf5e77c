/*
 * Loads the children of the active classroom into a BehaviorRelay, or the children of the whole
 * active centre when the classroom is the "all" entry, and exposes them as a diffed list, a count
 * and per-child previews. Every stream starts from the active education session and its centre
 * information service, and switchMap resubscribes whenever the session, service, classroom or
 * centre changes. onStart makes the subscriptions and onStop clears the relay. Active-member
 * changes are forwarded to the centre information service and read back from it.
 */
package renlabex.data.service.feature.home.context.educators

import child.data.Child
import renlabex.data.service.user.ChildDescriptor
import android.content.Context
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.SessionScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.ConcreteChildPreview
import renlabex.data.session.EducationSession
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * ServiceValues keys each loaded child by this descriptor, and memberPreviewObservable uses the
 * same descriptor to look the child up in membersRelay's map.
 */
val Child.childDescriptor: ChildDescriptor
    get() = ChildDescriptor(id)

class ClassroomMembersServiceImpl(
    @ApplicationContext private val context: Context,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
    private val allChildrenDisplayNameRes: Int
) : SessionScopedService(sessionService), ClassroomMembersService {

    // The relay starts empty so membersObservable and memberCountObservable emit at once, and
    // onStop resets it to empty.
    private val membersRelay: BehaviorRelay<ServiceValues<ChildDescriptor, Child>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    // As a PublishRelay it keeps nothing, so a request is acted on only while onStart's
    // subscription is attached.
    private val requestSetActiveMemberRelay: PublishRelay<ChildDescriptor> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.activeEducationSessionObservable

    // Emits Optional.empty without an active session; otherwise it follows that session's active
    // centre information service, and switchMap drops the old session's stream when the session
    // changes.
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionObservable.switchMap { sessionOptional ->
            sessionOptional.map { it.activeCentreInformationServiceObservable }
                .orElse(Observable.just(Optional.empty()))
        }

    // setActive changes this value only indirectly, through the centre information service.
    override val activeMemberObservable: Observable<Optional<ChildDescriptor>> =
        centreInformationServiceObservable.switchMap { informationService ->
            informationService.map { it.activeMemberObservable }
                .orElse(Observable.just(Optional.empty()))
        }

    // The "all children" entry always leads the member list.
    override val membersObservable: Observable<DiffedResult<ChildDescriptor>> = membersRelay
        .map {
            // For loaded children A and B this gives [all, A, B]. startWith emits [all] before the
            // relay's first value, which is also [all] while the relay is empty.
            it.descriptors().toMutableList().apply { add(0, ChildDescriptor.allDefault) }
        }
        .startWith(Observable.just(mutableListOf(ChildDescriptor.allDefault)))
        .scanDiff()

    // Counts only loaded children and leaves out the all entry, so [all, A, B] counts as 2.
    override val memberCountObservable: Observable<Int> = membersRelay
        .map { it.count() }

    init {
        // Runs after every property above has been initialized, so onStart can use the relays and
        // observables even if it is invoked right away.
        startSessionScoped()
    }

    override fun onStart() {
        // Waits for the first present centre information service and asks it, once per onStart, to
        // refresh if stale.
        centreInformationServiceObservable
            .filterNull()
            .take(1)
            .subscribe { it.refreshIfStale() }
            .autoDispose(this)

        // For each session this follows the active classroom, picks a children query case by case,
        // keys the rows by childDescriptor and pushes them into membersRelay.
        sessionObservable
            .filterNull()
            .switchMap { session ->
                session.activeCentreInformationServiceObservable
                    .switchMap { informationService ->
                        informationService.map { it.activeClassroomObservable }
                            .orElse(Observable.just(Optional.empty()))
                    }
                    .switchMap<List<Child>> { classroom: Optional<ClassroomDescriptor> ->
                        when {
                            !classroom.isPresent -> Observable.just(emptyList())
                            // The all classroom lists every child in the active centre, or none
                            // when there is no active centre. Each SQLDelight query re-runs on
                            // backgroundScheduler when its tables change.
                            classroom.get().isAllDefault -> session.centreService
                                .activeCentreObservable
                                .switchMap<List<Child>> { centre: Optional<CentreDescriptor> ->
                                    if (!centre.isPresent) Observable.just(emptyList())
                                    else session.database.centreQueries
                                        .allChildren(centre.get().id)
                                        .toObservable(backgroundScheduler)
                                        .mapToList()
                                }
                            else -> session.database.classroomQueries
                                .allChildren(classroom.get().id)
                                .toObservable(backgroundScheduler)
                                .mapToList()
                        }
                    }
                    .onErrorResumeNext { throwable ->
                        Timber.e("Failed to load classroom members ${DataError.fromThrowable(throwable)}")
                        // This sits inside the session switchMap, so an error ends only that
                        // session's inner stream with an empty list, and the next session still
                        // feeds membersRelay.
                        Observable.just(emptyList())
                    }
            }
            .map { children -> ServiceValues(children) { it.childDescriptor } }
            .subscribe(membersRelay)
            .autoDispose(this)

        // take(1) comes before filterNull, so each request goes to the service present at that
        // moment and is dropped if there is none. switchMap lets a newer request replace one still
        // pending.
        requestSetActiveMemberRelay
            .switchMap { member ->
                centreInformationServiceObservable
                    .take(1)
                    .filterNull()
                    .map { it to member }
            }
            .subscribe { (service, member) -> service.setActive(member) }
            .autoDispose(this)
    }

    override fun onStop() {
        // Afterwards membersObservable falls back to [all], the count drops to 0 and child
        // previews stop emitting until values return.
        membersRelay.accept(ServiceValues.empty())
    }

    // The all entry is labelled with allChildrenDisplayNameRes; every other descriptor is looked
    // up in membersRelay.
    override fun memberPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreview> =
        if (descriptor.isAllDefault) {
            sessionObservable
                .filterNull()
                .switchMap { session ->
                    session.activeCentreInformationServiceObservable
                        .switchMap { informationService ->
                            informationService.map { it.activeClassroomObservable }
                                .orElse(Observable.just(Optional.empty()))
                        }
                        .switchMap { classroom: Optional<ClassroomDescriptor> ->
                            when {
                                // Without a specific classroom the preview shows the active centre.
                                !classroom.isPresent || classroom.get().isAllDefault -> {
                                    // filterNull hides both a missing active centre and a missing
                                    // centre row, and distinctUntilChanged skips an equal row when
                                    // the query re-emits.
                                    session.centreService
                                        .activeCentreObservable
                                        .filterNull()
                                        .switchMap { centre ->
                                            session.database.centreQueries
                                                .row(centre.id)
                                                .toObservable(backgroundScheduler)
                                                .mapToOptional()
                                        }
                                        .filterNull()
                                        .distinctUntilChanged()
                                        .map { centre ->
                                            ConcreteChildPreview(centre, context, allChildrenDisplayNameRes)
                                        }
                                }
                                else -> {
                                    // A specific classroom is previewed from its own row, and a
                                    // missing row yields no emission.
                                    session.database.classroomQueries
                                        .row(classroom.get().id)
                                        .toObservable(backgroundScheduler)
                                        .mapToOptional()
                                        .filterNull()
                                        .distinctUntilChanged()
                                        .map { classroom ->
                                            ConcreteChildPreview(classroom, context, allChildrenDisplayNameRes)
                                        }
                                }
                            }
                        }
                }
        } else {
            // A child not in the current values gives no emission rather than an error, and an
            // unchanged child row is not re-emitted when the relay updates.
            membersRelay.map { it.map[descriptor].toOptional() }
                .filterNull()
                .distinctUntilChanged()
                .map<ChildPreview>(::ConcreteChildPreview)
        }

    // Only queues the request for the subscription made in onStart.
    override fun setActive(member: ChildDescriptor) = requestSetActiveMemberRelay.accept(member)

}

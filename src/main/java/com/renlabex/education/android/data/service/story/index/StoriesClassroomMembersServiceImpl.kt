/*
 * Keeps the list of children for the active classroom, or for the whole active centre when the
 * classroom is the "all" entry, and offers it as diffed lists, a count and per-child previews.
 * onStart builds a chain from the active education session, through its centre information service
 * and active classroom, to database queries, and pushes each result into membersRelay. onStop
 * resets that relay to empty. Requests to select a member pass through a publish relay and go to
 * whichever information service is current when the request arrives.
 */
package com.renlabex.education.android.data.service.story.index

import android.content.Context

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable

import child.data.Child

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.SessionScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import timber.log.Timber

/**
 * allChildrenDisplayNameRes is only used for previews of the "all" entry, which are built from a
 * classroom or centre row instead of a child.
 */
class StoriesClassroomMembersServiceImpl(
    @ApplicationContext private val context: Context,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
    private val allChildrenDisplayNameRes: Int
) : SessionScopedService(sessionService), StoriesClassroomMembersService {

    /**
     * Starts empty, so the count and member list emit at once, even before onStart has loaded
     * anything.
     */
    private val membersRelay = BehaviorRelay.createDefault(ServiceValues.empty<ChildDescriptor, Child>())

    /**
     * A PublishRelay keeps no value, so a request is acted on only while the onStart subscription
     * exists; requests made outside that window are dropped.
     */
    private val requestSetActiveMemberRelay = PublishRelay.create<ChildDescriptor>()

    private val sessionObservable = sessionService.activeEducationSessionObservable

    /**
     * When there is no session, this emits an empty Optional instead of holding on to the previous
     * service, so downstream never keeps using a stale centre.
     */
    private val centreInformationServiceObservable =
        sessionObservable.switchMap { optional ->
            optional
                .map { it.activeCentreInformationServiceObservable }
                .orElse(Observable.just(Optional.empty()))
        }

    /**
     * Emits empty whenever the session or its information service is absent.
     */
    override val activeMemberObservable =
        centreInformationServiceObservable.switchMap { informationOptional ->
            informationOptional
                .map { it.activeMemberObservable }
                .orElse(Observable.just(Optional.empty()))
        }

    // The "all children" entry always leads the member list.
    override val membersObservable: Observable<DiffedResult<ChildDescriptor>> =
        membersRelay
            .map {
                // Each emission copies the descriptors into a new list, so inserting at index 0
                // never changes the relay's value; for example, children [a, b] become [all, a,
                // b].
                it.descriptors()
                    .toMutableList()
                    .apply {
                        add(0, ChildDescriptor.allDefault)
                    }
            }
            .startWith(Observable.just(mutableListOf(ChildDescriptor.allDefault)))
            .scanDiff()

    /**
     * Reads 0 before the first load and again after onStop resets the relay.
     */
    override val memberCountObservable =
        membersRelay.map { it.count() }

    init {
        startSessionScoped()
    }

    override fun onStart() {
        // filterNull and then take(1) means refreshIfStale runs once per onStart, for the first
        // available service only, not on later centre changes.
        centreInformationServiceObservable
            .filterNull()
            .take(1)
            .subscribe { service ->
                service.refreshIfStale()
            }
            .autoDispose(this)

        // Each stage uses switchMap, so a change of session, information service or classroom
        // cancels the previous database query before the next one starts.
        sessionObservable
            .filterNull()
            .switchMap { session ->
                session.activeCentreInformationServiceObservable
                    .switchMap { informationOptional ->
                        informationOptional
                            .map { it.activeClassroomObservable }
                            .orElse(Observable.just(Optional.empty()))
                    }
                    .switchMap { roomOptional ->
                        if (!roomOptional.isPresent) {
                            // No active classroom gives an empty member list rather than no
                            // emission, so subscribers still see a clear.
                            return@switchMap Observable.just(emptyList())
                        }

                        val room = roomOptional.get()

                        // The "all" classroom widens the query to every child in the active
                        // centre, and it follows the centre as it changes.
                        if (room.isAllDefault()) {
                            session.centreService
                                .activeCentreObservable
                                .switchMap { centreOptional ->
                                    if (!centreOptional.isPresent) {
                                        Observable.just(emptyList())
                                    } else {
                                        // toObservable re-runs the query on backgroundScheduler
                                        // whenever the table changes, so the list stays current
                                        // without being refreshed by hand.
                                        session.database.centreQueries.allChildren(
                                            centreId = centreOptional.get().id
                                        ).toObservable(backgroundScheduler)
                                            .mapToList()
                                    }
                                }
                        } else {
                            session.database.classroomQueries.allChildren(room.id)
                                .toObservable(backgroundScheduler)
                                .mapToList()
                        }
                    }
                    .onErrorResumeNext { throwable: Throwable ->
                        Timber.e("Failed to load classroom members ${DataError.fromThrowable(throwable)}")

                        // The fallback sits inside the per-session switchMap: an error yields one
                        // empty list and ends only that inner stream, so the outer subscription
                        // survives, but updates stop until the session emits again.
                        Observable.just(emptyList())
                    }
            }
            .map { members ->
                ServiceValues(members) { it.getChildDescriptor() }
            }
            .subscribe(membersRelay)
            .autoDispose(this)

        // take(1) reads the current service once per request, and filterNull comes after it, so a
        // request made while no service is present is dropped rather than waiting for one.
        requestSetActiveMemberRelay
            .switchMap { member ->
                centreInformationServiceObservable
                    .take(1)
                    .filterNull()
                    .map { informationService ->
                        informationService to member
                    }
            }
            .subscribe { (informationService, member) ->
                informationService.setActive(member)
            }
            .autoDispose(this)
    }

    override fun onStop() {
        // With the relay empty, previews of specific children stop emitting, because their lookups
        // return nothing until the child is loaded again.
        membersRelay.accept(ServiceValues.empty())
    }

    override fun memberPreviewObservable(descriptor: ChildDescriptor): Observable<ChildPreview> {
        // For the "all" entry, the preview comes from the classroom row when a real classroom is
        // active; otherwise it comes from the centre row.
        return if (descriptor.isAllDefault()) {
            sessionObservable
                .filterNull()
                .switchMap { session ->
                    session.activeCentreInformationServiceObservable
                        .switchMap { informationOptional ->
                            informationOptional
                                .map { it.activeClassroomObservable }
                                .orElse(Observable.just(Optional.empty()))
                        }
                        .switchMap { roomOptional ->
                            if (roomOptional.isPresent && !roomOptional.get().isAllDefault()) {
                                // Rows that are missing are filtered out, and distinctUntilChanged
                                // skips re-emits where the row is unchanged, so a preview is built
                                // only when the row actually differs.
                                session.database.classroomQueries
                                    .row(roomOptional.get().id)
                                    .toObservable(backgroundScheduler)
                                    .mapToOptional()
                                    .filterNull()
                                    .distinctUntilChanged()
                                    .map { room ->
                                        ConcreteChildPreview(
                                            room,
                                            context,
                                            allChildrenDisplayNameRes
                                        )
                                    }
                            } else {
                                // Used both when no classroom is active and when the "all"
                                // classroom is active.
                                val centre = session.centreService
                                    .activeCentreObservable
                                    .filterNull()
                                    .switchMap { centre ->
                                        session.database.centreQueries
                                            .row(centre.id)
                                            .toObservable(backgroundScheduler)
                                            .mapToOptional()
                                    }

                                centre
                                    .filterNull()
                                    .distinctUntilChanged()
                                    .map { centre ->
                                        ConcreteChildPreview(
                                            centre,
                                            context,
                                            allChildrenDisplayNameRes
                                        )
                                    }
                            }
                        }
                }
        } else {
            // Looks up the child in the current members map; nothing is emitted while that
            // descriptor is missing, and an equal member is not rebuilt.
            membersRelay
                .map { membersValues -> membersValues.map[descriptor].toOptional() }
                .filterNull()
                .distinctUntilChanged()
                .map { member ->
                    ConcreteChildPreview(member)
                }
        }
    }

    override fun setActive(member: ChildDescriptor) {
        // Only queues the request; the actual setActive call happens in the subscription made in
        // onStart.
        requestSetActiveMemberRelay.accept(member)
    }
}

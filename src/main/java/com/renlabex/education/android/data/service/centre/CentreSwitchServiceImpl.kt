/*
 * Keeps a live, diffed list of centres for the active education session and passes requests to
 * make a centre active. On start it refreshes the session's centre service once, streams the
 * session database's centre rows into a behaviour relay keyed by descriptor, and forwards
 * set-active requests to the current centre service. Subscriptions are tied to this service's
 * lifetime through autoDispose, and stopping resets the cached centres to empty.
 */
package com.renlabex.education.android.data.service.centre

import app.cash.sqldelight.rx3.toObservable

import centre.data.All
import centre.data.Centre

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import com.renlabex.education.android.data.service.feature.centre.ConcreteCentrePreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class CentreSwitchServiceImpl(
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), CentreSwitchService {

    /**
     * Starts empty so diff and preview subscribers get a value before the first query emits, and
     * onStop puts it back to empty.
     */
    private val centresRelay: BehaviorRelay<ServiceValues<CentreDescriptor, Centre>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * A publish relay keeps nothing, so a request accepted while no subscriber is attached is
     * dropped.
     */
    private val requestSetActiveCentreRelay: PublishRelay<CentreDescriptor> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.getActiveEducationSessionObservable()

    private val centreServiceObservable: Observable<Optional<CentreService>> =
        sessionObservable.mapNullable { it?.centreService }

    override val centresObservable: Observable<DiffedResult<CentreDescriptor>> =
        centresRelay.scanDiffDescriptors()

    override fun onStart() {
        // take(1) means only the first centre service seen after each start is refreshed, not
        // those of later sessions.
        centreServiceObservable.filterNull().take(1L).subscribe {
            it.refreshIfStale()
        }.autoDispose(this)

        // switchMap drops the previous session's query when the session changes, so an old
        // database stops feeding the relay.
        sessionObservable.filterNull().switchMap { session ->
            // Query rows are converted into Centre instances by matching constructor parameters
            session.database.centreQueries.all()
                .toObservable(backgroundScheduler)
                .mapToListAdapted<All, Centre>()
        }.map { centres ->
            ServiceValues(centres) { it.centreDescriptor }
        }.subscribe(centresRelay).autoDispose(this)

        // take(1) comes before filterNull, so a request made while there is no centre service is
        // dropped rather than held, and a newer request replaces an unfinished one.
        requestSetActiveCentreRelay.switchMap { descriptor ->
            centreServiceObservable.take(1L).filterNull().map { Pair(it, descriptor) }
        }.subscribe { (service, descriptor) ->
            service.setActive(descriptor)
        }.autoDispose(this)
    }

    override fun onStop() {
        centresRelay.accept(ServiceValues.empty())
    }

    override fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview> {
        // A descriptor missing from the map emits nothing, and distinctUntilChanged avoids
        // rebuilding the preview when other centres change.
        return centresRelay.map { it.map[descriptor].toOptional() }
            .filterNull()
            .distinctUntilChanged()
            .switchMap { centre ->
                centreServiceObservable.filterNull().take(1L).map { ConcreteCentrePreview(centre, it) }
            }
    }

    override fun setActive(centre: CentreDescriptor) {
        requestSetActiveCentreRelay.accept(centre)
    }
}

/*
 * Publishes the active centre, its working flag and its error state by following the active
 * education session with switchMap, so each output tracks whichever centre information service the
 * current session supplies. Refresh requests pass through a relay that the constructor subscribes
 * to, and each request reaches only the service present at that moment.
 */
package com.renlabex.education.android.data.service.story.index

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable

internal class StoriesIndexServiceImpl(
    sessionService: SessionService,
    override val classroomSelectService: StoriesClassroomSelectService,
    override val classroomMembersService: StoriesClassroomMembersService
) : StoriesIndexService {

    /**
     * A PublishRelay keeps no past value, so requests sent before start() subscribes are lost.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionService.getActiveEducationSessionObservable().switchMap {
            // Without a session this emits an empty Optional, so the outputs below show "no
            // centre" rather than waiting.
            it
                .map(EducationSession::activeCentreInformationServiceObservable)
                .orElse(Observable.just(Optional.empty()))
        }

    override val activeCentreObservable: Observable<Optional<CentreDescriptor>> =
        centreInformationServiceObservable.map { centreService ->
            centreService.map { it.centreDescriptor }
        }.distinctUntilChanged()

    /**
     * With no centre service this reports true, not false.
     */
    override val workingObservable: Observable<Boolean> =
        centreInformationServiceObservable.switchMap { informationService ->
            informationService
                .map { it.workingObservable }
                .orElse(Observable.just(true))
        }.distinctUntilChanged()

    override val errorObservable: Observable<Optional<DataError>> =
        centreInformationServiceObservable.switchMap { informationService ->
            informationService
                .map { it.errorObservable }
                .orElse(Observable.just(Optional.empty()))
        }.distinctUntilChanged()

    init {
        start()
    }

    override fun start() {
        requestRefreshRelay
            .switchMap { centreInformationServiceObservable.take(1).filterNull() }
            .subscribe { it.refreshIfStale() }
    }

    override fun refresh() {
        // The value carries no data; each emission is one request.
        requestRefreshRelay.accept(Unit)
    }

}

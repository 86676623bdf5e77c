/*
 * Follows the active education session's centre information service and exposes its centre
 * descriptor, working flag and error state, each with repeats removed. Refresh requests pass
 * through a PublishRelay to the service current at that moment, which is asked to refresh if
 * stale.
 */
package renlabex.data.service.feature.home.context.educators

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.DataError
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.filterNull

class HomeContextInformationServiceImpl(
    sessionService: SessionService,
    override val classroomSelectService: ClassroomSelectService,
    override val classroomMembersService: ClassroomMembersService
) : HomeContextInformationService {

    /**
     * start subscribes to this relay from init, so no outside refresh call can come before the
     * subscriber exists.
     */
    private val requestRefreshRelay = PublishRelay.create<Unit>()

    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionService
            .activeEducationSessionObservable
            .switchMap { sessionOptional ->
                sessionOptional.map {
                    it.activeCentreInformationServiceObservable
                }.orElse(Observable.just(Optional.empty()))
            }

    override val activeCentreObservable: Observable<Optional<CentreDescriptor>> =
        centreInformationServiceObservable
            .map { informationService ->
                informationService.map { it.centreDescriptor }
            }
            .distinctUntilChanged()

    /**
     * Reports true while no centre information service is present, so a missing session or centre
     * counts as working.
     */
    override val workingObservable: Observable<Boolean> =
        centreInformationServiceObservable
            .switchMap { informationService ->
                informationService.map { it.workingObservable }
                    .orElse(Observable.just(true))
            }
            .distinctUntilChanged()

    /**
     * Emits an empty error when no service is present, and switchMap drops a previous service's
     * errors once the service changes.
     */
    override val errorObservable: Observable<Optional<DataError>> =
        centreInformationServiceObservable
            .switchMap { informationService ->
                informationService.map { it.errorObservable }
                    .orElse(Observable.just(Optional.empty()))
            }
            .distinctUntilChanged()

    init {
        start()
    }

    override fun start() {
        // take(1) then filterNull means each refresh uses the service current at that moment and
        // is ignored when there is none.
        requestRefreshRelay.switchMap {
            centreInformationServiceObservable
                .take(1)
                .filterNull()
        }.subscribe {
            it.refreshIfStale()
        }
    }

    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }
}

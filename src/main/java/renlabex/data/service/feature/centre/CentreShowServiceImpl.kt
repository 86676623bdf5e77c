/*
 * Loads one centre's about-info on demand and exposes it, with working and error state, through
 * relay-backed streams. onStart connects refresh requests to a session API call and stores each
 * response in the centre relay. The detail and preview streams are both derived from that relay.
 * onStop empties the relay.
 */
package renlabex.data.service.feature.centre

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.api.entity.CentreAboutInfo
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackWorking
import renlabex.utility.extension.toOptional

class CentreShowServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : CentreShowService, ReferenceCountedFeatureScopedService() {
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    override val errorObservable: Observable<Optional<DataError>> get() = errorRelay

    private val workingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    override val workingObservable: Observable<Boolean> get() = workingRelay

    private val centreRelay: BehaviorRelay<Optional<CentreAboutInfo>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * filterNull unwraps the Optional, so the empty value the relay starts with, and gets again in
     * onStop, produces no detail. replayingShare shares one mapping upstream and replays the last
     * detail to late subscribers.
     */
    override val centreDetailObservable: Observable<CentreDetail> =
        centreRelay.filterNull()
            .map { ConcreteCentreDetail(it) as CentreDetail }
            .replayingShare()

    /**
     * Previews are the same detail objects upcast, so preview subscribers receive the shared
     * replayed detail.
     */
    override val centrePreviewObservable: Observable<CentrePreview> = centreDetailObservable.map { it as CentrePreview }

    /**
     * A PublishRelay keeps no value, so a refresh accepted before onStart subscribes is dropped.
     */
    private val refreshRelay: PublishRelay<Unit> = PublishRelay.create()

    override fun onStart() {
        // Each refresh clears the last error and reloads the centre through the current session.
        refreshRelay
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // switchMap discards a still-running load when a newer refresh arrives. take(1)
                // uses the session active at that moment. If there is no session, filterNull emits
                // nothing, so no request is made and the stored centre stays as it was.
                sessionService.activeSessionObservable
                    .take(1)
                    .filterNull().flatMap { it.api.centres.about(centreDescriptor.id).subscribeOn(backgroundScheduler) }
                    .trackWorking(workingRelay)
                    .catchDataErrorInto { error -> errorRelay.accept(error.toOptional()) }
            }
            .subscribe { centreResponse -> centreRelay.accept(centreResponse.centre.toOptional()) }
            .autoDispose(this)

        // This must run after the subscription above, because the relay does not replay earlier
        // refreshes.
        refresh()
    }

    override fun onStop() {
        // Clears the cached centre, so the next start shows only freshly loaded data.
        centreRelay.accept(Optional.empty())
    }

    override fun refresh() {
        refreshRelay.accept(Unit)
    }
}

/*
 * Loads the about information for one centre and publishes it as detail and preview streams. Each
 * call to refresh pushes a signal into refreshRelay, which onStart turns into a request against
 * the first active session. The result lands in centreRelay, and both public streams derive from
 * it. Loading state goes to workingRelay and failures go to errorRelay. onStart must subscribe
 * before its own refresh call, because a PublishRelay keeps nothing for later subscribers and an
 * earlier signal would be lost.
 */
package com.renlabex.common.android.data.service.feature.centre

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.CentreAboutInfo
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackWorking

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

internal class CentreShowServiceImpl(
    override val centreDescriptor: CentreDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
): ReferenceCountedFeatureScopedService(), CentreShowService {

    override val workingObservable: Observable<Boolean>
    get() {
        return workingRelay
    }

    override val errorObservable: Observable<Optional<DataError>>
        get() = errorRelay

    /**
     * Starts empty, so subscribers see no error until a request fails.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    private val workingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val centreRelay: BehaviorRelay<Optional<CentreAboutInfo>> = BehaviorRelay.createDefault(Optional.empty())

    private val refreshRelay = PublishRelay.create<Unit>()

    /**
     * Empty values are filtered out, so nothing is emitted before the first load; replayingShare
     * hands the latest detail to late subscribers.
     */
    override val centreDetailObservable =
            centreRelay
                    .filterNull()
                    .map { ConcreteCentreDetail(it) as CentreDetail }
                    .replayingShare()

    override val centrePreviewObservable: Observable<CentrePreview> =
            centreDetailObservable.map { it as CentrePreview }

    /**
     * switchMap drops an in-flight request when a newer refresh arrives; take(1) uses only the
     * session active at refresh time.
     */
    override fun onStart() {
        refreshRelay
                .doOnNext { errorRelay.accept(Optional.empty()) }
                .switchMap {
                    sessionService.activeSessionObservable
                            .take(1)
                            .filterNull()
                            .flatMap { it.api.centres.about(centreDescriptor.id).subscribeOn(backgroundScheduler) }
                            .trackWorking(workingRelay)
                            .catchDataErrorInto { errorRelay.accept(it.toOptional()) }
                }
                .subscribe { centreRelay.accept(it.centre.toOptional()) }
                .autoDispose(this)

        refresh()
    }

    /**
     * Clears the cached centre; errorRelay and workingRelay keep their last values.
     */
    override fun onStop() {
        centreRelay.accept(Optional.empty())
    }

    /**
     * Has an effect only while the onStart subscription is active.
     */
    override fun refresh() = refreshRelay.accept(Unit)
}

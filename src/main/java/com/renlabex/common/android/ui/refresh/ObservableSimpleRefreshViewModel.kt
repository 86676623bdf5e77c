/*
 * Adapts a stream of work services to the refresh contract: the refreshing state follows the
 * service the stream emitted most recently, repeated states are dropped, and results arrive on the
 * main thread. Refresh requests go through a relay to a subscription made at construction.
 */
package com.renlabex.common.android.ui.refresh

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import io.reactivex.rxjava3.core.Observable

class ObservableSimpleRefreshViewModel<T: WorkService>(
    private val workServiceObservable: Observable<T>
) : RefreshViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    // region Input
    private val refreshRequestedRelay = PublishRelay.create<Unit>()
    // endregion

    // region Output
    final override val refreshingObservable = workServiceObservable
        .switchMap { it.workingObservable }
        .distinctUntilChanged()
        .observeOnMain()
    // endregion

    // region Binding
    private val disposable = refreshRequestedRelay
        .switchMap { workServiceObservable.take(1) }
        .subscribe { workService -> workService.refresh() }
    // endregion

    // region Actions
    override fun refresh() {
        // If no service has been emitted yet, the request waits for the first one, and a newer
        // request replaces a still-waiting one.
        refreshRequestedRelay.accept(Unit)
    }
    // endregion

    // region Lifecycle
    override fun onCleared() {
        super.onCleared()

        // After this, refresh calls reach no service, because the relay has no other subscriber.
        disposable.dispose()
    }
    // endregion
}

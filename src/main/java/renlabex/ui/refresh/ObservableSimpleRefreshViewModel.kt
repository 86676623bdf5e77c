/*
 * Exposes the working state of whichever service the stream last emitted, and routes each refresh
 * request to a service taken from that stream.
 */
package renlabex.ui.refresh

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.WorkService
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.extension.rx.observeOnMain

/**
 * [RefreshViewModel] implementation that wraps a(n) [WorkService]-holding [Observable].
 */
class ObservableSimpleRefreshViewModel<out T : WorkService>(
    workServiceObservable: Observable<T>,
) : RefreshViewModel, StatefulChildViewModel {
    override var onClearedObserver: (() -> Unit)? = null
    /**
     * switchMap drops the previous service's stream when a new one arrives, and repeated values
     * such as true, true collapse to one.
     */
    override val refreshingObservable =
        workServiceObservable.switchMap { it.workingObservable }
            .distinctUntilChanged()
            .observeOnMain()
    private val refreshRequestedRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Lives until onCleared; a new request cancels a lookup that is still waiting for a service.
     */
    private val disposable =
        refreshRequestedRelay
            .switchMap { workServiceObservable.take(1) }
            .subscribe { it.refresh() }

    override fun refresh() = refreshRequestedRelay.accept(Unit)
    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}

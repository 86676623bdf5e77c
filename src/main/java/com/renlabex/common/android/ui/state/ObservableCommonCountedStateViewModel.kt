/*
 * Like CommonCountedStateViewModel, but the counted service arrives through an Observable and may
 * be replaced, with switchMap dropping the previous service's streams on each switch. An optional
 * secondary service is used first: its working and error streams drive the state until a counted
 * service arrives, and the list counts as empty meanwhile.
 */
package com.renlabex.common.android.ui.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.extension.rx.debounceState
import io.reactivex.rxjava3.core.Observable

class ObservableCommonCountedStateViewModel<T: WorkService, U: WorkService>(
        countableWorkServiceObservable: Observable<T>,
        secondaryWorkService: U? = null,
        override val errorViewModel: StateContentViewModel? = null,
        override val emptyViewModel: StateContentViewModel? = null
): StateViewModel
        where T: CountableService {

    // Example: if the secondary service is working and no counted service exists yet, isEmpty
    // starts true and Loading is emitted; once a counted service reports 4 items, the state
    // becomes Normal. Without a secondary service, nothing is emitted until the first counted
    // service arrives.
    override val viewStateObservable: Observable<ViewState> = Observable.combineLatest(
            (secondaryWorkService?.let { countableWorkServiceObservable.cast(WorkService::class.java).startWith(Observable.just(it)) } ?: countableWorkServiceObservable.cast(WorkService::class.java)).switchMap { it.workingObservable }.distinctUntilChanged(),
            (secondaryWorkService?.let { countableWorkServiceObservable.cast(WorkService::class.java).startWith(Observable.just(it)) } ?: countableWorkServiceObservable.cast(WorkService::class.java)).switchMap { it.errorObservable }.distinctUntilChanged(),
            (secondaryWorkService?.let { countableWorkServiceObservable.switchMap { it.itemCountObservable.map { it == 0 } }.startWith(Observable.just(true)) }
                    ?: countableWorkServiceObservable.switchMap { it.itemCountObservable.map { it == 0 } })
                    .distinctUntilChanged()
    ) { isWorking, error, isEmpty ->
        return@combineLatest if (isEmpty) {
            if (isWorking) ViewState.Loading else if (error.isPresent) ViewState.Error else ViewState.Empty
        } else {
            ViewState.Normal
        }
    }
            .debounceState()
            .replayingShare()
}

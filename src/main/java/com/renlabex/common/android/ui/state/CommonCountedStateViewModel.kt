/*
 * Turns a service's working, error and item-count streams into one ViewState stream, passed
 * through debounceState and shared via replayingShare so that late subscribers get the latest
 * state.
 */
package com.renlabex.common.android.ui.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.extension.rx.debounceState
import io.reactivex.rxjava3.core.Observable

class CommonCountedStateViewModel<T: WorkService>(
        countableWorkService: T,
        override val errorViewModel: StateContentViewModel? = null,
        override val emptyViewModel: StateContentViewModel? = null
): StateViewModel
        where T: CountableService {
    // combineLatest emits nothing until all three sources have emitted once; the count becomes an
    // emptiness flag, so a change from 3 to 5 items does not re-run the selector.
    override val viewStateObservable: Observable<ViewState> = Observable.combineLatest(
            countableWorkService.workingObservable,
            countableWorkService.errorObservable,
            countableWorkService.itemCountObservable.map { it == 0 }.distinctUntilChanged()
    ) { isWorking, error, isEmpty ->
        return@combineLatest if (isEmpty) {
            // Loading, Error and Empty appear only while there are no items; with items present,
            // ongoing work or an error still yields Normal.
            if (isWorking) ViewState.Loading else if (error.isPresent) ViewState.Error else ViewState.Empty
        } else {
            ViewState.Normal
        }
    }
            .debounceState()
            .replayingShare()
}

/*
 * Maps a WorkService's working and error streams to a ViewState with no idea of emptiness,
 * debounced and shared like the counted variant.
 */
package com.renlabex.common.android.ui.state

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.extension.rx.debounceState
import io.reactivex.rxjava3.core.Observable

class CommonStateViewModel<T>(countableWorkService: T, override val errorViewModel: StateContentViewModel? = null): StateViewModel
        where T: WorkService {
    // Working takes precedence: if work and an error both hold, Loading is emitted, and with
    // neither the state is Normal.
    override val viewStateObservable: Observable<ViewState> = Observable.combineLatest(
            countableWorkService.workingObservable,
            countableWorkService.errorObservable
    ) { isWorking, error ->
        return@combineLatest if (isWorking) ViewState.Loading else if (error.isPresent) ViewState.Error else ViewState.Normal
    }.debounceState().replayingShare()
}

/*
 * Derives a screen's view state from a work service's working and error streams and a content
 * flag. The result passes through debounceState and replayingShare, so subscribers share one
 * upstream subscription and late subscribers get the latest state.
 */
package com.renlabex.education.android.ui.show

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.state.StateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.debounceState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

class ShowStateViewModel<T : WorkService>(
    workService: T,
    hasContentObservable: Observable<Boolean>,
    override val errorViewModel: StateContentViewModel? = null,
    override val emptyViewModel: StateContentViewModel? = null
): StateViewModel {
    override val viewStateObservable: Observable<ViewState> =
        Observable.combineLatest(
            workService.workingObservable,
            workService.errorObservable,
            hasContentObservable,
            Function3<Boolean, Optional<DataError>, Boolean, ViewState> { working, error, hasContent ->
                when {
                    hasContent -> ViewState.Normal
                    working -> ViewState.Loading
                    error.isPresent -> ViewState.Error
                    else -> ViewState.Empty
                }
            }
        ).debounceState().replayingShare()
}

/*
 * Turns a loading flag and an optional error into one ViewState stream. The error is reduced to
 * whether it is present and deduplicated. The combined stream goes through debounceState, and
 * replayingShare shares one upstream subscription and replays the last state to new subscribers.
 */
package renlabex.ui.home.context

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.DataError
import renlabex.ui.ViewState
import renlabex.ui.state.StateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.debounceState

class HomeContextStateViewModel(
    workingObservable: Observable<Boolean>,
    errorObservable: Observable<Optional<DataError>>,
    override val errorViewModel: StateContentViewModel?,
    override val emptyViewModel: StateContentViewModel?
) : StateViewModel {

    /**
     * combineLatest emits only after both sources have emitted, so startWith supplies Normal until
     * then.
     */
    override val viewStateObservable: Observable<ViewState> = Observable
        .combineLatest(
            workingObservable,
            errorObservable.map { it.isPresent }.distinctUntilChanged()
        ) { working, hasError ->
            when {
                // Loading outranks an error, so working true with an error present still gives
                // Loading.
                working -> ViewState.Loading
                hasError -> ViewState.Error
                else -> ViewState.Normal
            }
        }
        .startWith(Observable.just(ViewState.Normal))
        .debounceState()
        .replayingShare()
}

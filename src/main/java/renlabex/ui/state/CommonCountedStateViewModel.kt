/*
 * Turns a service's working flag, error and item count into one ViewState stream for a state view.
 * The three inputs are combined, and a non-zero count wins over everything else. The result goes
 * through debounceState and then replayingShare, so late subscribers get the last state.
 */
package renlabex.ui.state

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.CountableService
import renlabex.data.service.DataError
import renlabex.data.service.WorkService
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.debounceState

/**
 * Provides an error and loading state for a countable work service
 */
class CommonCountedStateViewModel<T>(
    countableWorkService: T,
    override val errorViewModel: StateContentViewModel? = null,
    override val emptyViewModel: StateContentViewModel? = null
) : StateViewModel where T: WorkService, T: CountableService {

    override val viewStateObservable: Observable<ViewState> =
        Observable.combineLatest<Boolean, Optional<DataError>, Boolean, ViewState>(countableWorkService.workingObservable, countableWorkService.errorObservable, countableWorkService.itemCountObservable.map { it == 0 }.distinctUntilChanged()) { loading, error, empty ->
                when {
                    // Only an empty list can show loading, error or empty states, and loading wins
                    // over an error. For example, empty with loading true and an error present
                    // gives Loading.
                    empty -> when {
                        loading -> ViewState.Loading
                        error.isPresent -> ViewState.Error
                        else -> ViewState.Empty
                    }
                    else -> ViewState.Normal
                }
            }
            .debounceState()
            .replayingShare()
}

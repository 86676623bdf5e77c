/*
 * Maps a work service's working flag and optional error to Loading, Error or Normal, and shares
 * the latest state with replayingShare.
 */
package renlabex.ui.state

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.WorkService
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.debounceState

/**
 * Provides an error and loading state for a basic work service
 */
class CommonStateViewModel<T>(
    countableWorkService: T,
    override val errorViewModel: StateContentViewModel? = null
) : StateViewModel where T: WorkService {

    override val viewStateObservable: Observable<ViewState> =
        Observable.combineLatest<Boolean, Optional<DataError>, ViewState>(countableWorkService.workingObservable, countableWorkService.errorObservable) { loading, error ->
                when {
                    // Loading is checked first, so a service that is working and also holds an
                    // error shows Loading. combineLatest emits nothing until both streams have
                    // emitted once.
                    loading -> ViewState.Loading
                    error.isPresent -> ViewState.Error
                    else -> ViewState.Normal
                }
            }
            .debounceState()
            .replayingShare()
}

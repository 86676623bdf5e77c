/*
 * Derives a ViewState stream in the same way as the counted state view model, but the countable
 * service can be swapped at runtime through an observable. The working and error streams follow
 * whichever service was emitted last, through switchMap, and can start from an optional secondary
 * service. Emptiness follows only the current countable service. The combined state is debounced
 * and shared with replayingShare.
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
 * Provides an error and loading state for a countable work service that can be replaced through the given observable
 */
class ObservableCommonCountedStateViewModel<T, U>(
    countableWorkServiceObservable: Observable<T>,
    secondaryWorkService: U? = null,
    override val errorViewModel: StateContentViewModel? = null,
    override val emptyViewModel: StateContentViewModel? = null
) : StateViewModel where T: WorkService, T: CountableService, U: WorkService {

    override val viewStateObservable: Observable<ViewState>

    init {
        // When a secondary service is given, its working flag is followed until the first
        // countable service arrives; switchMap then drops it for that service.
        val loadingObservable         = countableWorkServiceObservable
            .cast(WorkService::class.java)
            .let { if (secondaryWorkService != null) it.startWith(Observable.just(secondaryWorkService)) else it }
            .switchMap { it.workingObservable }
            .distinctUntilChanged()

        val errorObservable           = countableWorkServiceObservable
            .cast(WorkService::class.java)
            .let { if (secondaryWorkService != null) it.startWith(Observable.just(secondaryWorkService)) else it }
            .switchMap { it.errorObservable }
            .distinctUntilChanged()

        val nullCountObservable       = countableWorkServiceObservable
            .switchMap { it.itemCountObservable.map { count -> count == 0 } }
            .let { if (secondaryWorkService != null) it.startWith(Observable.just(true)) else it } // with a secondary work service, treat the list as empty until the countable service reports
            .distinctUntilChanged()

        // A non-empty count gives Normal whatever the loading or error values are. Without a
        // secondary service, nothing is emitted until the observable supplies a service.
        viewStateObservable = Observable.combineLatest<Boolean, Optional<DataError>, Boolean, ViewState>(loadingObservable, errorObservable, nullCountObservable) { loading, error, empty ->
                when {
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
}

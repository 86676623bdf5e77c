package renlabex.ui.show

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.WorkService
import renlabex.ui.ViewState
import renlabex.ui.state.StateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.debounceState

/**
 * A Show implementation of [StateViewModel]. Basic checks of [WorkService] objects and
 * a [hasContentObservable] stream are used to determine the [viewStateObservable] and hence
 * which layout should be shown to the user (based on [ViewState]).
 *
 * This implementation does not care about how much of the data is present, it could have just
 * the first 10 elements of paginated data or all data, just that some content exists
 *
 * @param workService         WorkService implementation observed for errors and working values
 * @param hasContentObservable A stream of booleans which dictates whether content exists for the
 *                            underlying view. Determined by the component using this class itself.
 * @param errorViewModel      An optional ViewModel to provide when in an Error state
 * @param emptyViewModel      An optional ViewModel to provide when in an Empty state
 */
class ShowStateViewModel<T : WorkService>(
    workService: T,
    hasContentObservable: Observable<Boolean>,
    override val errorViewModel: StateContentViewModel? = null,
    override val emptyViewModel: StateContentViewModel? = null
) : StateViewModel {

    /**
     * Any content means Normal, regardless of working or error. Without content, working beats
     * error, so a retry shows Loading even while the earlier error is still present. Nothing is
     * emitted until all three streams have emitted. replayingShare shares one upstream and gives
     * late subscribers the latest state.
     */
    override val viewStateObservable: Observable<ViewState> =
        Observable.combineLatest(
            workService.workingObservable,
            workService.errorObservable,
            hasContentObservable,
            Function3 { working: Boolean, error: Optional<DataError>, hasContent: Boolean ->
                if (!hasContent) {
                    if (working) {
                        ViewState.Loading
                    } else if (error.isPresent) {
                        ViewState.Error
                    } else {
                        ViewState.Empty
                    }
                } else {
                    ViewState.Normal
                }
            }
        ).debounceState().replayingShare()
}

/*
 * Connects a StateView supplied by the subclass to its StateViewModel, and republishes the
 * StateView's five layout observables (normal, loading, error, empty, disabled) as SingleLiveEvent
 * properties. The link is made in onViewCreated, so both abstract members must be ready by then.
 */
package renlabex.ui.state

import android.os.Bundle
import android.view.View

import renlabex.ui.SingleLiveEvent
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.BaseFragment
import renlabex.utility.extension.rx.toLiveData

abstract class StatefulFragment<T : StateViewModel> : BaseFragment() {

    abstract val stateView: StateView

    abstract val stateViewModel: T

    /**
     * There is no backing field, so the conversion chain runs again on every read instead of being
     * cached.
     */
    val normalLayout: SingleLiveEvent<View>
        get() = stateView.normalLayoutObservable.toLiveData().toSingleLiveEvent()

    val loadingLayout: SingleLiveEvent<View>
        get() = stateView.loadingLayoutObservable.toLiveData().toSingleLiveEvent()

    val errorLayout: SingleLiveEvent<View>
        get() = stateView.errorLayoutObservable.toLiveData().toSingleLiveEvent()

    val emptyLayout: SingleLiveEvent<View>
        get() = stateView.emptyLayoutObservable.toLiveData().toSingleLiveEvent()

    val disabledLayout: SingleLiveEvent<View>
        get() = stateView.disabledLayoutObservable.toLiveData().toSingleLiveEvent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView.viewModel = stateViewModel
    }
}

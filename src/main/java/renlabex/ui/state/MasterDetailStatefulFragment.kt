/*
 * A master–detail fragment that gives its state view model to its state view once the view exists.
 * It exposes the view's per-state layout streams as single live events.
 */
package renlabex.ui.state

import android.os.Bundle
import android.view.View
import renlabex.ui.SingleLiveEvent
import renlabex.ui.base.MasterDetailFragment
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.toLiveData

abstract class MasterDetailStatefulFragment<T: StateViewModel>(private val childNavigationHostId: Int): MasterDetailFragment(childNavigationHostId) {

    abstract val stateViewModel: T
    abstract val stateView: StateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so both abstract properties must be usable by this
        // point.
        stateView.viewModel = stateViewModel
    }

    /**
     * Each read of these getters builds a new LiveData chain rather than returning a stored one,
     * so a caller should read a property once and keep the result.
     */
    val normalLayout: SingleLiveEvent<View> get() = stateView.normalLayoutObservable.toLiveData().toSingleLiveEvent()
    val loadingLayout: SingleLiveEvent<View> get() = stateView.loadingLayoutObservable.toLiveData().toSingleLiveEvent()
    val errorLayout: SingleLiveEvent<View> get() = stateView.errorLayoutObservable.toLiveData().toSingleLiveEvent()
    val emptyLayout: SingleLiveEvent<View> get() = stateView.emptyLayoutObservable.toLiveData().toSingleLiveEvent()
    val disabledLayout: SingleLiveEvent<View> get() = stateView.disabledLayoutObservable.toLiveData().toSingleLiveEvent()
}

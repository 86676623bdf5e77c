package com.renlabex.common.android.ui.state

import android.os.Bundle
import android.view.View
import com.renlabex.common.android.ui.SingleLiveEvent
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.common.android.utility.extension.rx.toLiveData

/**
 * Use Fragments extending from this class to keep track of which view is displayed via the [StateView] element.
 *
 * Binding views can provide layouts through these [StateView] attributes:
 *
 * state_normalLayout for the normal state view
 * state_loadingLayout for loading state view
 * state_errorLayout for the error state view
 * state_emptyLayout for the empty state view
 * state_disabledLayout for the disabled state view
 *
 * Just inflate those to your liking and they toggle via the viewstate observable.
 */
abstract class StatefulFragment<T : StateViewModel> : BaseFragment() {

    /**
     * The view model is handed to the StateView after the view exists; its state subscriptions
     * start when the StateView attaches to a window.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView.viewModel = stateViewModel
    }

    abstract val stateViewModel: T

    abstract val stateView: StateView


    /**
     * Each read builds a new LiveData from the relay, so observe it once rather than reading the
     * property repeatedly. The relay replays the current view, and a new view is emitted every
     * time a state view is inflated again.
     */
    val normalLayout: SingleLiveEvent<View>
        get() {
            return stateView.normalLayoutObservable.toLiveData().toSingleLiveEvent()
        }

    val loadingLayout: SingleLiveEvent<View>
        get() {
            return stateView.loadingLayoutObservable.toLiveData().toSingleLiveEvent()
        }

    val errorLayout: SingleLiveEvent<View>
        get() {
            return stateView.errorLayoutObservable.toLiveData().toSingleLiveEvent()
        }

    val emptyLayout: SingleLiveEvent<View>
        get() {
            return stateView.emptyLayoutObservable.toLiveData().toSingleLiveEvent()
        }

    val disabledLayout: SingleLiveEvent<View>
        get() {
            return stateView.disabledLayoutObservable.toLiveData().toSingleLiveEvent()
        }
}

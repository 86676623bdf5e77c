/*
 * Lets a master-detail screen show its content through a StateView: subclasses supply the view and
 * its view model, which get linked once the fragment's view exists, and each layout state is
 * exposed as a one-shot LiveData event.
 */
package com.renlabex.education.android.ui.state

import android.os.Bundle
import android.view.View
import com.renlabex.common.android.ui.SingleLiveEvent
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.ui.base.MasterDetailFragment

/**
 * Template for a [MasterDetailFragment] that contains a [StateView] that manages the content's states
 */
@Suppress("LeakingThis")
abstract class MasterDetailStatefulFragment<T : StateViewModel>(
    private val childNavigationHostId: Int
) : MasterDetailFragment(childNavigationHostId) {

    /**
     * Every read of these getters wraps the StateView's observable in a new LiveData and
     * SingleLiveEvent, so callers should observe one instance rather than read the property again.
     */
    val normalLayout: SingleLiveEvent<View> get() = stateView.normalLayoutObservable.toLiveData().toSingleLiveEvent()
    val loadingLayout: SingleLiveEvent<View> get() = stateView.loadingLayoutObservable.toLiveData().toSingleLiveEvent()
    val errorLayout: SingleLiveEvent<View> get() = stateView.errorLayoutObservable.toLiveData().toSingleLiveEvent()
    val emptyLayout: SingleLiveEvent<View> get() = stateView.emptyLayoutObservable.toLiveData().toSingleLiveEvent()
    val disabledLayout: SingleLiveEvent<View> get() = stateView.disabledLayoutObservable.toLiveData().toSingleLiveEvent()

    /**
     * Subclasses must supply both of these before onViewCreated runs, since onViewCreated links
     * them.
     */
    abstract val stateView: StateView
    abstract val stateViewModel: StateViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base fragment has finished its own view setup before the state
        // view is linked.
        stateView.setViewModel(stateViewModel)
    }
}

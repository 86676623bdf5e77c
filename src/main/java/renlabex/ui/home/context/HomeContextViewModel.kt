package renlabex.ui.home.context

import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.state.StateViewModel

/**
 * An interface to expose certain view models for rendering the dialog.
 */
interface HomeContextViewModel : ContextProvidingViewModel {
    /**
     * A view model that keeps track of the state (whether data is loading, there has been an error, or everything is normal).
     */
    val stateViewModel: StateViewModel
}

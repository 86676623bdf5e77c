package com.renlabex.common.android.ui.state

import com.renlabex.common.android.ui.ViewStateViewModel

/**
 * Supports a ViewModel whose logic centers around the current [ViewState]. StateView takes a [StateViewModel] and observes
 * changes to the ViewState observable. On each change, the view inflates an appropriate view according to the layouts defined
 * by the binding view for the current [ViewState]. StateView defines layout attributes for Normal,
 * Loading, Empty, Error and Disabled.
 *
 */
interface StateViewModel : ViewStateViewModel {
    /**
     * Override when using ViewState.Empty to pass a [StateContentViewModel] to the empty view,
     * if that view is a [StateContentViewModel.Receiver].
     */
    val emptyViewModel: StateContentViewModel?
        get() = null

    /**
     * Override when using ViewState.Error to pass a [StateContentViewModel] to the error view,
     * if that view is a [StateContentViewModel.Receiver].
     */
    val errorViewModel: StateContentViewModel?
        get() = null
}

package renlabex.ui.user.list

import androidx.lifecycle.LiveData

import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface UserListViewModel : RoutingViewModel<UserListRoute> {
    /**
     * Rows to render, including section headers and standard cells.
     */
    val dataSource: LiveData<List<UserListCell>>
    val refreshViewModel: RefreshViewModel?

    /**
     * Used to provide feedback to the user when we're loading data.
     */
    val stateViewModel: StateViewModel

    /**
     * Declared out CharSequence so implementations may expose a more specific text type.
     */
    val title: LiveData<out CharSequence>

    fun close()
}

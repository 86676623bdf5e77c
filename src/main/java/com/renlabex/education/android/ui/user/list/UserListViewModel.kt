/*
 * The contract for a user-list screen. It routes through UserListRoute and exposes the rows, a
 * state model, an optional refresh model and the title, and it handles close().
 */
package com.renlabex.education.android.ui.user.list

import androidx.lifecycle.LiveData

import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

interface UserListViewModel : RoutingViewModel<UserListRoute> {
    fun close()

    val dataSource: LiveData<List<UserListCell>>
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel?
    val title: LiveData<out CharSequence>
}

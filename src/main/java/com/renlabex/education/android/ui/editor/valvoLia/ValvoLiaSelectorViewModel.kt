/*
 * Declares what the selector screen binds to: an observable cell list, title and root flag, plus
 * refresh and state view models.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import androidx.lifecycle.LiveData

import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

/**
 * Routes are ValvoLiaSelectorRoute values; tappedSearch is the only user action this interface
 * exposes.
 */
interface ValvoLiaSelectorViewModel : RoutingViewModel<ValvoLiaSelectorRoute> {
    val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>
    val refreshViewModel: RefreshViewModel
    val stateViewModel: StateViewModel
    /**
     * Typed as out CharSequence, so an implementation may expose a LiveData of String or of a
     * styled text subtype.
     */
    val title: LiveData<out CharSequence>
    val isRootFolder: LiveData<Boolean>
    fun tappedSearch()
}

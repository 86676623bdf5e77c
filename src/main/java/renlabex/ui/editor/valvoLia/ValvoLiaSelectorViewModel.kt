/*
 * Sets out what a selector screen's model must expose: state and refresh models, the item list,
 * title and root flag, plus routing to the ValvoLiaSelectorRoute destinations.
 */
package renlabex.ui.editor.valvoLia

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface ValvoLiaSelectorViewModel : RoutingViewModel<ValvoLiaSelectorRoute> {

    val stateViewModel: StateViewModel

    val refreshViewModel: RefreshViewModel

    val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>

    val title: LiveData<out CharSequence>

    val isRootFolder: LiveData<Boolean>

    fun tappedSearch()
}

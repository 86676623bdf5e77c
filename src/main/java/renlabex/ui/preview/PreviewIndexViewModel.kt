/*
 * Defines what a preview list view model exposes: observable cells and refresh availability, plus
 * the state, refresh and pagination view models it delegates to.
 */
package renlabex.ui.preview

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.ScrollToChangeViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel

interface PreviewIndexViewModel : ScrollToChangeViewModel {
    val dataSource: LiveData<List<PreviewIndexCell>>
    val canRefresh: LiveData<Boolean>
    val stateViewModel: StateViewModel
    val refreshViewModel: RefreshViewModel
    val paginatedViewModel: PaginatedViewModel
}

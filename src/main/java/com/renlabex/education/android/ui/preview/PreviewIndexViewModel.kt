/*
 * Describes what the preview index screen observes: the cell list, whether refreshing is allowed,
 * and the view models for refresh, pagination and screen state. It adds these to the scroll
 * behaviour it inherits from ScrollToChangeViewModel.
 */
package com.renlabex.education.android.ui.preview

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChangeViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel

interface PreviewIndexViewModel : ScrollToChangeViewModel {

    val refreshViewModel: RefreshViewModel
    /**
     * Cells are PreviewIndexCell subtypes, and RefreshError is one of them.
     */
    val dataSource: LiveData<List<PreviewIndexCell>>
    val canRefresh: LiveData<Boolean>
    val paginatedViewModel: PaginatedViewModel
    val stateViewModel: StateViewModel

}

package com.renlabex.education.android.ui.editor.valvoLia

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.state.StateViewModel

/**
 * Navigation from this screen is emitted as ValvoLiaSearchRoute values through
 * RoutingViewModel.
 */
interface ValvoLiaSearchViewModel : RoutingViewModel<ValvoLiaSearchRoute> {

    val stateViewModel: StateViewModel

    val title: LiveData<out CharSequence>

    val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>

    fun filter(text: String)
}

/*
 * Contract for the search screen's view model. It emits ValvoLiaSearchRoute values for navigation
 * and exposes preview cells, a title and a state view model as LiveData.
 */
package renlabex.ui.editor.valvoLia

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.state.StateViewModel

interface ValvoLiaSearchViewModel : RoutingViewModel<ValvoLiaSearchRoute> {
    val stateViewModel: StateViewModel
    val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>
    /**
     * Narrows valvoLiaDataSource to tags matching the given text.
     */
    fun filter(text: String)
    val title: LiveData<out CharSequence>
}

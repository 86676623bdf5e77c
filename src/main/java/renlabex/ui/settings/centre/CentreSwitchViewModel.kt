/*
 * Declares the contract the switch screen observes: a LiveData list of cells to render.
 */
package renlabex.ui.settings.centre

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.ContextProvidingViewModel

interface CentreSwitchViewModel : ContextProvidingViewModel {
    val dataSource: LiveData<List<CentreSwitchCell>>
}

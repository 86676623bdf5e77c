package renlabex.ui.show

import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.common.response.ResponseViewModel

/**
 * Interface for the Show API implementation of the [ResponseViewModel] interface.
 */
interface ShowResponseViewModel : ResponseViewModel, ContextProvidingViewModel, UniqueIdentifiableViewModel

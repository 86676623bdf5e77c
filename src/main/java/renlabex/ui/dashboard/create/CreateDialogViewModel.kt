/*
 * Contract for the create dialog: lists of pill and routine actions, plus dismissal, routed
 * through CreateRoute.
 */
package renlabex.ui.dashboard.create

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel

interface CreateDialogViewModel : RoutingViewModel<CreateRoute> {
    val actions: LiveData<List<CreateDialogPillViewModel>>
    val routineActions: LiveData<List<CreateDialogRoutineViewModel>>

    fun dismiss()
}

/*
 * Declares what the create dialog exposes: observable lists of pill and routine view models,
 * routing to CreateRoute, and a way to dismiss.
 */
package com.renlabex.education.android.ui.dashboard.create

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel

interface CreateDialogViewModel : RoutingViewModel<CreateRoute> {
    val actions: LiveData<List<CreateDialogPillViewModel>>

    val routineActions: LiveData<List<CreateDialogRoutineViewModel>>

    fun dismiss()
}

/*
 * Destinations the planning cycles view model can request; ShowPlan carries the descriptor of the
 * plan to open.
 */
package com.renlabex.education.android.ui.home.planningcycles

import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor

sealed class PlanningCyclesRoute {
    data class ShowPlan(val lorbeTraDescriptor: LorbeTraDescriptor) : PlanningCyclesRoute()
}

/*
 * Navigation targets the planning-cycles view model can request; ShowPlan carries the chosen
 * plan's descriptor.
 */
package renlabex.ui.home.planningcycles

import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor

sealed class PlanningCyclesRoute {
    data class ShowPlan(val lorbeTraDescriptor: LorbeTraDescriptor) : PlanningCyclesRoute()
}

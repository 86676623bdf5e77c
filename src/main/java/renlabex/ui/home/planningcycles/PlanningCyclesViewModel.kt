/*
 * Combines preview-index screen behaviour with route events of type PlanningCyclesRoute.
 */
package renlabex.ui.home.planningcycles

import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.preview.PreviewIndexViewModel

interface PlanningCyclesViewModel :
    PreviewIndexViewModel,
    RoutingViewModel<PlanningCyclesRoute>

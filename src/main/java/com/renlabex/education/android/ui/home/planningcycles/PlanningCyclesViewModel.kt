/*
 * Contract for the planning cycles screen, combining preview index behavior with route events
 * typed to PlanningCyclesRoute.
 */
package com.renlabex.education.android.ui.home.planningcycles

import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.ui.preview.PreviewIndexViewModel

interface PlanningCyclesViewModel : PreviewIndexViewModel, RoutingViewModel<PlanningCyclesRoute>

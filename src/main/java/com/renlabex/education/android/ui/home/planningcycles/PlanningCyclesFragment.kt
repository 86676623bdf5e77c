/*
 * Shows the planning cycles preview index screen by inflating the shared preview-index layout and
 * giving its state view to the base fragment. The view model lives from onCreate to onDestroy,
 * while the binding lives only from onCreateView to onDestroyView. Once the view exists, it
 * observes the view model's route requests and turns a ShowPlan route into navigation to the
 * planning show activity.
 */
package com.renlabex.education.android.ui.home.planningcycles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentPreviewIndexBinding
import com.renlabex.education.android.ui.planning.PlanningShowActivityArgs
import com.renlabex.education.android.ui.preview.PreviewIndexFragment

class PlanningCyclesFragment : PreviewIndexFragment<PlanningCyclesViewModel>() {

    override val screenName: Screen = Screen.PlanningCyclesIndex

    private var _binding: FragmentPreviewIndexBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentPreviewIndexBinding get() = _binding!!

    private var _viewModel: PlanningCyclesViewModel? = null
    /**
     * Throws if read before onCreate or after onDestroy.
     */
    override val viewModel: PlanningCyclesViewModel get() = _viewModel!!

    override fun getStateView(): StateView {
        return binding.stateView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the lazy delegate at once so the implementation instance is cached and exposed
        // through the interface type.
        _viewModel = viewModels<PlanningCyclesViewModelImpl>().value
    }

    override fun onDestroy() {
        _viewModel = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreviewIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeRoutes()
    }

    // Routing

    private fun observeRoutes() {
        // Started from onViewCreated, so the binding and the view model both exist when a route
        // arrives.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            when (route) {
                is PlanningCyclesRoute.ShowPlan -> onShowPlanRequested(route.lorbeTraDescriptor)
            }
        }
    }

    private fun onShowPlanRequested(lorbeTraDescriptor: LorbeTraDescriptor) {
        val activityArgs = PlanningShowActivityArgs(lorbeTraDescriptor)
        // The descriptor reaches the activity inside the bundle that PlanningShowActivityArgs
        // builds, sent through a global action.
        findNavController().navigate(R.id.action_global_to_planningShowActivity, activityArgs.toBundle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so the base class can still reach the binding during
        // its teardown.
        _binding = null
    }
}

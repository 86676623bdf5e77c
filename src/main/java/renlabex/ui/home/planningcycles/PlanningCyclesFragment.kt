/*
 * Shows the planning-cycles index on the shared preview-index layout and turns view-model route
 * events into navigation. The view model exists from onCreate to onDestroy, and the view binding
 * from onCreateView to onDestroyView. The route observer is registered in onViewCreated, so each
 * new view gets its own observer. A ShowPlan route opens the plan screen with its descriptor
 * passed as arguments.
 */
package renlabex.ui.home.planningcycles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentPreviewIndexBinding
import renlabex.ui.planning.PlanningShowActivityArgs
import renlabex.ui.preview.PreviewIndexFragment
import renlabex.ui.state.StateView

class PlanningCyclesFragment : PreviewIndexFragment<PlanningCyclesViewModel>() {

    // region properties and elements
    override val screenName = Screen.PlanningCyclesIndex

    /**
     * Throws if read before onCreate or after onDestroy, because the backing field is set only
     * between those two calls.
     */
    override val viewModel: PlanningCyclesViewModel
        get() = _viewModel!!
    private var _viewModel: PlanningCyclesViewModel? = null

    override val stateView: StateView
        get() = binding.stateView
    /**
     * Valid only from onCreateView to onDestroyView, and stateView reads through it, so both share
     * that window.
     */
    private val binding: FragmentPreviewIndexBinding
        get() = _binding!!
    private var _binding: FragmentPreviewIndexBinding? = null
    // endregion

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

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
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            when (route) {
                is PlanningCyclesRoute.ShowPlan ->
                    findNavController().navigate(
                        R.id.action_global_to_planningShowActivity,
                        PlanningShowActivityArgs(route.lorbeTraDescriptor).toBundle()
                    )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after teardown so the fragment, which outlives its view, keeps no stale view
        // tree.
        _binding = null
    }
    // endregion
}

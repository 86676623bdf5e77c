/*
 * Runs the routine editor screen by binding the toolbar, submit menu item, delete button and
 * recycler view to a view model scoped to the routine editor navigation graph. Taps are forwarded
 * to that view model, which answers through observed values that update the UI or request a route,
 * and each route becomes a navigation action. The view binding exists only between onCreateView
 * and onDestroyView. The layout listener that fits the state view between toolbar and input
 * container is attached only from onStart to onStop.
 */
package renlabex.ui.editor.routine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentRoutineEditorBinding
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorFragmentArgs
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class RoutineEditorFragment : StatefulFragment<StateViewModel>() {
    override val screenName = Screen.RoutineEditor

    /**
     * Scoped to the routine editor navigation graph rather than to this fragment, so the instance
     * lives as long as that graph's back stack entry and is shared with other destinations that
     * request it from the same graph.
     */
    private val viewModel: RoutineEditorViewModel by hiltNavGraphViewModels<RoutineEditorViewModelImpl>(R.id.routine_editor_navigation)
    override val commonRoutingViewModel: RoutineEditorViewModel get() = viewModel
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel
    override val stateView: StateView get() = binding.stateView

    private var _binding: FragmentRoutineEditorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every observer and listener
     * that touches it is tied to the view lifecycle owner.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, which runs before onStart registers it.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRoutineEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                viewModel.closeTapped()
            }
        }

        viewModel.title.observe(overriddenViewLifecycleOwner()) { binding.toolbar.title = it }

        with(binding.toolbar.menu.findItem(R.id.positive_button)) {
            viewModel.submitButtonText.observe(overriddenViewLifecycleOwner()) { title = it }
            viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { isEnabled = it }
            setOnMenuItemClickListener {
                viewModel.submitTapped()
                true
            }
        }

        // Holds the single back handler currently registered here; it is removed before a new one
        // is added, so each emission leaves exactly one active handler. True sends back presses to
        // handleOnBackPressed, false treats them like the close button.
        var callback: OnBackPressedCallback? = null
        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner()) { isOpaque ->
            activity?.onBackPressedDispatcher?.let { backPress ->
                callback?.remove()
                callback = if (isOpaque) {
                    backPress.addCallback(overriddenViewLifecycleOwner()) {
                        viewModel.handleOnBackPressed()
                    }
                } else {
                    backPress.addCallback(overriddenViewLifecycleOwner()) {
                        viewModel.closeTapped()
                    }
                }
            }
        }

        // Each time a normal layout is emitted, its recycler view's adapter is subscribed to the
        // data source; the non-null assertion throws if that layout has no recycler_view.
        normalLayout.observe(overriddenViewLifecycleOwner()) { layout ->
            layout.findViewById<RoutineEditorRecyclerView>(R.id.recycler_view)!!.apply {
                viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
            }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            val navController = findNavController()
            when (route) {
                RoutineEditorRoute.Dismiss -> {
                    if (!navController.navigateUp()) {
                        // Nothing to navigate back to, so close the hosting activity.
                        requireActivity().finish()
                    }
                }
                is RoutineEditorRoute.DiscardWarningDialog -> {
                    navController.navigate(R.id.action_routineEditorFragment_to_routineEditorDiscardDialogFragment)
                }
                is RoutineEditorRoute.ConfirmDeleteDialog -> {
                    navController.navigate(R.id.action_routineEditorFragment_to_routineEditorDeleteDialogFragment)
                }
                is RoutineEditorRoute.ChildSelector -> {
                    // Tablets show the child selector as a dialog
                    val args = RoutineEditorChildSelectorFragmentArgs(
                        route.instanceToken,
                        initialSelection = route.initialSelection,
                    ).toBundle()
                    // Both branches pass the same argument bundle and differ only in the
                    // destination.
                    if (isTablet) {
                        navController.navigate(R.id.action_routineEditorFragment_to_routineEditorChildSelectorDialogFragment, args)
                    } else {
                        navController.navigate(R.id.action_routineEditorFragment_to_routineEditorChildSelectorFragment, args)
                    }
                }
            }
        }

        // Hiding the container also removes its height from the state view's bottom margin on the
        // next layout pass.
        viewModel.deletionAvailable.observe(overriddenViewLifecycleOwner()) {
            binding.inputContainer.isVisible = it
        }
        binding.deleteButton.setOnClickListener { viewModel.deleteRoutineTapped() }

        // Keeps the state view inset between the toolbar and the bottom input container. The
        // margins are re-read on every layout pass, because the container's height changes when
        // deletion availability toggles its visibility. Once hidden, it contributes no bottom
        // margin.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Margins are only written when they differ, and requestLayout is only called then,
            // because each requested layout triggers another global layout pass. Example: app bar
            // 168, visible container 200 gives margins 168 and 200; once the container hides, the
            // bottom margin changes to 0 and one more layout is requested, after which nothing
            // differs.
            var isDirty = false
            val stateViewParams = stateView.layoutParams as ViewGroup.MarginLayoutParams
            val appBarHeight = binding.appBarLayout.measuredHeight
            if (stateViewParams.topMargin != appBarHeight) {
                stateViewParams.topMargin = appBarHeight
                isDirty = true
            }
            val inputHeight = if (binding.inputContainer.isVisible) binding.inputContainer.measuredHeight else 0
            if (stateViewParams.bottomMargin != inputHeight) {
                stateViewParams.bottomMargin = inputHeight
                isDirty = true
            }
            if (isDirty) stateView.requestLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model sees the view as visible only between onResume and onPause.
        viewModel.viewIsVisible = true
    }

    override fun onPause() {
        // Cleared before super.onPause so the flag is already false while the pause proceeds.
        viewModel.viewIsVisible = false
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Registered and removed in matching start and stop callbacks, so the listener never runs
        // after onStop and never reads the binding once onDestroyView clears it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view hierarchy is not kept alive while the fragment remains
        // on the back stack.
        _binding = null
    }
}

/*
 * Hosts the routine editor screen: the toolbar, submit menu item, delete button and a state view
 * whose normal layout holds the routine list. The fragment forwards taps and back presses to a
 * view model and renders what that view model publishes: title, submit text and enabled state,
 * whether deletion is available, and routes. Each route becomes a navigation action or closes the
 * screen. A global layout listener is active only between onStart and onStop and keeps the state
 * view's margins matched to the app bar and input container.
 */
package com.renlabex.education.android.ui.editor.routine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentRoutineEditorBinding
import com.renlabex.education.android.ui.editor.routine.childSelect.RoutineEditorChildSelectorFragmentArgs

class RoutineEditorFragment : StatefulFragment<StateViewModel>() {

    private var _binding: FragmentRoutineEditorBinding? = null
    /**
     * The binding is non-null only from onCreateView until onDestroyView; reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to the routine_editor_navigation graph, so every destination using
     * the same scope gets this same instance.
     */
    private val viewModel: RoutineEditorViewModel by hiltNavGraphViewModels<RoutineEditorViewModelImpl>(R.id.routine_editor_navigation)

    override val commonRoutingViewModel: RoutineEditorViewModel
        get() = viewModel

    override val stateView: StateView get() = binding.stateView
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    /**
     * Assigned in onViewCreated, which runs before onStart attaches it to the view tree observer.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoutineEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.closeTapped()
        }

        viewModel.title.observe(overriddenViewLifecycleOwner()) {
            binding.toolbar.title = it
        }

        // The menu item is looked up once, and its title and enabled state are then pushed from
        // the view model.
        val submitMenuItem: MenuItem = binding.toolbar.menu.findItem(R.id.positive_button)
        viewModel.submitButtonText.observe(overriddenViewLifecycleOwner()) { submitMenuItem.title = it }
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { submitMenuItem.isEnabled = it }
        submitMenuItem.setOnMenuItemClickListener {
            viewModel.submitTapped()
            true
        }

        // Each emission removes the callback registered by the previous one, so this observer
        // keeps at most one back callback. It is tied to the view lifecycle so it goes away with
        // the view.
        var previousBackPressCallback: OnBackPressedCallback? = null
        viewModel.handlesOnBackPressed.observe(overriddenViewLifecycleOwner()) { handlesOnBackPressed ->
            val onBackPressedDispatcher = activity?.onBackPressedDispatcher ?: return@observe
            previousBackPressCallback?.remove()
            // True routes back presses to handleOnBackPressed; false treats a back press like a
            // tap on the close button.
            previousBackPressCallback = if (handlesOnBackPressed) {
                onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
                    viewModel.handleOnBackPressed()
                }
            } else {
                onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
                    viewModel.closeTapped()
                }
            }
        }

        // Whenever the state view produces its normal layout, the data source's changes are wired
        // to that layout's recycler adapter.
        normalLayout.observe(overriddenViewLifecycleOwner()) {
            val recyclerView = it.findViewById<RoutineEditorRecyclerView>(R.id.recycler_view)
            viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), recyclerView.adapter)
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            val navController = findNavController()

            if (route == RoutineEditorRoute.Dismiss) {
                // navigateUp returns false when there is no destination to go back to, so the
                // hosting activity is finished instead.
                if (!navController.navigateUp()) {
                    requireActivity().finish()
                }
            } else if (route is RoutineEditorRoute.DiscardWarningDialog) {
                navController.navigate(
                    resId = R.id.action_routineEditorFragment_to_routineEditorDiscardDialogFragment
                )
            } else if (route is RoutineEditorRoute.ConfirmDeleteDialog) {
                navController.navigate(
                    resId = R.id.action_routineEditorFragment_to_routineEditorDeleteDialogFragment
                )
            } else if (route is RoutineEditorRoute.ChildSelector) {
                // Both child selector destinations receive the same argument bundle.
                val args = RoutineEditorChildSelectorFragmentArgs(
                    instanceToken = route.instanceToken,
                    initialSelection = route.initialSelection
                ).toBundle()

                if (isTablet) {
                    navController.navigate(
                        resId = R.id.action_routineEditorFragment_to_routineEditorChildSelectorDialogFragment,
                        args = args
                    )
                } else {
                    navController.navigate(
                        resId = R.id.action_routineEditorFragment_to_routineEditorChildSelectorFragment,
                        args = args
                    )
                }
            }
        }

        // The input container is visible only while the view model reports that deletion is
        // available.
        viewModel.deletionAvailable.observe(overriddenViewLifecycleOwner()) { deletionIsAvailable ->
            binding.inputContainer.isVisible = deletionIsAvailable
        }

        binding.deleteButton.setOnClickListener {
            viewModel.deleteRoutineTapped()
        }

        // Keeps the state view clear of the app bar and the bottom input container
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The cast requires the state view's parent to supply margin layout params.
            val stateViewLayoutParams = stateView.layoutParams as ViewGroup.MarginLayoutParams
            val topInset = binding.appBarLayout.measuredHeight
            val bottomInset = binding.inputContainer.measuredHeight
            var changed = false

            if (stateViewLayoutParams.topMargin != topInset) {
                stateViewLayoutParams.topMargin = topInset
                changed = true
            }

            if (stateViewLayoutParams.bottomMargin != bottomInset) {
                stateViewLayoutParams.bottomMargin = bottomInset
                changed = true
            }

            // requestLayout is called only when a margin actually changed. Requesting a layout on
            // every pass would trigger another global layout and the listener would keep firing.
            if (changed) {
                stateView.requestLayout()
            }
        }
    }

    override val screenName: Screen = Screen.RoutineEditor

    override fun onResume() {
        super.onResume()
        // The view model is told the view is visible only between onResume and onPause.
        viewModel.setViewIsVisible(true)
    }

    override fun onPause() {
        // Visibility is cleared before super.onPause, the reverse of the order used in onResume.
        viewModel.setViewIsVisible(false)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Removed again in onStop, so margins are only adjusted while the fragment is started.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the old view hierarchy after its
        // view is destroyed.
        _binding = null
    }
}

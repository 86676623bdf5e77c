/*
 * Shows a selectable list of children inside the routine editor, with search, select-all and
 * clear-all buttons, a done button and a classroom picker in the toolbar. The fragment renders
 * what the view model's LiveData emits and sends taps, search text and back presses to the view
 * model or its nested userSelectorViewModel. The screen is left only when routeRequested emits a
 * route. The binding exists only between onCreateView and onDestroyView, and every observer is
 * tied to overriddenViewLifecycleOwner.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentEditorRoutineChildSelectorBinding
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorRoute
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class RoutineEditorChildSelectorFragment : ContentStateFragment<StateViewModel>() {
    private val args: RoutineEditorChildSelectorFragmentArgs by navArgs()
    override val screenName: Screen = Screen.RoutineEditorChildSelector
    override val stateView: StateView get() = binding.stateView
    /**
     * The state view and the screen content read the same state, because this fragment's state
     * model is taken from the feature view model.
     */
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel
    private val viewModel: RoutineEditorChildSelectorViewModel by viewModels<RoutineEditorChildSelectorViewModelImpl>()
    private var _binding: FragmentEditorRoutineChildSelectorBinding? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws, because _binding is null
     * in those periods.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditorRoutineChildSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userSelectorViewModel = viewModel.userSelectorViewModel

        // In a dialog, the height is 80% of the screen height, capped at dialog_max_height. For
        // example, a 2000 px screen gives 1600 px, and with a 1200 px cap the height becomes 1200
        // px.
        if (args.nestedInDialog) {
            val displayMetrics = DisplayMetrics().also {
                @Suppress("DEPRECATION")
                requireActivity().windowManager.defaultDisplay.getMetrics(it)
            }
            view.layoutParams.height =
                (displayMetrics.heightPixels * 0.8).toInt().coerceAtMost(
                    resources.getDimensionPixelSize(R.dimen.dialog_max_height)
                )
        }

        binding.collectionOverviewToolbar.setViewModel(viewModel.collectionsToolbarViewModel)

        binding.toolbar.setNavigationOnClickListener {
            userSelectorViewModel.cancelTapped()
        }

        // The search item is looked up again on each emission, and its listeners are attached
        // again whenever search becomes enabled.
        viewModel.searchEnabled.observe(overriddenViewLifecycleOwner) { searchEnabled ->

            binding.toolbar.menu.findItem(R.id.search_bar).isVisible = searchEnabled

            if (searchEnabled) {
                val searchView = binding.toolbar.menu.findItem(R.id.search_bar).actionView as SearchView

                searchView.queryHint = getString(R.string.child_selector_search_placeholder)
                // With no width limit, the expanded search view can fill the whole toolbar.
                searchView.maxWidth = Integer.MAX_VALUE
                searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        track(Action.ChildSelectorTappedSearchBar)
                    }
                }
                // Submitting and typing both call filter, so the list narrows with every
                // keystroke. A null query is sent as an empty string.
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        userSelectorViewModel.filter(query ?: "")
                        // Returning false leaves SearchView's own handling of the event in place.
                        return false
                    }

                    override fun onQueryTextChange(query: String?): Boolean {
                        userSelectorViewModel.filter(query ?: "")
                        return false
                    }
                })
            }
        }

        viewModel.doneButtonVisible.observe(overriddenViewLifecycleOwner) { visible ->
            binding.toolbar.menu.findItem(R.id.done_button).isVisible = visible
        }

        viewModel.doneButtonEnabled.observe(overriddenViewLifecycleOwner) { enabled ->
            binding.toolbar.menu.findItem(R.id.done_button).isEnabled = enabled
        }

        // Returning true marks the click as consumed. The enabled state comes from
        // doneButtonEnabled.
        binding.toolbar.menu.findItem(R.id.done_button).setOnMenuItemClickListener {
            userSelectorViewModel.doneTapped()
            true
        }

        viewModel.selectAllButtonShowEnabled.observe(overriddenViewLifecycleOwner) { enabled ->
            binding.selectAllButton.visibility = if (enabled) View.VISIBLE else View.GONE
        }

        viewModel.selectAllButtonLabel.observe(overriddenViewLifecycleOwner) { label ->
            binding.selectAllButton.text = label
        }

        binding.clearAllButton.setOnClickListener {
            userSelectorViewModel.clearAll()
        }

        binding.selectAllButton.setOnClickListener {
            userSelectorViewModel.selectAll()
        }

        viewModel.title.observe(overriddenViewLifecycleOwner) { title ->
            binding.selectClassroom.text = title.unwrap()
        }

        binding.selectClassroom.setOnClickListener {
            viewModel.classroomSelectorTapped()
        }

        viewModel.showClassroomsPopupMenu.observe(overriddenViewLifecycleOwner) { model ->
            showPopupMenu(model, binding.selectClassroom)
        }

        // One adapter is created for each view. observeChanges sends dataSource updates to it. The
        // adapter is attached to the recycler view each time normalLayout emits a layout.
        val adapter = CommonAdapter(UserSelectorCell::class.java, null)
        userSelectorViewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)
        normalLayout.observe(overriddenViewLifecycleOwner) { layout ->
            layout.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            // Pull-to-refresh is turned off for this list.
            layout.findViewById<RefreshLayout>(R.id.swipe_refresh).isEnabled = false
        }

        // Dismiss goes up one step in the navigation graph. DismissInitial finishes the whole
        // hosting activity.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            when (route) {
                is EditorChildSelectorRoute.Dismiss -> findNavController().navigateUp()
                is EditorChildSelectorRoute.DismissInitial -> {
                    requireActivity().finish()
                }
            }
        }

        // Back presses go to the view model instead of the default back handling. The callback is
        // removed together with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner) {
            dismissScreen()
        }
    }

    /**
     * Asks the view model to dismiss. Nothing is navigated here. Navigation waits for
     * routeRequested to emit.
     */
    fun dismissScreen() {
        viewModel.dismissRequested()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is notified before super.onPause. This mirrors onResume, where the view
        // model is notified after super.
        viewModel.onPause()
        super.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}

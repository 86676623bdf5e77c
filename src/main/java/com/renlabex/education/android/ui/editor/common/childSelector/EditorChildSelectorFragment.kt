/*
 * Abstract fragment screen for picking child users, where each subclass supplies the view model
 * that every observer here reads from. onViewCreated binds the toolbar's search and done items,
 * the bottom select-all and clear-all buttons and the classroom title button to that view model's
 * LiveData. Taps go to the same view model or to its nested user selector view model. The user
 * list is a recycler inside the state view's normal layout, filled from the user selector's data
 * source, and route events either pop one navigation step or finish the activity.
 */
package com.renlabex.education.android.ui.editor.common.childSelector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentEditorChildSelectorBinding
import com.renlabex.education.android.ui.menu.showPopupMenu
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel

/**
 * A generic child selector for picking one or more child users.
 */
abstract class EditorChildSelectorFragment :
    StatefulFragment<StateViewModel>() {

    /**
     * Subclasses provide this; the routing, state and user selector properties below all read from
     * it.
     */
    abstract val viewModel: EditorChildSelectorViewModel

    override val commonRoutingViewModel: EditorChildSelectorViewModel
        get() = viewModel

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    val userSelectorViewModel: UserSelectorViewModel
        get() = viewModel.userSelectorViewModel

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentEditorChildSelectorBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditorChildSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { userSelectorViewModel.cancelTapped() }

        // Listeners are attached again each time enabled turns true, replacing the earlier ones on
        // the same SearchView.
        viewModel.searchEnabled.observe(overriddenViewLifecycleOwner) { enabled ->
            binding.toolbar.menu.findItem(R.id.search_bar).apply {
                isVisible = enabled

                if (enabled) {
                    (binding.toolbar.menu.findItem(R.id.search_bar).actionView as SearchView).apply {
                        queryHint = getString(R.string.child_selector_search_placeholder)
                        // Lifts the default width cap so the expanded search field can span the
                        // toolbar.
                        maxWidth = Int.MAX_VALUE

                        // Tracks only when focus is gained, not when it is lost.
                        setOnQueryTextFocusChangeListener { _, hasFocus ->
                            if (hasFocus) track(Action.ChildSelectorTappedSearchBar)
                        }

                        // Submit and every keystroke both filter, so the list narrows while
                        // typing; a null query filters as an empty string.
                        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                userSelectorViewModel.filter(query ?: "")
                                // Returning false leaves SearchView's default handling in place.
                                return false
                            }

                            override fun onQueryTextChange(query: String?): Boolean {
                                userSelectorViewModel.filter(query ?: "")
                                return false
                            }
                        })
                    }
                }
            }
        }

        viewModel.doneButtonVisible.observe(overriddenViewLifecycleOwner) { visible ->
            binding.toolbar.menu.findItem(R.id.done_button).isVisible = visible
        }

        viewModel.doneButtonEnabled.observe(overriddenViewLifecycleOwner) { enabled ->
            binding.toolbar.menu.findItem(R.id.done_button).isEnabled = enabled
        }

        // Returning true marks the click as consumed.
        binding.toolbar.menu.findItem(R.id.done_button).setOnMenuItemClickListener {
            userSelectorViewModel.doneTapped()
            true
        }

        viewModel.selectAllButtonShowEnabled.observe(overriddenViewLifecycleOwner) { enabled ->
            binding.bottomButtonsContainer.visibility = if (enabled) View.VISIBLE else View.GONE
        }

        viewModel.selectAllButtonLabel.observe(overriddenViewLifecycleOwner) { label ->
            binding.selectAllButton.text = label
        }

        binding.clearAllButton.setOnClickListener { userSelectorViewModel.clearAll() }
        binding.selectAllButton.setOnClickListener { userSelectorViewModel.selectAll() }

        viewModel.title.observe(overriddenViewLifecycleOwner) { title ->
            binding.selectClassroom.text = title.unwrap()
        }

        binding.selectClassroom.setOnClickListener { viewModel.classroomSelectorTapped() }

        viewModel.showClassroomsPopupMenu.observe(overriddenViewLifecycleOwner) { menuViewModel ->
            menuViewModel.showPopupMenu(binding.selectClassroom)
        }

        // Created once per view; observeChanges pushes each data source change from the user
        // selector into it.
        val adapter = CommonAdapter(UserSelectorCell::class.java, null)
        userSelectorViewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // The recycler and refresh layout are looked up inside the normal-state layout each time
        // it is emitted, and pull-to-refresh is turned off there.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh).isEnabled = false
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            when (route) {
                EditorChildSelectorRoute.Dismiss -> {
                    findNavController().navigateUp()
                }
                // Closes the whole activity instead of one navigation step.
                EditorChildSelectorRoute.DismissInitial -> {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after destruction; the LiveData observers use
        // overriddenViewLifecycleOwner.
        _binding = null
    }
}

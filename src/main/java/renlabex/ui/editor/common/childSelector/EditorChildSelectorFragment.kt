/*
 * Drives a searchable, selectable user list with done, select-all and clear-all controls and a
 * classroom picker, all backed by the view model a subclass supplies. The view model's LiveData
 * feeds the toolbar, buttons and list. Taps go back as calls on the view model or its
 * userSelectorViewModel, and navigation happens only when routeRequested emits.
 */
package renlabex.ui.editor.common.childSelector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.databinding.FragmentEditorChildSelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.menu.showPopupMenu
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.utility.extension.unwrap

abstract class EditorChildSelectorFragment : StatefulFragment<StateViewModel>() {

    /**
     * Non-null only while the view exists; onDestroyView resets it so destroyed views are not
     * kept.
     */
    private var _binding: FragmentEditorChildSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only from
     * view-lifecycle callbacks.
     */
    val binding get() = _binding!!
    override val commonRoutingViewModel get() = viewModel
    override val stateViewModel get() = viewModel.stateViewModel
    override val stateView get() = binding.stateView

    val userSelectorViewModel
        get() = viewModel.userSelectorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditorChildSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back arrow does not navigate by itself; it only reports cancelTapped to the selector
        // view model.
        binding.toolbar.setNavigationOnClickListener { userSelectorViewModel.cancelTapped() }

        // A false value hides the search item. The hint and listeners are set only on true values,
        // and a later true value replaces the earlier listeners.
        viewModel.searchEnabled.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.search_bar).isVisible = it

            if (it) {
                (binding.toolbar.menu.findItem(R.id.search_bar).actionView as SearchView).apply {
                    queryHint = getString(R.string.child_selector_search_placeholder)
                    // Lifts the default width cap so the expanded search field can fill the
                    // toolbar.
                    maxWidth = Int.MAX_VALUE
                    setOnQueryTextFocusChangeListener { _, focused ->
                        if (focused) {
                            track(Action.ChildSelectorTappedSearchBar)
                        }
                    }

                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(newText: String?): Boolean {
                            // Submitting and every text change both filter, with a null query
                            // passed as an empty string; returning false keeps the SearchView's
                            // default handling.
                            userSelectorViewModel.filter(newText.orEmpty())
                            return false
                        }
                        override fun onQueryTextChange(newText: String?): Boolean {
                            userSelectorViewModel.filter(newText.orEmpty())
                            return false
                        }
                    })
                }
            }
        }

        viewModel.doneButtonVisible.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.done_button).isVisible = it
        }

        viewModel.doneButtonEnabled.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.done_button).isEnabled = it
        }

        binding.toolbar.menu.findItem(R.id.done_button).setOnMenuItemClickListener {
            userSelectorViewModel.doneTapped()
            true
        }

        // Toggles the whole bottom button container, not just the select-all button.
        viewModel.selectAllButtonShowEnabled.observe(overriddenViewLifecycleOwner) {
            binding.bottomButtonsContainer.isVisible = it
        }
        viewModel.selectAllButtonLabel.observe(overriddenViewLifecycleOwner) {
            binding.selectAllButton.text = it
        }
        binding.clearAllButton.setOnClickListener { userSelectorViewModel.clearAll() }
        binding.selectAllButton.setOnClickListener { userSelectorViewModel.selectAll() }

        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding.selectClassroom.text = it.unwrap()
        }
        binding.selectClassroom.setOnClickListener { viewModel.classroomSelectorTapped() }
        viewModel.showClassroomsPopupMenu.observe(overriddenViewLifecycleOwner) {
            it.showPopupMenu(binding.selectClassroom)
        }

        // One adapter is created per view, and data source changes feed it from here on. It is
        // attached to the recycler each time normalLayout emits a layout.
        val adapter = CommonAdapter(UserSelectorCell::class.java)
        userSelectorViewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
            // Pull-to-refresh is switched off for this list; the !! calls throw if the emitted
            // layout lacks either view.
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.isEnabled = false
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) {
            when (it) {
                // Dismiss pops back in the navigation graph, while DismissInitial ends the whole
                // host activity.
                EditorChildSelectorRoute.Dismiss -> findNavController().navigateUp()
                EditorChildSelectorRoute.DismissInitial -> requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Supplied by each subclass; everything above, including the state and routing overrides,
     * reads from it.
     */
    abstract val viewModel: EditorChildSelectorViewModel
}

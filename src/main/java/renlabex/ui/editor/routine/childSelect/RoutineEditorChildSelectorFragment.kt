/*
 * Connects a child-selector screen to its view model. Toolbar taps, button taps and search text go
 * to the view model's user selector. Observed values then show or hide the search field, the done
 * and select-all buttons and the classroom title, and fill the list. The view binding exists only
 * between onCreateView and onDestroyView, and each observer is tied to
 * overriddenViewLifecycleOwner. Back presses and route requests both go through the view model,
 * which picks between navigating up and finishing the activity.
 */
package renlabex.ui.editor.routine.childSelect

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
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.databinding.FragmentEditorRoutineChildSelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.common.childSelector.EditorChildSelectorRoute
import renlabex.ui.menu.showPopupMenu
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.utility.extension.unwrap

/**
 * Lets the user select children for the routine editor, with search filtering.
 */
@AndroidEntryPoint
class RoutineEditorChildSelectorFragment :
    Hilt_RoutineEditorChildSelectorFragment<StateViewModel>() {

    override val screenName = Screen.RoutineEditorChildSelector

    /**
     * Holds the binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentEditorRoutineChildSelectorBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, and so does the stateView getter
     * that depends on it.
     */
    private val binding: FragmentEditorRoutineChildSelectorBinding
        get() = _binding!!

    private val args by navArgs<RoutineEditorChildSelectorFragmentArgs>()

    /**
     * The delegate creates the Impl class but exposes it only through the
     * RoutineEditorChildSelectorViewModel type.
     */
    private val viewModel: RoutineEditorChildSelectorViewModel by viewModels<RoutineEditorChildSelectorViewModelImpl>()

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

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

        // Caps the root view's height when the screen is hosted in a dialog. For a 2000 px tall
        // display the cap is 1600 px, and the dialog_max_height dimension still wins if it is
        // smaller.
        if (args.nestedInDialog) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val height = displayMetrics.heightPixels
            val maxDialogHeight = (height * 0.8).toInt()
            view.layoutParams.height = min(
                maxDialogHeight,
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        binding.collectionOverviewToolbar.viewModel = viewModel.collectionsToolbarViewModel

        binding.toolbar.setNavigationOnClickListener {
            userSelectorViewModel.cancelTapped()
        }

        val searchEnabled = viewModel.searchEnabled
        // Runs on every emission, so each true value sets up the search view again and replaces
        // its earlier listeners.
        searchEnabled.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.search_bar).isVisible = it
            if (it) {
                val searchView = binding.toolbar.menu.findItem(R.id.search_bar).actionView as SearchView
                searchView.queryHint = getString(R.string.child_selector_search_placeholder)
                // Lifts the SearchView's width limit so the expanded field can span the toolbar.
                searchView.maxWidth = Integer.MAX_VALUE
                searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        Action.ChildSelectorTappedSearchBar.track()
                    }
                }
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        // A null query becomes an empty string, so the filter always gets a
                        // non-null value.
                        userSelectorViewModel.filter(query ?: "")
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        userSelectorViewModel.filter(newText ?: "")
                        return false
                    }
                })
            }
        }

        val doneButtonVisible = viewModel.doneButtonVisible
        doneButtonVisible.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.done_button).isVisible = it
        }

        val doneButtonEnabled = viewModel.doneButtonEnabled
        doneButtonEnabled.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.done_button).isEnabled = it
        }

        // The done item's visibility and enabled state come from the observers above, while this
        // listener only forwards the tap.
        binding.toolbar.menu.findItem(R.id.done_button).setOnMenuItemClickListener {
            userSelectorViewModel.doneTapped()
            // Returning true marks the menu click as handled so it is not passed on further.
            true
        }

        val selectAllButtonShowEnabled = viewModel.selectAllButtonShowEnabled
        selectAllButtonShowEnabled.observe(overriddenViewLifecycleOwner) {
            binding.selectAllButton.visibility = if (it) View.VISIBLE else View.GONE
        }

        val selectAllButtonLabel = viewModel.selectAllButtonLabel
        selectAllButtonLabel.observe(overriddenViewLifecycleOwner) {
            binding.selectAllButton.text = it
        }

        binding.clearAllButton.setOnClickListener {
            userSelectorViewModel.clearAll()
        }

        binding.selectAllButton.setOnClickListener {
            userSelectorViewModel.selectAll()
        }

        val title = viewModel.title
        title.observe(overriddenViewLifecycleOwner) {
            // The title is unwrapped before display; tapping the same view opens the classroom
            // selector.
            binding.selectClassroom.text = it.unwrap()
        }

        binding.selectClassroom.setOnClickListener {
            viewModel.classroomSelectorTapped()
        }

        val showClassroomsPopupMenu = viewModel.showClassroomsPopupMenu
        showClassroomsPopupMenu.observe(overriddenViewLifecycleOwner) {
            // Each emitted menu is shown anchored to the classroom title view.
            it.showPopupMenu(binding.selectClassroom)
        }

        // A single adapter is created per view and shared by the data-source observer and every
        // normalLayout emission.
        val adapter = CommonAdapter(UserSelectorCell::class.java, null)

        // Changes in the user selector's data source are pushed into the adapter for as long as
        // the view lifecycle is active.
        userSelectorViewModel.dataSource.observeChanges(
            overriddenViewLifecycleOwner,
            adapter
        )

        // Each emitted layout has its recycler view attached to the shared adapter, and its
        // swipe-to-refresh is disabled for this screen.
        normalLayout.observe(overriddenViewLifecycleOwner) { normalLayout ->
            normalLayout.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
            normalLayout.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.isEnabled = false
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            when (route) {
                is EditorChildSelectorRoute.Dismiss -> {
                    // A plain Dismiss pops this destination from the navigation stack.
                    this.findNavController().navigateUp()
                }
                is EditorChildSelectorRoute.DismissInitial -> {
                    // DismissInitial finishes the whole hosting activity instead of navigating up.
                    this.requireActivity().finish()
                }
            }
        }

        // Registered with the view lifecycle owner, so the callback goes away with the view. Back
        // presses then reach the view model rather than the default handling.
        this.requireActivity()
            .onBackPressedDispatcher
            .addCallback(overriddenViewLifecycleOwner) {
                dismissScreen()
            }
    }

    /**
     * Only tells the view model; the actual navigation happens when it emits a route.
     */
    fun dismissScreen() {
        viewModel.dismissRequested()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is paused before the superclass's onPause, which reverses the order used
        // in onResume.
        viewModel.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy.
        _binding = null
    }
}

/*
 * Shows a list of educators to pick from, either as a full screen or nested inside a dialog;
 * subclasses supply the view model and the nestedInDialog flag. User input from the toolbar,
 * search box and bottom buttons goes to the view model, while its LiveData sets the title, button
 * states, list contents and navigation. Each route event either dismisses the host or opens a
 * change-author confirmation through the direction class that matches nestedInDialog. The binding
 * exists only from onCreateView to onDestroyView.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.databinding.FragmentEducatorSelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

abstract class BaseStoryEducatorSelectorFragment : StatefulFragment<StateViewModel>() {
    private var _binding: FragmentEducatorSelectorBinding? = null
    /**
     * Throws if read outside that window, because _binding is set in onCreateView and cleared in
     * onDestroyView.
     */
    private val binding: FragmentEducatorSelectorBinding get() = _binding!!

    override val stateView get() = binding.stateView
    override val stateViewModel get() = viewModel.stateViewModel

    abstract val viewModel: BaseStoryEducatorSelectorViewModel
    /**
     * Decides which host is dismissed, whether the height is capped, and which direction class is
     * used for navigation.
     */
    abstract val nestedInDialog: Boolean

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEducatorSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.cancelTapped() }
        viewModel.title.observe(overriddenViewLifecycleOwner) { binding.toolbar.title = it }

        (binding.toolbar.menu.findItem(R.id.search_bar).actionView as SearchView).apply {
            queryHint = getString(R.string.story_educator_selector_search_placeholder)
            // Int.MAX_VALUE lets the expanded search field stretch across the toolbar instead of
            // stopping at the default width.
            maxWidth = Int.MAX_VALUE

            setOnQueryTextFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    // Tracks only when focus is gained; losing focus records nothing.
                    track(Action.EducatorSelectorTappedSearchBar)
                }
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A null query becomes an empty string, so filter always receives text.
                    // Returning false leaves the SearchView's default handling in place.
                    viewModel.filter(query ?: "")
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    viewModel.filter(newText ?: "")
                    return false
                }
            })
        }

        viewModel.saveButtonVisible.observe(overriddenViewLifecycleOwner) {
            // The save item is looked up again in each callback, and its visibility and enabled
            // state are driven by separate streams.
            binding.toolbar.menu.findItem(R.id.save_button).isVisible = it
        }
        viewModel.saveButtonEnabled.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.menu.findItem(R.id.save_button).isEnabled = it
        }
        binding.toolbar.menu.findItem(R.id.save_button).setOnMenuItemClickListener {
            viewModel.saveTapped()
            // Returning true marks the click as consumed.
            return@setOnMenuItemClickListener true
        }

        viewModel.selectAllButtonShowEnabled.observe(overriddenViewLifecycleOwner) {
            // GONE hides the whole bottom container, so the select-all and clear-all buttons
            // disappear together.
            binding.bottomButtonsContainer.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.selectAllButtonLabel.observe(overriddenViewLifecycleOwner) {
            binding.selectAllButton.text = it
        }
        binding.clearAllButton.setOnClickListener { viewModel.clearAll() }
        binding.selectAllButton.setOnClickListener { viewModel.selectAll() }

        if (nestedInDialog) {
            // Limit the dialog height to 80% of the screen or the dialog maximum, whichever is smaller
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val heightPixels = displayMetrics.heightPixels
            // Example: on a 2000 px display, 80% is 1600 px; if dialog_max_height resolves to 1200
            // px, the view gets 1200 px.
            view.layoutParams.height = minOf(
                (heightPixels * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        // One adapter is created per view, so every layout emitted by normalLayout gets the same
        // adapter that receives the dataSource changes.
        val dataAdapter = CommonAdapter(StoryEducatorSelectorStandardCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, dataAdapter)
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = dataAdapter
            it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.isEnabled = false
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { event ->
            val navController = findNavController()
            when (event) {
                is StoryEducatorSelectorRoute.Dismiss -> {
                    if (nestedInDialog) {
                        // If no DialogFragment ancestor is found, the safe call does nothing and
                        // no dismissal happens.
                        findParentDialogFragment()?.dismiss()
                    } else {
                        requireActivity().finish()
                    }
                }
                is StoryEducatorSelectorRoute.ConfirmChangeAuthor -> {
                    if (nestedInDialog) {
                        // The dialog host and the full-screen host use different generated
                        // direction classes, so each branch must match the graph the fragment was
                        // opened from. The chosen educator's display name is passed as the
                        // argument.
                        navController.navigate(ChangeAuthorEducatorSelectorDialogFragmentDirections.actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(event.displayName))
                    } else {
                        navController.navigate(ChangeAuthorEducatorSelectorFragmentDirections.actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(event.displayName))
                    }
                }
            }
        }

        // Registered with enabled = false, so it intercepts back presses only once something
        // enables it; after that, back goes through dismissScreen.
        requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner, false) {
            dismissScreen()
        }
    }

    /**
     * Returns the nearest DialogFragment ancestor, or null when the root is reached. Each pass
     * moves to the parent before testing it, so this fragment itself is never returned.
     */
    private fun findParentDialogFragment(): DialogFragment? {
        var fragment: Fragment? = this
        while (fragment != null) {
            fragment = fragment.parentFragment
            if (fragment is DialogFragment) {
                return fragment
            }
        }
        return null
    }

    fun dismissScreen() {
        // Only passes the request to the view model; nothing is closed here directly.
        viewModel.dismissRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference drops the destroyed view hierarchy, and any later binding access
        // throws.
        _binding = null
    }
}

/*
 * Shared screen for choosing educators from a filterable list. Subclasses supply the view model
 * and say whether the screen is hosted inside a dialog. onViewCreated sends toolbar, search, save
 * and bulk-selection events to the view model and observes its LiveData to update the toolbar and
 * bottom buttons. Cell lists from dataSource feed a CommonAdapter, which is attached to the
 * recycler view once the normal layout is delivered. Routes emitted by the view model make the
 * fragment dismiss itself or navigate to the change-author confirmation. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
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
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentEducatorSelectorBinding
import kotlin.math.min

abstract class BaseStoryEducatorSelectorFragment : StatefulFragment<StateViewModel>() {

    /**
     * The source of all screen state: the fragment forwards user actions to it and renders its
     * LiveData.
     */
    abstract val viewModel: BaseStoryEducatorSelectorViewModel

    /**
     * True when hosted inside a DialogFragment. It changes the view height, how Dismiss is handled
     * and which generated directions class builds the navigation action.
     */
    abstract val nestedInDialog: Boolean

    override fun getStateViewModel(): StateViewModel {
        return viewModel.stateViewModel
    }

    private var _binding: FragmentEducatorSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code running outside that
     * window must not touch it.
     */
    private val binding get() = _binding!!

    override fun getStateView(): StateView = binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEducatorSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.cancelTapped()
        }

        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding.toolbar.title = it
        }

        // The search menu item's action view must be a SearchView, or this cast throws.
        val searchView = binding.toolbar.menu.findItem(R.id.search_bar).actionView as SearchView
        searchView.queryHint = getString(R.string.story_educator_selector_search_placeholder)
        // Int.MAX_VALUE removes the default width cap so the expanded search field can span the
        // toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                track(Action.EducatorSelectorTappedSearchBar)
            }
        }
        // Both submit and every text change re-filter, so results follow typing. Returning false
        // leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.filter(query.orEmpty())
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.filter(newText.orEmpty())
                return false
            }
        })

        viewModel.saveButtonVisible.observe(overriddenViewLifecycleOwner) {
            val saveButton = binding.toolbar.menu.findItem(R.id.save_button)
            saveButton.isVisible = it
        }

        viewModel.saveButtonEnabled.observe(overriddenViewLifecycleOwner) {
            val saveButton = binding.toolbar.menu.findItem(R.id.save_button)
            saveButton.isEnabled = it
        }

        binding.toolbar.menu.findItem(R.id.save_button).setOnMenuItemClickListener {
            viewModel.saveTapped()
            // Returning true marks the menu click as consumed.
            true
        }

        viewModel.selectAllButtonShowEnabled.observe(overriddenViewLifecycleOwner) {
            binding.bottomButtonsContainer.isVisible = it
        }

        viewModel.selectAllButtonLabel.observe(overriddenViewLifecycleOwner) {
            binding.selectAllButton.text = it
        }

        binding.clearAllButton.setOnClickListener {
            viewModel.clearAll()
        }

        binding.selectAllButton.setOnClickListener {
            viewModel.selectAll()
        }

        // Inside a dialog, the height is the smaller of 80% of the screen height and
        // dialog_max_height. For example, a 2000 px screen gives 1600 px unless the dimension is
        // lower.
        if (nestedInDialog) {
            @Suppress("DEPRECATION") val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            requireActivity()
                .windowManager
                .defaultDisplay
                .getMetrics(metrics)
            val height = metrics.heightPixels

            view.layoutParams.height = min(
                (height * 0.8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }

        val adapter = CommonAdapter(StoryEducatorSelectorStandardCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        // The recycler view and refresh layout live in the state view's normal layout, so they are
        // wired only when that layout is delivered. Pull-to-refresh is switched off here.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            val recyclerView: RecyclerView = it.findViewById(R.id.recycler_view)
            recyclerView.adapter = adapter

            val swipeRefresh: RefreshLayout = it.findViewById(R.id.swipe_refresh)
            swipeRefresh.isEnabled = false
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->

            val controller = findNavController()
            when (route) {
                is StoryEducatorSelectorRoute.Dismiss -> {
                    // Nested: closes the nearest ancestor dialog, and does nothing if none is
                    // found. Otherwise the whole activity is finished.
                    if (nestedInDialog) {
                        findParentDialogFragment()?.dismiss()
                    } else {
                        requireActivity().finish()
                    }
                }

                is StoryEducatorSelectorRoute.ConfirmChangeAuthor -> {
                    // Both branches build the same action with displayName, but from the
                    // directions class of the graph that hosts this screen.
                    val actionId = if (nestedInDialog) {
                        ChangeAuthorEducatorSelectorDialogFragmentDirections
                            .actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
                                route.displayName
                            )
                    } else {
                        ChangeAuthorEducatorSelectorFragmentDirections
                            .actionChangeAuthorEducatorSelectorFragmentToChangeAuthorConfirmDialogFragment(
                                route.displayName
                            )
                    }
                    controller.navigate(actionId)
                }
            }
        }

        // Back press callback starts disabled
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(overriddenViewLifecycleOwner, false) {
                // If enabled, a back press is routed to dismissScreen instead of the default
                // handling. The callback is tied to the view lifecycle, so it is removed with the
                // view.
                dismissScreen()
            }
    }

    fun dismissScreen() {
        // Only notifies the view model. The screen itself closes only if a Dismiss route later
        // reaches the routeRequested observer.
        viewModel.dismissRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment instance may still live on, for example on
        // the back stack.
        _binding = null
    }

    // Walks up the parent fragments and returns the first dialog fragment found
    private fun findParentDialogFragment(): DialogFragment? {
        var parent: Fragment? = this
        // Starts from the parent, not from this fragment, so a DialogFragment subclass never
        // returns itself. The loop ends once parentFragment is null.
        do {
            parent = parent?.parentFragment
            if (parent is DialogFragment) {
                return parent
            }
        } while (parent != null)
        return null
    }
}

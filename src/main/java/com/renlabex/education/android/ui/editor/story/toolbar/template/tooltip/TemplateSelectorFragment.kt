/*
 * Shows a searchable list of story templates. Toolbar search text goes to the view model's filter,
 * and the view model's template data source feeds a CommonAdapter attached to the RecyclerView.
 * Cancel goes through the view model as a route request, and the routeRequested observer turns
 * that request into navigation. When the navigation args set nestedInDialog, the root view's
 * height is capped. The binding exists only between onCreateView and onDestroyView, so every view
 * access must happen inside that window.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentTemplateSelectorBinding
import androidx.recyclerview.widget.RecyclerView

class TemplateSelectorFragment : StatefulFragment<StateViewModel>() {

    override val screenName: Screen = Screen.TemplateSelector

    private var _binding: FragmentTemplateSelectorBinding? = null
    /**
     * This non-null accessor throws if it is used before onCreateView or after onDestroyView
     * clears _binding.
     */
    private val binding: FragmentTemplateSelectorBinding get() = _binding!!

    override val stateView: StateView get() = binding.stateView
    /**
     * StatefulFragment takes its state from the selector view model's own StateViewModel.
     */
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    private val args by navArgs<TemplateSelectorFragmentArgs>()
    private val viewModel: TemplateSelectorViewModel by viewModels<TemplateSelectorViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTemplateSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.apply {
                setNavigationOnClickListener {
                    track(Action.StoriesTemplateTappedCancel)

                    // Cancel does not navigate here. It asks the view model for Dismiss, and the
                    // routeRequested observer below then calls navigateUp.
                    viewModel.route(TemplateSelectorRoute.Dismiss)
                }

                val searchView = MenuItemCompat.getActionView(menu.findItem(R.id.search_bar)) as SearchView
                searchView.apply {
                    queryHint = getString(R.string.story_templates_search_placeholder)
                    // An unbounded max width lets the expanded search field use the full toolbar
                    // width.
                    maxWidth = Int.MAX_VALUE

                    setOnQueryTextFocusChangeListener { _, hasFocus ->
                        if (hasFocus) track(Action.StoriesTemplateTappedSearchBar)
                    }

                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(newText: String?): Boolean {
                            // A null query becomes an empty string. Returning false leaves the
                            // SearchView's default submit handling in place.
                            viewModel.filter(newText ?: "")

                            return false
                        }

                        override fun onQueryTextChange(newText: String?): Boolean {
                            // Filtering runs on every text change, not only on submit, so the list
                            // updates as the user types.
                            viewModel.filter(newText ?: "")

                            return false
                        }
                    })
                }
            }


            CommonAdapter<TemplateSelectorCell>(TemplateSelectorCell::class.java, null).also { adapter ->
                viewModel.templateDataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

                // The RecyclerView is looked up again each time a layout arrives, and the same
                // adapter is attached each time.
                normalLayout.observe(overriddenViewLifecycleOwner) { normalLayout ->
                    normalLayout.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                }
            }

            // Only Dismiss is handled, and it pops this destination off the back stack.
            viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
                when (route) {
                    is TemplateSelectorRoute.Dismiss -> findNavController().navigateUp()
                }
            }

            if (args.nestedInDialog) {
                val displayMetrics = DisplayMetrics()

                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

                val height = displayMetrics.heightPixels

                // 80% of height
                val maxHeight = (height * 0.8).toInt()
                val desiredHeight = minOf(maxHeight, resources.getDimensionPixelSize(R.dimen.dialog_max_height))

                // This sets the height on the root view's existing layout params.
                view.layoutParams.height = desiredHeight
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding drops references to the destroyed views. Any later use of binding
        // will throw.
        _binding = null
    }
}

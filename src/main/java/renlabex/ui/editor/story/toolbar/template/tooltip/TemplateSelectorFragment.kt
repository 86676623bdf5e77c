/*
 * Shows a searchable list of story templates, optionally sized to fit inside a dialog. Toolbar
 * search text flows into the view model's filter, and the view model's template data source feeds
 * a CommonAdapter. That adapter is attached to the recycler view of whatever layout normalLayout
 * emits. Route requests from the view model drive navigation, and cancelling sends a Dismiss route
 * that navigates up. The binding exists only between onCreateView and onDestroyView.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.databinding.FragmentTemplateSelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorRoute.Dismiss
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

internal class TemplateSelectorFragment : StatefulFragment<StateViewModel>() {

    private var _binding: FragmentTemplateSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentTemplateSelectorBinding get() = _binding!!

    override val stateView: StateView get() = binding.stateView
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    override val screenName: Screen = Screen.TemplateSelector
    private val viewModel: TemplateSelectorViewModel by viewModels<TemplateSelectorViewModelImpl>()
    private val args: TemplateSelectorFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplateSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.run {
            setNavigationOnClickListener {
                track(Action.StoriesTemplateTappedCancel)
                viewModel.route(Dismiss)
            }

            val searchItem = menu.findItem(R.id.search_bar)
            val searchView = MenuItemCompat.getActionView(searchItem) as SearchView

            searchView.queryHint = getString(R.string.story_templates_search_placeholder)
            // Lets the expanded search field use the whole toolbar width rather than a default
            // cap.
            searchView.maxWidth = Int.MAX_VALUE

            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) track(Action.StoriesTemplateTappedSearchBar)
            }

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submit and change both filter with the current text, with null treated as empty;
                // returning false leaves SearchView's default handling in place.
                override fun onQueryTextSubmit(newText: String?): Boolean {
                    viewModel.filter(newText ?: "")
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    viewModel.filter(newText ?: "")
                    return false
                }
            })
        }

        val adapter = CommonAdapter(TemplateSelectorCell::class.java)
        // Adapter updates follow data source changes only while overriddenViewLifecycleOwner is
        // active.
        viewModel.templateDataSource.observeChanges(overriddenViewLifecycleOwner, adapter)

        normalLayout.observe(overriddenViewLifecycleOwner,
                             androidx.lifecycle.Observer {
                                 // The recycler view is looked up in each emitted layout, and the
                                 // !! throws if that layout has no R.id.recycler_view.
                                 it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
                             })

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner,
                                         Observer {
                                             // Dismiss is the only route handled, and it pops this
                                             // destination.
                                             when (it) {
                                                 is Dismiss -> findNavController().navigateUp()
                                             }
                                         })

        // Inside a dialog, limit the height to 80% of the screen or the dialog maximum
        if (args.nestedInDialog) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

            // The root view's height takes the smaller of two values, for example min(1600,
            // dialog_max_height) on a 2000 px tall display.
            view.layoutParams.height = min(
                (metrics.heightPixels * .8).toInt(),
                resources.getDimensionPixelSize(R.dimen.dialog_max_height)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference here keeps the fragment from holding the destroyed view
        // hierarchy.
        _binding = null
    }

}

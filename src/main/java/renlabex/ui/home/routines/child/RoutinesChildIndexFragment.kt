/*
 * Shows a list of child routine cells for a chosen date, with a filter dropdown, a date field,
 * pull-to-refresh and a collection toolbar, all driven by LiveData from the view model. Each time
 * the view model's normal layout is emitted, the list adapter and refresh layout are attached to
 * that view and their observers are registered again. Routes requested by the view model become
 * navigation through this fragment or through the nearest ancestor HomeFragment. The binding is
 * only valid between onCreateView and onDestroyView, and every observer uses the view lifecycle
 * owner.
 */
package renlabex.ui.home.routines.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.databinding.FragmentRoutinesChildIndexBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.home.HomeFragment
import renlabex.ui.home.HomeFragmentDirections
import renlabex.ui.home.routines.event.RoutinesEventIndexType
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import renlabex.utility.extension.unwrap

class RoutinesChildIndexFragment : StatefulFragment<StateViewModel>() {

    private var _binding: FragmentRoutinesChildIndexBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val viewModel: RoutinesChildIndexViewModel by viewModels<RoutinesChildIndexViewModelImpl>()
    /**
     * Hands the same view model to the base class, so its routing and state handling share one
     * instance with this fragment.
     */
    override val commonRoutingViewModel: RoutinesChildIndexViewModel get() = viewModel
    override val stateView: StateView get() = binding.stateView
    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel
    override val screenName = Screen.RoutinesChildIndex

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRoutinesChildIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One adapter per view: it is fed by the data source right away but only attached to the
        // list once the normal layout is emitted.
        val adapter: CommonAdapter<RoutinesChildIndexCell> =
            CommonAdapter(RoutinesChildIndexCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // This can fire more than once, so every view lookup and adapter attachment is done
        // against the view it delivers.
        normalLayout.observe(overriddenViewLifecycleOwner()) { view ->
            val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)!!
            recyclerView.adapter = adapter

            fun scrollToTop() {
                binding.appBarLayout.setExpanded(true)
                recyclerView.scrollToPosition(0)
            }
            // Clearing first keeps repeated layout emissions from stacking observers, which would
            // run scrollToTop once per stale observer.
            viewModel.significantContentChange.removeObservers(overriddenViewLifecycleOwner())
            viewModel.significantContentChange.observe(overriddenViewLifecycleOwner()) { scrollToTop() }

            val refreshLayout: RefreshLayout = view.findViewById(R.id.swipe_refresh)!!
            refreshLayout.viewModel = viewModel.refreshViewModel
            // Same reason as above: one canRefresh observer per layout emission.
            viewModel.canRefresh.removeObservers(overriddenViewLifecycleOwner())
            viewModel.canRefresh.observe(overriddenViewLifecycleOwner()) { canRefresh ->
                refreshLayout.apply {
                    if (canRefresh) {
                        isEnabled = true
                    } else {
                        isRefreshing = false
                        isEnabled = false
                    }
                }
            }
        }

        // One listener is shared by the end icon and the text field, so both open the same date
        // flow.
        val onDateClicked = View.OnClickListener { viewModel.dateTapped() }
        binding.dateContainer.setEndIconOnClickListener(onDateClicked)
        binding.date.setOnClickListener(onDateClicked)

        binding.appBarLayout.layoutTransition.setAnimateParentHierarchy(false)
        binding.appBarLayoutWrapper.layoutTransition.setAnimateParentHierarchy(false)

        viewModel.dateString.observe(overriddenViewLifecycleOwner()) { dateString ->
            binding.date.setText(dateString)
        }

        // With the threshold this high, typed text never reaches it, so the list is not narrowed
        // by typing and only the full item list is offered.
        binding.filter.threshold = Int.MAX_VALUE
        val allCaseLabel = getString(R.string.routines_child_index_filter_all_case)
        viewModel.filters.observe(overriddenViewLifecycleOwner()) { filters ->
            val labels = listOf(allCaseLabel) + filters.map { it.label }
            binding.filter.setSimpleItems(labels.toTypedArray())
            // The listener is replaced on each emission so it captures the same filters list the
            // labels were built from.
            binding.filter.setOnItemClickListener { _, _, index: Int, _ ->
                track(Action.RoutinesChildIndexTappedFilterType)
                if (index == 0) {
                    viewModel.setFilter(null)
                    return@setOnItemClickListener
                }
                val descriptor = filters[index - 1].routineTypeDescriptor
                viewModel.setFilter(descriptor)
            }
        }
        viewModel.selectedFilter.observe(overriddenViewLifecycleOwner()) { selectedFilter ->
            var value: String = allCaseLabel
            val filter = selectedFilter.unwrap()
            if (filter != null) {
                val label = filter.label
                if (label != null) {
                    value = label
                }
            }
            binding.filter.setText(value, false)
        }

        viewModel.collectionsToolbarViewModel.observe(overriddenViewLifecycleOwner()) { model ->
            binding.collectionOverviewToolbar.viewModel = model
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            when (route) {
                is RoutinesChildIndexRoute.EventIndex -> {
                    // We will either navigate from this fragment directly
                    // if it is embedded in the `HomeFragment` master detail view
                    // or use the `HomeFragment` as an intermediary if it's not.
                    val home = findHomeFragment() ?: return@observe

                    // route.date is a pair whose first element is the date and whose second is its
                    // time zone.
                    val day = RoutinesEventIndexType.ChildDay(
                        childDescriptor = route.childDescriptor,
                        classroomDescriptor = route.classroomDescriptor,
                        date = route.date.first,
                        timeZone = route.date.second,
                        filterType = route.filterType,
                    )

                    // In master-detail mode the day opens as a dialog through this fragment's own
                    // nav graph; otherwise HomeFragment's controller pushes a full screen.
                    if (home.isInMasterDetailMode) {
                        val destination = RoutinesChildIndexFragmentDirections
                            .actionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(day)
                        findNavController().navigate(destination)
                        return@observe
                    }

                    val destination = HomeFragmentDirections.actionHomeFragmentToRoutinesEventChildDayFragment(day)
                    home.findNavController().navigate(destination)
                }
                is RoutinesChildIndexRoute.CreateRoutine -> {
                    // As with the event index, creation needs a HomeFragment ancestor or is
                    // silently skipped.
                    val home = findHomeFragment() ?: return@observe
                    val type = RoutinesEventEditorType.Create(
                        type = route.type,
                        children = route.children,
                        date = route.date.first,
                        timeZone = route.date.second,
                        classroom = route.classroom,
                    )
                    // The editor opens as an activity through a global action, with its type
                    // passed in the args bundle.
                    val args = EditorActivityArgs(EditorType.Routine(type)).toBundle()
                    home.findNavController().navigate(R.id.action_global_to_editorActivity, args)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is notified before the base pause runs, mirroring onResume, which
        // notifies it after.
        viewModel.onPause()
        super.onPause()
    }

    /**
     * Walks up the parent chain starting from the parent, so this fragment itself is never
     * returned; it stops at the nearest HomeFragment or returns null when the chain ends.
     */
    private fun findHomeFragment(): HomeFragment? {
        var fragment: Fragment? = this
        while (true) {
            fragment = fragment?.parentFragment
            if (fragment is HomeFragment) {
                return fragment
            }
            if (fragment == null) {
                return null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, since the fragment instance
        // can outlive its view.
        _binding = null
    }
}

/*
 * Shows a list of routines per child for a chosen date, with a date picker field, a type filter
 * dropdown and pull-to-refresh. The view model drives it: its data source feeds a shared adapter,
 * and its date, filter and toolbar values update the header views. Taps on the date or filter call
 * back into the view model, and its route requests become navigation. Navigation goes through the
 * nearest HomeFragment ancestor. The binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.databinding.FragmentRoutinesChildIndexBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.home.HomeFragment
import com.renlabex.education.android.ui.home.HomeFragmentDirections
import com.renlabex.education.android.ui.home.routines.event.RoutinesEventIndexType

class RoutinesChildIndexFragment : StatefulFragment<StateViewModel>() {
    private var _binding: FragmentRoutinesChildIndexBinding? = null

    private val viewModel: RoutinesChildIndexViewModel by viewModels<RoutinesChildIndexViewModelImpl>()

    override val commonRoutingViewModel: RoutinesChildIndexViewModel
        get() = viewModel

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val screenName: Screen = Screen.RoutinesChildIndex

    override val stateView: StateView
        get() = binding.stateView

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: FragmentRoutinesChildIndexBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRoutinesChildIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = CommonAdapter(RoutinesChildIndexCell::class.java, null)

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // The recycler and refresh views belong to the normal-state layout rather than the
        // binding, so they are looked up and wired only when that layout is delivered.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normalView ->
            with(normalView) {
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                recyclerView.adapter = adapter
                // After a significant content change, the app bar is expanded and the list jumps
                // to its first item so the new content is seen from the top.
                viewModel.significantContentChange.observe(overriddenViewLifecycleOwner()) {
                    binding.appBarLayout.setExpanded(true)
                    recyclerView.scrollToPosition(0)
                }

                findViewById<RefreshLayout>(R.id.swipe_refresh).apply {
                    setViewModel(viewModel.refreshViewModel)
                    // When refreshing becomes disallowed, any running spinner is stopped before
                    // the control is disabled so the indicator cannot stay stuck. Re-enabling only
                    // allows the gesture and does not start a refresh.
                    viewModel.canRefresh.observe(overriddenViewLifecycleOwner()) { canRefresh ->
                        if (!canRefresh) {
                            setRefreshing(false)
                            isEnabled = false
                        } else {
                            isEnabled = true
                        }
                    }
                }
            }
        }

        // The end icon and the text field share one listener, so both reach the same view model
        // action.
        val onDateClickListener = View.OnClickListener {
            viewModel.dateTapped()
        }

        with(binding) {
            dateContainer.setEndIconOnClickListener(onDateClickListener)
            date.setOnClickListener(onDateClickListener)
            // Layout transitions in these containers animate only their own children, not the
            // parent hierarchy.
            appBarLayout.layoutTransition.setAnimateParentHierarchy(false)
            appBarLayoutWrapper.layoutTransition.setAnimateParentHierarchy(false)
        }

        viewModel.dateString.observe(overriddenViewLifecycleOwner()) {
            binding.date.setText(it)
        }

        // The "all" choice is added at index 0, ahead of the view model's filters. Position 0
        // therefore means no filter, and position n maps to filters[n - 1]. For example, with
        // filters [A, B], tapping position 2 selects B.
        val filterAllCaseChoice = getString(R.string.routines_child_index_filter_all_case)
        binding.filter.apply {
            // Typed text never triggers suggestions; the field acts as a plain dropdown.
            threshold = Int.MAX_VALUE
            viewModel.filters.observe(overriddenViewLifecycleOwner()) { filters ->
                val allFiltersAndChoices = listOf(filterAllCaseChoice) + filters.map { it.label }
                setSimpleItems(allFiltersAndChoices.toTypedArray())

                // The listener is replaced on each emission, so it reads the same filters list
                // whose labels were just shown and the index mapping stays aligned.
                setOnItemClickListener { _, _, position, _ ->
                    track(Action.RoutinesChildIndexTappedFilterType)
                    if (position == 0) {
                        viewModel.setFilter(null)
                    } else {
                        viewModel.setFilter(filters[position - 1].routineTypeDescriptor)
                    }
                }
            }

            viewModel.selectedFilter.observe(overriddenViewLifecycleOwner()) {
                // A null selection shows the "all" label. Passing false sets the text without
                // filtering, so no suggestion popup opens.
                setText(it.unwrap()?.label ?: filterAllCaseChoice, false)
            }
        }

        viewModel.collectionsToolbarViewModel.observe(overriddenViewLifecycleOwner()) {
            binding.collectionOverviewToolbar.setViewModel(it)
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            when (route) {
                is RoutinesChildIndexRoute.EventIndex -> {
                    // If no HomeFragment ancestor exists, the route is dropped.
                    val homeFragment = findHomeFragment() ?: return@observe
                    val destination = RoutinesEventIndexType.ChildDay(
                        route.childDescriptor,
                        route.classroomDescriptor,
                        route.date.first,
                        route.date.second,
                        route.filterType
                    )
                    // In master-detail mode this fragment's own nav controller opens the day as a
                    // dialog. Otherwise the home fragment's controller pushes a full-screen
                    // destination.
                    if (homeFragment.isInMasterDetailMode) {
                        val action = RoutinesChildIndexFragmentDirections.actionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(destination)
                        findNavController().navigate(action)
                    } else {
                        val action = HomeFragmentDirections.actionHomeFragmentToRoutinesEventChildDayFragment(destination)
                        homeFragment.findNavController().navigate(action)
                    }
                }

                is RoutinesChildIndexRoute.CreateRoutine -> {
                    val homeFragment = findHomeFragment() ?: return@observe
                    // The editor opens through the home fragment's controller, with the creation
                    // data packed into the editor arguments bundle.
                    homeFragment.findNavController().navigate(R.id.action_global_to_editorActivity, EditorActivityArgs(
                        EditorType.Routine(
                            RoutinesEventEditorType.Create(route.type, route.children, route.date.first, route.date.second, route.classroom)
                        )
                    ).toBundle())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is told before super.onPause, mirroring onResume, which tells it after
        // super.onResume.
        viewModel.onPause()
        super.onPause()
    }

    /**
     * Starts at the direct parent, so this fragment itself is never matched. Returns the first
     * HomeFragment found up the chain, or null once parentFragment runs out.
     */
    private fun findHomeFragment(): HomeFragment? {
        var ancestor: Fragment? = this
        do {
            ancestor = ancestor?.parentFragment
            (ancestor as? HomeFragment)?.let { return it }
        } while (ancestor != null)
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference drops the destroyed view hierarchy. Any later use of binding
        // throws until the next onCreateView.
        _binding = null
    }
}

/*
 * Base fragment for routine event index screens, where each subclass supplies the view model. That
 * one view model also acts as the routing and state view model. When the view is created, the data
 * source is bound to a shared adapter. Each time the normal layout emits a view, that view's list
 * is wired to the adapter and to pagination, and its refresh layout is wired to the refresh model.
 * Route requests from the view model open the editor activity with either create or edit
 * arguments.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.paging.observePagination
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.routines.event.RoutinesEventIndexCell
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.home.HomeFragment

abstract class BaseRoutinesEventIndexFragment : StatefulFragment<StateViewModel>() {

    abstract val viewModel: RoutinesEventIndexViewModel

    override val commonRoutingViewModel: RoutinesEventIndexViewModel
        get() = viewModel

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created once per view creation and reused for every layout view emitted
        // below, so data-source changes keep reaching whichever list is current.
        val commonAdapter = CommonAdapter<RoutinesEventIndexCell>(RoutinesEventIndexCell::class.java, null)

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, commonAdapter)

        // This block runs on each emission of the normal layout, so every emitted view gets its
        // own adapter, pagination and refresh bindings.
        normalLayout.observe(overriddenViewLifecycleOwner) { view ->
            view.findViewById<RecyclerView>(R.id.recycler_view).let {
                it.adapter = commonAdapter
                it.observePagination(overriddenViewLifecycleOwner, viewModel.paginatedViewModel)
            }

            view.findViewById<RefreshLayout>(R.id.swipe_refresh)
                .also {
                    it.viewModel = viewModel.refreshViewModel
                    // A new canRefresh observer is registered per emitted layout. All of them are
                    // bound to the same view lifecycle owner.
                    viewModel.canRefresh.observe(overriddenViewLifecycleOwner) { canRefresh ->
                        it.isEnabled = canRefresh
                    }
                }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            // Inside the routines index graph, navigation goes through the home fragment's controller
            val navController = if (findNavController().graph.id == R.id.routines_index_navigation) {
                // If no HomeFragment ancestor exists, the route is dropped and nothing navigates.
                findHomeFragment()?.findNavController() ?: return@observe
            } else {
                findNavController()
            }

            // Create routes carry the full creation context: type, children, date, time zone and
            // classroom. Edit routes carry only the routine type and the existing event.
            when (route) {
                is RoutinesEventIndexRoute.CreateRoutine -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Routine(
                                RoutinesEventEditorType.Create(
                                    type = route.type,
                                    children = route.children,
                                    date = route.date,
                                    timeZone = route.timeZone,
                                    classroom = route.classroom,
                                )
                            )
                        ).toBundle()
                    )
                }

                is RoutinesEventIndexRoute.EditRoutine -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Routine(
                                RoutinesEventEditorType.Edit(
                                    routineType = route.type,
                                    event = route.event,
                                )
                            )
                        ).toBundle()
                    )
                }
            }
        }
    }

    /**
     * This walks up the parent chain recursively and returns the nearest HomeFragment ancestor,
     * never the fragment itself. For example, with the chain this → P → HomeFragment, P fails the
     * check, so the walk recurses from P and returns its parent. It returns null once a fragment
     * has no parent.
     */
    private fun findHomeFragment(from: Fragment? = this): HomeFragment? {
        val parent = from?.parentFragment
        if (parent is HomeFragment) return parent
        return parent?.let { findHomeFragment(it) }
    }
}

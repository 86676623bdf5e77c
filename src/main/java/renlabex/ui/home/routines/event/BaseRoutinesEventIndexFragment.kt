/*
 * Shows a paged list of routine events and sends its routes to the editor activity. Subclasses
 * supply `viewModel`, and the state, routing, data source, pagination and refresh wiring all read
 * from it. `onViewCreated` builds one adapter and attaches it to each layout that `normalLayout`
 * emits. Each route from `routeRequested` becomes a navigation to the editor, using the home
 * fragment's controller when this fragment sits inside the routines index graph.
 */
package renlabex.ui.home.routines.event

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.home.HomeFragment
import renlabex.ui.paging.observePagination
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.routines.event.RoutinesEventIndexCell
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

/**
 * A [StatefulFragment] for showing an index of routine events.
 */

abstract class BaseRoutinesEventIndexFragment : StatefulFragment<StateViewModel>() {

    /**
     * Read on each access, so the subclass's `viewModel` must be usable by the time the base class
     * reads state.
     */
    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val commonRoutingViewModel: RoutinesEventIndexViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One adapter per view creation, fed by the data source for the life of the view and
        // reused by every emission of `normalLayout` below.
        val adapter = CommonAdapter(RoutinesEventIndexCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        // This block can run more than once per view, and each run rewires the newly emitted
        // layout to the same adapter.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normal ->
            val recyclerView = normal.findViewById<RecyclerView>(R.id.recycler_view)!!
            recyclerView.adapter = adapter
            recyclerView.observePagination(
                overriddenViewLifecycleOwner(),
                viewModel.paginatedViewModel
            )

            // Likewise, the layout must contain `swipe_refresh`.
            val refreshLayout = normal.findViewById<RefreshLayout>(R.id.swipe_refresh)!!
            refreshLayout.viewModel = viewModel.refreshViewModel
            // Pull-to-refresh follows canRefresh for as long as the view lifecycle lasts, not only
            // at setup; the observer of a previous emission is removed first.
            viewModel.canRefresh.removeObservers(overriddenViewLifecycleOwner())
            viewModel.canRefresh.observe(overriddenViewLifecycleOwner()) { enabled ->
                refreshLayout.isEnabled = enabled
            }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            var controller = findNavController()
            // Inside the routines index graph, navigate via the enclosing home fragment instead
            if (controller.graph.id == R.id.routines_index_navigation) {
                // With no `HomeFragment` ancestor the route is dropped without navigating.
                controller = findHomeFragment()?.findNavController() ?: return@observe
            }
            when (route) {
                is RoutinesEventIndexRoute.CreateRoutine -> {
                    // A create route passes its type, children, date, time zone and classroom into
                    // the editor arguments as a bundle.
                    controller.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Routine(
                                RoutinesEventEditorType.Create(
                                    route.type,
                                    route.children,
                                    route.date,
                                    route.timeZone,
                                    route.classroom
                                )
                            )
                        ).toBundle()
                    )
                }
                is RoutinesEventIndexRoute.EditRoutine -> {
                    // An edit route passes only its type and event.
                    controller.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Routine(
                                RoutinesEventEditorType.Edit(route.type, route.event)
                            )
                        ).toBundle()
                    )
                }
            }
        }
    }

    abstract val viewModel: RoutinesEventIndexViewModel

    /**
     * Returns the nearest `HomeFragment` ancestor, or null once the top of the fragment tree is
     * reached.
     */
    private fun findHomeFragment(): HomeFragment? {
        var fragment: Fragment? = this
        // Each pass moves up one level before the check, so this fragment itself is never
        // returned. For example, with this inside a host fragment inside a `HomeFragment`, the
        // first pass checks the host and the second returns the home fragment.
        do {
            fragment = fragment?.parentFragment
            if (fragment is HomeFragment) {
                return fragment
            }
        } while (fragment != null)
        return null
    }
}

/*
 * Hosts the preview index list for a view model that also drives scrolling. The adapter is fed
 * from the view model's data source for the view lifecycle. Each time the normal layout is
 * delivered, its recycler view, pagination, swipe refresh, refresh availability and scroll target
 * are wired to that same view model.
 */
package renlabex.ui.preview

import android.os.Bundle
import android.view.View
import renlabex.R
import renlabex.ui.base.viewmodel.ScrollToChangeViewModel
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.observeChanges
import renlabex.ui.paging.observePagination
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

abstract class PreviewIndexFragment<T> : StatefulFragment<StateViewModel>() where T : PreviewIndexViewModel, T : ScrollToChangeViewModel {
    abstract val viewModel: T
    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback gives each cell a chance to adjust its span, which makes non-preview rows
        // full width in a grid.
        val adapter = CommonAdapter(PreviewIndexCell::class.java) { viewHolder: CommonViewHolder<PreviewIndexCell>, item: PreviewIndexCell ->
            item.adjustSpansIfNeeded(viewHolder)
        }

        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)

        normalLayout.observe(overriddenViewLifecycleOwner()) { normal ->
            val recyclerView = normal.findViewById<PreviewIndexRecyclerView>(R.id.recycler_view)!!
            recyclerView.adapter = adapter
            recyclerView.observePagination(overriddenViewLifecycleOwner(), viewModel.paginatedViewModel)
            val swipeRefresh = normal.findViewById<RefreshLayout>(R.id.swipe_refresh)!!
            swipeRefresh.viewModel = viewModel.refreshViewModel
            // Clearing earlier observers first leaves a single observer if the normal layout is
            // delivered again. Without it, old observers would keep updating a previous swipe
            // refresh or recycler view.
            viewModel.canRefresh.removeObservers(overriddenViewLifecycleOwner())
            viewModel.canRefresh.observe(overriddenViewLifecycleOwner()) {
                swipeRefresh.isEnabled = it
            }
            // This uses the same removal as above, so that only the newest recycler view follows
            // scrollToChange.
            viewModel.scrollToChange.removeObservers(overriddenViewLifecycleOwner())
            viewModel.scrollToChange.observe(overriddenViewLifecycleOwner()) {
                recyclerView.scrollToChange(it)
            }
        }
    }
}

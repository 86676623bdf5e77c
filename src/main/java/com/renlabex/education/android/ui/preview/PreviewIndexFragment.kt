/*
 * Base screen that shows a PreviewIndexViewModel's rows in a RecyclerView with pull-to-refresh and
 * pagination. Loading and error state are handed to StatefulFragment through the view model's
 * stateViewModel. One CommonAdapter is created per view and fed from dataSource. Each time a
 * normal layout is emitted, the recycler view and refresh layout found in it are wired to that
 * adapter and to the view model's pagination, refresh, canRefresh and scrollToChange streams.
 */
package com.renlabex.education.android.ui.preview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.paging.observePagination
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R

abstract class PreviewIndexFragment<T : PreviewIndexViewModel> : StatefulFragment<StateViewModel>() {

  abstract val viewModel: T

  override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The callback lets each bound row fix its own span, so pagination and error rows fill the
    // grid's width.
    val commonAdapter = CommonAdapter(PreviewIndexCell::class.java) { vH, item ->
      item.adjustSpansIfNeeded(vH)
    }

    // Tied to the view lifecycle owner, so adapter updates stop when the view is destroyed.
    observeChanges(viewModel.dataSource, overriddenViewLifecycleOwner, commonAdapter)

    normalLayout.observe(overriddenViewLifecycleOwner) { normalView ->
      val recyclerView = normalView.findViewById<PreviewIndexRecyclerView>(R.id.recycler_view)
      recyclerView.adapter = commonAdapter

      observePagination(recyclerView as RecyclerView, overriddenViewLifecycleOwner, viewModel.paginatedViewModel)

      val refreshLayout = normalView.findViewById<RefreshLayout>(R.id.swipe_refresh)
      refreshLayout.viewModel = viewModel.refreshViewModel

      // Registered inside the normalLayout callback, so each newly emitted normal view gets its
      // own observers.
      viewModel.canRefresh.observe(overriddenViewLifecycleOwner) { enabled -> refreshLayout.isEnabled = enabled }
      viewModel.scrollToChange.observe(overriddenViewLifecycleOwner) { recyclerView.scrollToChange(it) }
    }
  }
}

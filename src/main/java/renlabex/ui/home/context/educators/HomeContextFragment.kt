/*
 * Shows a dropdown for choosing a classroom above a list of user selector cells, with both driven
 * by the view model's live data. onCreateView inflates the binding. onViewCreated then builds and
 * wires the view model before it calls the superclass, so viewModel, which stateViewModel reads,
 * is already assigned by the time that call runs. setup observes the view model's outputs against
 * overriddenViewLifecycleOwner(), so they follow the view rather than the fragment. Taps in the
 * dropdown go to the tapped item and to analytics.
 */
package renlabex.ui.home.context.educators

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.databinding.FragmentHomeContextEducatorsBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.home.context.HomeContextViewModel
import renlabex.ui.refresh.RefreshLayout
import renlabex.ui.state.StateViewModel
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorItemView
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorItemViewAdapter
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class HomeContextFragment : Hilt_HomeContextFragment<StateViewModel>() {
  override val screenName = Screen.ContextSelector
  override val stateView get() = binding.stateView
  override val stateViewModel get() = viewModel.stateViewModel

  private lateinit var binding: FragmentHomeContextEducatorsBinding
  private lateinit var viewModel: HomeContextViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentHomeContextEducatorsBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * The order matters: viewModel is lateinit, so any read of stateViewModel before setup returns
   * would throw.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel = setup()
    super.onViewCreated(view, savedInstanceState)
  }

  private fun setup(): HomeContextViewModel {
    val viewModel: HomeContextViewModelImpl by viewModels()

    viewModel.activeClassroomName.observe(overriddenViewLifecycleOwner()) {
      // Passing false keeps the AutoCompleteTextView from filtering its list to the text being
      // set.
      binding.dropdownMenuEditText.setText(it.unwrap(), false)
    }

    // With one or no classrooms there is nothing to choose, so the whole dropdown is hidden.
    viewModel.hasMoreThanOneClassroom.observe(overriddenViewLifecycleOwner()) { hasMoreThanOneClassroom ->
      binding.dropdownMenu.isVisible = hasMoreThanOneClassroom
    }

    val adapter = ClassroomSelectorItemViewAdapter(requireContext())
    binding.dropdownMenuEditText.setAdapter(adapter)

    viewModel.classroomDataSource.observe(overriddenViewLifecycleOwner()) { classrooms ->
      adapter.classrooms = classrooms
    }

    binding.dropdownMenuEditText.setOnItemClickListener { parent, view, position, id ->
      track(Action.ClassroomIndexTappedRoomFilter)
      adapter.getItem(position).tapped()
      // The tapped row's displayed name is copied into the field, again without filtering, so the
      // choice shows at once instead of waiting for activeClassroomName.
      if (view is ClassroomSelectorItemView) binding.dropdownMenuEditText.setText(view.binding.name.text, false)
    }

    val dataAdapter = CommonAdapter(UserSelectorCell::class.java, null)
    viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), dataAdapter)

    // This runs for each layout that normalLayout emits: the shared adapter is attached and
    // pull-to-refresh is turned off. The !! makes it throw if the layout lacks either id.
    normalLayout.observe(overriddenViewLifecycleOwner()) {
      it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = dataAdapter
      it.findViewById<RefreshLayout>(R.id.swipe_refresh)!!.isEnabled = false
    }

    return viewModel
  }
}

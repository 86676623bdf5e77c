/*
 * Shows a classroom dropdown above a list of user-selector cells, with both driven by LiveData
 * from the view model. Classroom rows come from classroomDataSource into a
 * ClassroomSelectorItemViewAdapter. The field shows activeClassroomName, and the dropdown is
 * hidden unless there is more than one classroom. Tapping a row tracks an analytics action and
 * tells that row's item it was tapped. The cell list is bound through CommonAdapter, which is
 * attached to the recycler inside whichever layout normalLayout emits.
 */
package com.renlabex.education.android.ui.home.context

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.refresh.RefreshLayout
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentHomeContextBinding
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorItemView
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorItemViewAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeContextFragment : Hilt_HomeContextFragment<StateViewModel>() {
    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: FragmentHomeContextBinding? = null
    private val binding get() = _binding!!
    /**
     * Resolved through the HomeContextViewModelImpl class but used only through the
     * HomeContextViewModel type.
     */
    private val viewModel: HomeContextViewModel by viewModels<HomeContextViewModelImpl>()

    override val screenName: Screen = Screen.ContextSelector

    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeContextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing false as the second argument sets the text without filtering the dropdown list
        // against it.
        viewModel.activeClassroomName.observe(overriddenViewLifecycleOwner()) { activeClassroomName ->
            binding.dropdownMenuEditText.setText(activeClassroomName.unwrap(), false)
        }

        // With zero or one classroom the whole menu is hidden, so no selection can be made.
        viewModel.hasMoreThanOneClassroom.observe(overriddenViewLifecycleOwner()) { hasMoreThanOneClassroom ->
            binding.dropdownMenu.isVisible = hasMoreThanOneClassroom
        }

        // The same adapter instance serves the field, the classroom observer and the click
        // listener, so getItem(position) reads the list most recently passed to setClassrooms.
        ClassroomSelectorItemViewAdapter(requireContext()).apply {
            binding.dropdownMenuEditText.setAdapter(this)

            viewModel.classroomDataSource.observe(overriddenViewLifecycleOwner()) {
                setClassrooms(it)
            }

            binding.dropdownMenuEditText.setOnItemClickListener { _, view, position, _ ->
                track(Action.ClassroomIndexTappedRoomFilter)

                getItem(position).tapped()

                // The name is copied into the field only when the clicked row is a
                // ClassroomSelectorItemView; other row views leave the text unchanged.
                if (view is ClassroomSelectorItemView) {
                    binding.dropdownMenuEditText.setText(view.binding.name.text, false)
                }
            }
        }

        CommonAdapter<UserSelectorCell>(UserSelectorCell::class.java, null).apply {
            viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), this)

            // Each emitted layout gets this adapter attached and swipe-to-refresh disabled, so a
            // newly emitted layout is wired the same way.
            normalLayout.observe(overriddenViewLifecycleOwner()) {
                it.findViewById<RecyclerView>(R.id.recycler_view).adapter = this
                it.findViewById<RefreshLayout>(R.id.swipe_refresh).isEnabled = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

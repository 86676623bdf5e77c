/*
 * Shows the child-index variant of the routines event list. It supplies the inflated layout and a
 * child-index view model to the shared base fragment that drives the screen.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.databinding.FragmentRoutinesEventIndexBinding

class RoutinesEventChildIndexFragment : BaseRoutinesEventIndexFragment() {

    private var _binding: FragmentRoutinesEventIndexBinding? = null
    private val binding get() = _binding!!
    override val stateView: StateView get() = binding.stateView

    override val viewModel: RoutinesEventIndexViewModel
        by viewModels<RoutinesEventIndexChildIndexViewModel>()

    override val screenName: Screen = Screen.RoutinesEventIndex

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoutinesEventIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means the fragment holds no views after they are destroyed.
        // Reading binding or stateView before onCreateView or after this point throws.
        _binding = null
    }
}

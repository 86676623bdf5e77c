/*
 * Fragment for the child index of routines events: it inflates the event index layout and hands
 * its stateView to the base fragment. The binding exists only between onCreateView and
 * onDestroyView.
 */
package renlabex.ui.home.routines.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentRoutinesEventIndexBinding
import renlabex.ui.state.StateView

class RoutinesEventChildIndexFragment : BaseRoutinesEventIndexFragment() {

    override val screenName = Screen.RoutinesEventIndex

    /**
     * Creates the child-index view model but exposes it as the base type that the base fragment
     * expects.
     */
    override val viewModel: RoutinesEventIndexViewModel by viewModels<RoutinesEventIndexChildIndexViewModel>()

    private var _binding: FragmentRoutinesEventIndexBinding? = null
    /**
     * The !! throws if the binding is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override val stateView: StateView
        get() = binding.stateView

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
        // Cleared after super.onDestroyView so the fragment keeps no reference to views that have
        // been destroyed.
        _binding = null
    }
}

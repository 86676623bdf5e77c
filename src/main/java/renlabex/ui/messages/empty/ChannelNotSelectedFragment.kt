/*
 * Shows the placeholder screen for when no channel is selected. The fragment inflates its binding
 * in onCreateView, hands its view model to the embedded state content view in onViewCreated, and
 * drops the binding in onDestroyView.
 */
package renlabex.ui.messages.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentChannelNotSelectedBinding
import renlabex.ui.base.BaseFragment

class ChannelNotSelectedFragment : BaseFragment() {
    private val viewModel: ChannelNotSelectedViewModel by viewModels<ChannelNotSelectedViewModelImpl>()
    override val screenName: Screen = Screen.ChannelNotSelected

    private var _binding: FragmentChannelNotSelectedBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; at any other time it throws a
     * NullPointerException.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChannelNotSelectedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stateContentView.root.viewModel = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}

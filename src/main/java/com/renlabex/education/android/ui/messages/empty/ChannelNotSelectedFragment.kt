/*
 * Shows a fixed empty state saying that no channel is selected. The fragment inflates its layout
 * and passes the view model to the embedded state content view, which renders the image, title,
 * subtitle and action.
 */
package com.renlabex.education.android.ui.messages.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.education.android.databinding.FragmentChannelNotSelectedBinding

class ChannelNotSelectedFragment : BaseFragment() {

    /**
     * The field is typed as the interface, while viewModels creates the Impl class.
     */
    private val viewModel: ChannelNotSelectedViewModel by viewModels<ChannelNotSelectedViewModelImpl>()

    override val screenName: Screen = Screen.ChannelNotSelected

    private var _binding: FragmentChannelNotSelectedBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView, and the !! throws if it is
     * read outside that window.
     */
    private val binding: FragmentChannelNotSelectedBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChannelNotSelectedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stateContentView.root.setViewModel(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy, because the fragment can
        // outlive its view.
        _binding = null
    }
}

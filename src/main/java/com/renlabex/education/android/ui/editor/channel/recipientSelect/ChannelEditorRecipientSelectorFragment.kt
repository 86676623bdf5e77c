/*
 * Hosts a recipient-picking screen inside the channel editor flow, binding the toolbar submit
 * item, system back, a search bar and a recycler list to its own view model and reacting to the
 * routes that view model emits. A confirmed selection arrives through updateSelectedRecipients and
 * is handed to the editor's graph-scoped view model. The fragment then routes Dismiss, which pops
 * back. The toolbar arrow and system back both go through dismissRequested, so the view model
 * chooses between Dismiss and DismissInitial.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.ui.cell.observeChanges
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentEditorRecipientSelectorBinding
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModel
import com.renlabex.education.android.ui.editor.channel.ChannelEditorViewModelImpl

class ChannelEditorRecipientSelectorFragment : StatefulFragment<StateViewModel>() {

    override val screenName: Screen
        get() = Screen.ChannelEditorRecipientSelector

    private var _binding: FragmentEditorRecipientSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the channel_editor_navigation graph, so it is shared with the other screens of
     * that graph and outlives this fragment; this is how the selection reaches the editor.
     */
    private val parentViewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)
    /**
     * Fragment-scoped, so its state goes away with this screen.
     */
    private val viewModel: ChannelEditorRecipientSelectorViewModel by viewModels<ChannelEditorRecipientSelectorViewModelImpl>()

    override val commonRoutingViewModel: ChannelEditorRecipientSelectorViewModel
        get() = viewModel

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel
    override val stateView: StateView
        get() = binding.stateView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditorRecipientSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar
        binding.toolbar.setNavigationOnClickListener { dismissScreen() }
        val submitMenuItem = binding.toolbar.menu.findItem(R.id.positive_button)
        // Submit stays enabled only while isSubmitEnabled says so; a tap just calls doneTapped and
        // returns true to consume the click.
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner()) { enabled ->
            submitMenuItem.isEnabled = enabled
        }
        submitMenuItem.setOnMenuItemClickListener {
            viewModel.doneTapped()
            true
        }

        // Back Navigation
        requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner()) {
            dismissScreen()
        }

        // Contents
        val adapter = CommonAdapter(ChannelEditorRecipientCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner(), adapter)
        // The RecyclerView lives inside the layout that normalLayout emits, so the adapter is
        // attached each time that layout arrives.
        normalLayout.observe(overriddenViewLifecycleOwner()) { layoutView ->
            layoutView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }
        binding.searchView.root.viewModel = viewModel.searchViewModel

        // Routing
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            if (route is ChannelEditorRecipientSelectorRoute.Dismiss) {
                // Dismiss only pops this destination, while DismissInitial finishes the whole
                // activity.
                findNavController().navigateUp()
            } else if (route is ChannelEditorRecipientSelectorRoute.DismissInitial) {
                requireActivity().finish()
            }

        }
        // The parent is updated before routing Dismiss, so the editor already holds the new
        // selection when it shows again.
        viewModel.updateSelectedRecipients.observe(overriddenViewLifecycleOwner()) { updated ->
            parentViewModel.updateSelectedRecipients(updated)
            viewModel.route(ChannelEditorRecipientSelectorRoute.Dismiss)
        }
    }

    fun dismissScreen() {
        viewModel.dismissRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the dead view hierarchy is not kept referenced.
        _binding = null
    }
}

/*
 * Shows a searchable list of recipients for the channel editor and passes the chosen ones back to
 * the editor's shared view model. The fragment ties its toolbar, back press, search view and list
 * to its own view model. That view model supplies the list data, whether submit is enabled, and
 * route events. When it emits the selected recipients, the fragment gives them to the parent view
 * model and then routes a dismiss. Dismiss pops the navigation stack, while DismissInitial
 * finishes the whole activity.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentEditorRecipientSelectorBinding
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.cell.observeChanges
import renlabex.ui.editor.channel.ChannelEditorViewModel
import renlabex.ui.editor.channel.ChannelEditorViewModelImpl
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment

class ChannelEditorRecipientSelectorFragment : StatefulFragment<StateViewModel>() {

    /**
     * Scoped to the channel_editor_navigation graph, so this instance is shared with the other
     * screens in that graph and outlives this fragment.
     */
    private val parentViewModel: ChannelEditorViewModel by hiltNavGraphViewModels<ChannelEditorViewModelImpl>(R.id.channel_editor_navigation)
    private val viewModel: ChannelEditorRecipientSelectorViewModel by viewModels<ChannelEditorRecipientSelectorViewModelImpl>()

    override val screenName = Screen.ChannelEditorRecipientSelector

    private var _binding: FragmentEditorRecipientSelectorBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditorRecipientSelectorBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.dismissRequested() }
        // The submit menu item is enabled according to isSubmitEnabled; tapping it reports
        // doneTapped and returns true to consume the click.
        val positiveButton = binding.toolbar.menu.findItem(R.id.positive_button)
        viewModel.isSubmitEnabled.observe(overriddenViewLifecycleOwner) { isEnabled ->
            positiveButton.isEnabled = isEnabled
        }
        positiveButton.setOnMenuItemClickListener {
            viewModel.doneTapped()
            true
        }
        // System back goes through the view model rather than popping the stack directly, so it
        // takes the same path as the toolbar's navigation icon.
        requireActivity().onBackPressedDispatcher.addCallback(overriddenViewLifecycleOwner) { dismissScreen() }

        val adapter = CommonAdapter(ChannelEditorRecipientCell::class.java, null)
        viewModel.dataSource.observeChanges(overriddenViewLifecycleOwner, adapter)
        // The RecyclerView is looked up in each layout that normalLayout emits, and the same
        // adapter is attached every time.
        normalLayout.observe(overriddenViewLifecycleOwner) {
            it.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        }

        binding.searchView.root.viewModel = viewModel.searchViewModel

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            when (route) {
                is ChannelEditorRecipientSelectorRoute.Dismiss -> findNavController().navigateUp()
                is ChannelEditorRecipientSelectorRoute.DismissInitial -> requireActivity().finish()
            }
        }
        // The parent is updated first, so the selection is stored before the Dismiss route
        // navigates away.
        viewModel.updateSelectedRecipients.observe(overriddenViewLifecycleOwner) { selectedRecipients ->
            parentViewModel.updateSelectedRecipients(selectedRecipients)
            viewModel.route(ChannelEditorRecipientSelectorRoute.Dismiss)
        }
    }

    override val stateViewModel: StateViewModel get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    override val commonRoutingViewModel: ChannelEditorRecipientSelectorViewModel
        get() = viewModel

    fun dismissScreen() {
        viewModel.dismissRequested()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}

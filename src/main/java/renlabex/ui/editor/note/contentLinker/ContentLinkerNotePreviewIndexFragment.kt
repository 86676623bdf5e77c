/*
 * Shows a preview index screen inside the content linker flow and wires its own view model to the
 * linker view model shared across the navigation graph. The centre and child context flows in from
 * the linker view model. The selected items are handed over as a source, and item selections flow
 * back out as toggles on the linker view model.
 */
package renlabex.ui.editor.note.contentLinker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentPreviewIndexBinding
import renlabex.ui.preview.PreviewIndexFragment
import renlabex.ui.state.StateView

class ContentLinkerNotePreviewIndexFragment :
    PreviewIndexFragment<ContentLinkerPreviewIndexViewModel>() {

    // Shared with the other screens of the content linker navigation graph
    private val linkerViewModel: ContentLinkerViewModel by
        hiltNavGraphViewModels<ContentLinkerViewModelImpl>(R.id.content_linker_navigation)
    /**
     * Scoped to this fragment only, while the selection state lives in linkerViewModel.
     */
    override val viewModel: ContentLinkerPreviewIndexViewModel by viewModels<ContentLinkerNotesViewModelImpl>()

    override val screenName = Screen.ContentLinkerPreviewIndex

    private var binding: FragmentPreviewIndexBinding? = null
    /**
     * Throws if read while binding is null, meaning before onCreateView or after onDestroyView.
     */
    override val stateView: StateView
        get() = binding!!.stateView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentPreviewIndexBinding.inflate(inflater, container, false)
        .also { this.binding = it }
        .root

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each context change from the linker is pushed into this screen's view model, for as long
        // as the view lifecycle is active.
        linkerViewModel.centreChildContext.observe(overriddenViewLifecycleOwner) { (centre, child) ->
            viewModel.setContext(centre, child)
        }
        viewModel.setSelectedSource(linkerViewModel.rawSelectedItemsObservable)
        // Selections go back to linkerViewModel, which also supplies the selected source passed in
        // just above.
        viewModel.selectedItem.observe(overriddenViewLifecycleOwner) { (kind, item) ->
            linkerViewModel.toggleItem(kind, item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view hierarchy is not held after the view is gone; stateView must not be
        // read after this point.
        binding = null
    }
}

/*
 * Shows a preview index within the content linker flow and bridges it to the flow-wide linker view
 * model. The centre and child context flows from the linker view model into this screen's view
 * model, and the linker's selected-items stream becomes this screen's selection source. Items this
 * screen reports as selected go back to the linker through toggleItem.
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

class ContentLinkerStoryPreviewIndexFragment :
    PreviewIndexFragment<ContentLinkerPreviewIndexViewModel>() {

    /**
     * Scoped to the content_linker_navigation graph, so every destination in that graph shares
     * this instance.
     */
    private val linkerViewModel: ContentLinkerViewModel by hiltNavGraphViewModels<ContentLinkerViewModelImpl>(R.id.content_linker_navigation)
    /**
     * Scoped to this fragment alone.
     */
    override val viewModel: ContentLinkerPreviewIndexViewModel by viewModels<ContentLinkerStoriesViewModelImpl>()

    override val screenName: Screen = Screen.ContentLinkerPreviewIndex

    private var binding: FragmentPreviewIndexBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    override val stateView: StateView get() = binding!!.stateView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPreviewIndexBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linkerViewModel.centreChildContext.observe(overriddenViewLifecycleOwner()) { (centre, child) ->
            viewModel.setContext(centre, child)
        }

        // selection
        viewModel.setSelectedSource(linkerViewModel.rawSelectedItemsObservable)

        // Sends choices back to the linker, which closes the loop with the selection source set
        // above.
        viewModel.selectedItem.observe(overriddenViewLifecycleOwner()) { (type, preview) ->
            linkerViewModel.toggleItem(type, preview)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }
}

/*
 * Displays the preview index inside the content linker flow and wires it to a linker view model
 * shared across that navigation graph. When the view is created, the linker's centre and child
 * context and its selected-items stream flow into this screen's own view model. Items picked here
 * flow back as toggles on the linker.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentPreviewIndexBinding
import com.renlabex.education.android.ui.preview.PreviewIndexFragment

class ContentLinkerStoryPreviewIndexFragment : PreviewIndexFragment<ContentLinkerPreviewIndexViewModel>() {

    override val viewModel: ContentLinkerPreviewIndexViewModel by viewModels<ContentLinkerStoriesViewModelImpl>()
    /**
     * Scoped to the content_linker_navigation graph, so screens in that graph share this instance
     * and its selection state.
     */
    private val linkerViewModel: ContentLinkerViewModel by hiltNavGraphViewModels<ContentLinkerViewModelImpl>(R.id.content_linker_navigation)

    private var _binding: FragmentPreviewIndexBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    override val stateView: StateView get() = binding.stateView
    override val screenName: Screen get() = Screen.ContentLinkerPreviewIndex

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPreviewIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new centre and child pair re-scopes this screen's view model, so it follows context
        // changes made anywhere in the linker flow.
        linkerViewModel.centreChildContext.observe(overriddenViewLifecycleOwner()) { (centre, child) ->
            viewModel.setContext(centre, child)
        }
        viewModel.setSelectedSource(linkerViewModel.rawSelectedItemsObservable)
        // Closes the loop: a pick here toggles the shared selection, which comes back through the
        // source set on the line above.
        viewModel.selectedItem.observe(overriddenViewLifecycleOwner()) { (type, item) -> linkerViewModel.toggleItem(type, item) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not retained while the fragment itself lives
        // on.
        _binding = null
    }
}

/*
 * Shows the preview index inside the content-linker flow and connects its own list view model to a
 * linker view model that is shared across the content_linker_navigation graph. When the view is
 * created, the fragment pushes the linker's centre and child context into the list. It also hands
 * the list the linker's stream of selected items, and sends each item the list reports as selected
 * back to toggleItem. The binding exists only between onCreateView and onDestroyView.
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

class ContentLinkerNotePreviewIndexFragment :
    PreviewIndexFragment<ContentLinkerPreviewIndexViewModel>() {

    override val screenName: Screen
        get() = Screen.ContentLinkerPreviewIndex

    /**
     * viewModels scopes this view model to the fragment, while linkerViewModel is scoped to the
     * navigation graph, so other screens in that graph share the same linker state.
     */
    override val viewModel: ContentLinkerPreviewIndexViewModel by viewModels<ContentLinkerNotesViewModelImpl>()

    private val linkerViewModel: ContentLinkerViewModel by
    hiltNavGraphViewModels<ContentLinkerViewModelImpl>(R.id.content_linker_navigation)

    private var _binding: FragmentPreviewIndexBinding? = null
    /**
     * The binding throws if read before onCreateView or after onDestroyView, and stateView reads
     * through it.
     */
    private val binding get() = _binding!!
    override val stateView: StateView
        get() = binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreviewIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linkerViewModel.centreChildContext
            .observe(overriddenViewLifecycleOwner) { (centre, child) ->
                viewModel.setContext(centre, child)
            }

        // Selection state stays in the linker: the list reads the linker's stream, and each tap
        // returns through toggleItem below.
        viewModel.setSelectedSource(linkerViewModel.rawSelectedItemsObservable)
        viewModel.selectedItem
            .observe(overriddenViewLifecycleOwner) { (itemType, item) ->
                linkerViewModel.toggleItem(itemType, item)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}

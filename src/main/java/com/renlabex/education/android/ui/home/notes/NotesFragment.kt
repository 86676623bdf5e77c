/*
 * Notes index screen built on PreviewIndexFragment. It inflates the preview-index layout and
 * creates its view model in onCreate. Once the view exists, it turns each requested NotesRoute
 * into navigation to the editor or show activity, with the note descriptor in the arguments
 * bundle. The view model is held from onCreate to onDestroy and the binding from onCreateView to
 * onDestroyView, so code reading them must run inside those spans.
 */
package com.renlabex.education.android.ui.home.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.databinding.FragmentPreviewIndexBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.preview.PreviewIndexFragment
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType

class NotesFragment : PreviewIndexFragment<NotesViewModel>() {

    override val screenName: Screen = Screen.NotesIndex

    /**
     * Throws if read before onCreate or after onDestroy, because the backing field is null then.
     */
    override val viewModel: NotesViewModel get() = _viewModel!!

    /**
     * Valid only between onCreateView and onDestroyView, and stateView reads through it too.
     */
    private val binding get() = _binding!!

    override val stateView: StateView get() = binding.stateView

    private var _viewModel: NotesViewModel? = null

    private var _binding: FragmentPreviewIndexBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the lazy viewModels delegate at once, so the fragment-scoped NotesViewModelImpl is
        // held as the interface type from here on.
        _viewModel = viewModels<NotesViewModelImpl>().value
    }

    override fun onDestroy() {
        _viewModel = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentPreviewIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) {
            val navController = findNavController()
            // One branch per NotesRoute subclass, so a new route type needs its own navigation
            // here.
            when (it) {
                is NotesRoute.EditNote -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            editorType = EditorType.Note(
                                type = NoteEditorType.Edit(it.noteDescriptor),
                            ),
                        ).toBundle(),
                    )
                }
                is NotesRoute.ShowNote -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            showType = ShowType.Note(
                                type = NoteShowType(it.noteDescriptor),
                            ),
                        ).toBundle(),
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is destroyed, so the fragment does not keep the old view hierarchy
        // while it outlives it.
        _binding = null
    }
}

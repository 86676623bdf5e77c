/*
 * Runs the notes preview index screen: it inflates the shared preview-index layout, gets a
 * NotesViewModelImpl in onCreate and exposes it as the NotesViewModel interface. It turns each
 * route the view model requests into navigation to the editor or show activity. The view model
 * reference lasts from onCreate to onDestroy. The view binding lasts only from onCreateView to
 * onDestroyView.
 */
package renlabex.ui.home.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.note.show.NoteShowType
import renlabex.databinding.FragmentPreviewIndexBinding
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.preview.PreviewIndexFragment
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.state.StateView

class NotesFragment : PreviewIndexFragment<NotesViewModel>() {

    private var _binding: FragmentPreviewIndexBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView, when _binding is null.
     */
    private val binding get() = checkNotNull(_binding)

    private var _viewModel: NotesViewModel? = null
    override val viewModel: NotesViewModel
        get() = checkNotNull(_viewModel)

    override val screenName = Screen.NotesIndex
    override val stateView: StateView get() = binding.stateView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading value at once creates or fetches the fragment-scoped view model here, so it is
        // ready before onViewCreated reads it.
        _viewModel = viewModels<NotesViewModelImpl>().value
    }

    override fun onDestroy() {
        _viewModel = null
        super.onDestroy()
    }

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
        // Each route subtype maps to a global navigation action. The note descriptor is passed in
        // that activity's generated args bundle.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { routeRequested ->
            val navController = findNavController()
            when (routeRequested) {
                is NotesRoute.EditNote -> {
                    // Edit requests nest the descriptor as EditorType.Note(NoteEditorType.Edit).
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Note(NoteEditorType.Edit(routeRequested.noteDescriptor))
                        ).toBundle()
                    )
                }
                is NotesRoute.ShowNote -> {
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Note(NoteShowType(routeRequested.noteDescriptor))
                        ).toBundle()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding does not outlive the destroyed view.
        _binding = null
    }
}

/*
 * Shows a note and turns each route that the view model emits into a navigation step: going up or
 * finishing the activity, delete and error dialogs, the editor, another show screen, the media
 * viewer, or an external document viewer. The view model is obtained through Hilt and scoped to
 * the note_show_navigation graph, so other destinations in that graph can share the same instance.
 * The binding exists only between onCreateView and onDestroyView. Routes are observed on
 * overriddenViewLifecycleOwner once super.onViewCreated has run.
 */
package renlabex.ui.show.variant.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreviewType
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.story.show.StoryShowType
import renlabex.databinding.FragmentShowBinding
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.media.show.MediaShowActivityArgs
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.BaseErrorDialogFragmentArgs
import renlabex.ui.show.BaseShowFragment
import renlabex.ui.show.BaseShowViewModel
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.utility.intent.UriHandler

class NoteShowFragment : BaseShowFragment<BaseShowViewModel>() {
  override val viewModel: NoteShowViewModel by hiltNavGraphViewModels<NoteShowViewModelImpl>(R.id.note_show_navigation)

  override val screenName = Screen.NoteShow

  /**
   * Nullable so the fragment does not hold the view hierarchy after onDestroyView; binding unwraps
   * it with !! and throws if it is read while null.
   */
  private var _binding: FragmentShowBinding? = null
  override val binding get() = _binding!!
  override val stateView get() = binding.stateView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    _binding = FragmentShowBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
      val navController = findNavController()
      // Dialog routes pass their data as a bundle from the matching Args class; for example,
      // DeleteDialog writes route.type under "type", which
      // NoteShowDeleteDialogFragmentArgs.fromBundle reads back.
      when (route) {
        NoteShowRoute.Dismiss -> {
          // navigateUp returns false when this graph has no earlier destination, such as when the
          // note screen is the first screen of the activity, and the activity is then finished
          // instead.
          val navigatedUp = navController.navigateUp()

          if (!navigatedUp) {
            requireActivity().finish()
          }
        }
        is NoteShowRoute.DeleteDialog ->
          navController.navigate(
            R.id.action_noteShowFragment_to_showDeleteDialogFragment,
            NoteShowDeleteDialogFragmentArgs(route.type).toBundle(),
          )
        is NoteShowRoute.EditNote ->
          navController.navigate(
            R.id.action_global_to_editorActivity,
            EditorActivityArgs(EditorType.Note(NoteEditorType.Edit(route.noteDescriptor))).toBundle(),
          )
        is NoteShowRoute.ShowLinkedPost -> {
          // The preview type picks the destination: stories and notes both open the show activity
          // with the matching ShowType, and unknown previews are ignored.
          when (val type = route.type) {
            is LinkedPostPreviewType.Story ->
              navController.navigate(
                R.id.action_global_to_showActivity,
                ShowActivityArgs(
                  ShowType.Story(StoryShowType(type.storyDescriptor)),
                ).toBundle(),
              )
            is LinkedPostPreviewType.Note ->
              navController.navigate(
                R.id.action_global_to_showActivity,
                ShowActivityArgs(
                  ShowType.Note(NoteShowType(type.noteDescriptor)),
                ).toBundle(),
              )
            is LinkedPostPreviewType.Unknown -> {
              // Unknown linked posts can't be opened
            }
          }
        }
        is NoteShowRoute.ShowMedia -> {
          // The media list and start index from the route are passed to the media activity as its
          // argument bundle.
          navController.navigate(R.id.action_global_to_mediaShow, MediaShowActivityArgs(MediaShowType(route.media, route.startIndex)).toBundle())
        }
        is NoteShowRoute.ViewDocument -> {
          // UriHandler gets the document URL, content type and file name, and launch reports
          // whether anything opened it; only a successful launch is tracked, and otherwise the
          // user sees a long toast.
          val launched = UriHandler(
            requireContext(),
            route.url.toUri(),
            route.contentType,
            route.fileName,
          ).launch()

          if (launched) {
            track(Action.ViewedDocument)
          } else {
            Toast
              .makeText(
                requireActivity(),
                R.string.view_document_failed,
                Toast.LENGTH_LONG,
              ).show()
          }
        }
        is NoteShowRoute.DeleteResponse ->
          navController.navigate(
            R.id.action_noteShowFragment_to_noteShowResponseDeleteDialogFragment,
            NoteShowResponseDeleteDialogFragmentArgs(route.type, route.responseDescriptor).toBundle(),
          )
        is NoteShowRoute.DeleteErrorDialog ->
          navController.navigate(
            R.id.action_noteShowFragment_to_errorDialogFragment,
            BaseErrorDialogFragmentArgs(route.error).toBundle(),
          )
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared after super so the destroyed views are released; any later access to binding throws.
    _binding = null
  }
}

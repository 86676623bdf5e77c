/*
 * Shows a single note and turns each navigation request from the note view model into a concrete
 * action. The view binding is created in onCreateView and cleared in onDestroyView, so the binding
 * and stateView getters are only valid between those two calls. After the base setup in
 * onViewCreated, the fragment observes the view model's route stream. For each route it navigates
 * to a dialog, the editor, another show screen or the media viewer, opens a document through a URI
 * handler, or leaves the screen.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.utility.intent.UriHandler
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreviewType
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.databinding.FragmentShowBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.media.show.MediaShowActivityArgs
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.BaseErrorDialogFragmentArgs
import com.renlabex.education.android.ui.show.BaseShowFragment
import com.renlabex.education.android.ui.show.BaseShowViewModel
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType

class NoteShowFragment : BaseShowFragment<BaseShowViewModel>() {

    /**
     * Backing field for the view binding; it is null whenever the fragment has no view.
     */
    private var _binding: FragmentShowBinding? = null

    /**
     * Scoped to the note_show_navigation graph, so every destination in that graph that asks for
     * this view model gets the same instance while the graph stays on the back stack.
     */
    override val viewModel: NoteShowViewModel by hiltNavGraphViewModels(R.id.note_show_navigation)

    override val screenName: Screen get() = Screen.NoteShow

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    override val binding get() = _binding!!

    override val stateView: StateView get() = binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the owner supplied by the base class, so delivery follows that owner's
        // lifecycle; each route maps to exactly one navigation call or side effect below.
        viewModel.routeRequested.observe(this.overriddenViewLifecycleOwner) { route ->
            findNavController().apply {
                when (route) {
                    NoteShowRoute.Dismiss -> {
                        // navigateUp returns false when this controller has nothing to pop, for
                        // example when the note screen is the start destination, and the hosting
                        // activity is closed instead.
                        if (!navigateUp()) {
                            requireActivity().finish()
                        }
                    }
                    is NoteShowRoute.DeleteDialog ->
                        navigate(
                            R.id.action_noteShowFragment_to_showDeleteDialogFragment,
                            NoteShowDeleteDialogFragmentArgs(route.type).toBundle()
                        )
                    is NoteShowRoute.EditNote ->
                        navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(
                                EditorType.Note(NoteEditorType.Edit(route.noteDescriptor))
                            ).toBundle()
                        )
                    is NoteShowRoute.ShowLinkedPost -> {
                        // A linked story or note opens a new show activity for that post; an
                        // Unknown preview type falls into an empty branch, so nothing happens.
                        when (val type = route.type) {
                            is LinkedPostPreviewType.Story ->
                                navigate(
                                    R.id.action_global_to_showActivity,
                                    ShowActivityArgs(ShowType.Story(StoryShowType(type.storyDescriptor))).toBundle()
                                )
                            is LinkedPostPreviewType.Note ->
                                navigate(
                                    R.id.action_global_to_showActivity,
                                    ShowActivityArgs(ShowType.Note(NoteShowType(type.noteDescriptor))).toBundle()
                                )
                            is LinkedPostPreviewType.Unknown -> {}
                        }
                    }
                    is NoteShowRoute.ShowMedia ->
                        navigate(
                            R.id.action_global_to_mediaShow,
                            MediaShowActivityArgs(MediaShowType(route.media, route.startIndex)).toBundle()
                        )
                    is NoteShowRoute.ViewDocument -> {
                        // Uri.parse does not validate the URL, so a malformed or unhandled link
                        // shows up only as launch() returning false.
                        val handler = UriHandler(requireContext(), Uri.parse(route.url), route.contentType, route.fileName)
                        // On failure a long toast is shown; the ViewedDocument analytics action is
                        // tracked only when the launch succeeded.
                        if (!handler.launch()) {
                            Toast.makeText(requireActivity(), R.string.view_document_failed, Toast.LENGTH_LONG).show()
                        } else {
                            track(Action.ViewedDocument)
                        }
                    }
                    is NoteShowRoute.DeleteResponse -> {
                        // The delete-response dialog receives both the route's type and the
                        // response descriptor as its arguments.
                        navigate(
                            R.id.action_noteShowFragment_to_noteShowResponseDeleteDialogFragment,
                            NoteShowResponseDeleteDialogFragmentArgs(
                                route.type,
                                route.responseDescriptor
                            ).toBundle()
                        )
                    }
                    is NoteShowRoute.DeleteErrorDialog ->
                        navigate(
                            R.id.action_noteShowFragment_to_errorDialogFragment,
                            BaseErrorDialogFragmentArgs(route.error).toBundle()
                        )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the binding so the destroyed view hierarchy is not kept alive while the
        // fragment object itself survives, for example on the back stack.
        _binding = null
    }
}

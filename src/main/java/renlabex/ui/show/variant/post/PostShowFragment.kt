/*
 * Hosts the post detail screen on top of BaseShowFragment: it inflates the shared show layout with
 * a post skeleton as the loading view, then turns each route the view model emits into a
 * navigation step. Dialog routes and editor or media screens go through the NavController.
 * Document routes open through UriHandler instead. The view model is scoped to the
 * post_show_navigation graph, so every destination asking for that graph-scoped model gets the
 * same instance while the graph stays on the back stack. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package renlabex.ui.show.variant.post

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.databinding.FragmentShowBinding
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.media.show.MediaShowActivityArgs
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.BaseErrorDialogFragmentArgs
import renlabex.ui.show.BaseShowFragment
import renlabex.ui.show.BaseShowViewModel
import renlabex.ui.state.StateView
import renlabex.utility.intent.UriHandler

class PostShowFragment : BaseShowFragment<BaseShowViewModel>() {
    /**
     * Backing field for the binding, set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentShowBinding? = null
    /**
     * Throws a NullPointerException if read before the view is created or after it is destroyed,
     * so only touch it while the view exists.
     */
    override val binding: FragmentShowBinding get() = _binding!!

    override val stateView: StateView
        get() = binding.stateView

    override val screenName: Screen
        get() = Screen.PostShow

    /**
     * Declared as the PostShowViewModel interface but created from the Hilt implementation class,
     * stored in the navigation graph's back stack entry rather than in this fragment.
     */
    override val viewModel: PostShowViewModel by hiltNavGraphViewModels<PostShowViewModelImpl>(R.id.post_show_navigation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentShowBinding.inflate(inflater, container, false)
        // The safe call skips the skeleton when the layout variant has no state view; it must be
        // set before the base class starts showing loading state.
        binding.stateView?.loadingLayout = R.layout.skeleton_post_show
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted route maps to exactly one action below; the when covers every PostShowRoute
        // case handled here.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            with(findNavController()) {
                when (route) {
                    is PostShowRoute.DeleteDialog -> {
                        navigate(
                            R.id.action_postShowFragment_to_showDeleteDialogFragment,
                            PostShowDeleteDialogFragmentArgs(route.type).toBundle(),
                        )
                    }

                    is PostShowRoute.DeleteResponse -> {
                        navigate(
                            R.id.action_postShowFragment_to_postShowResponseDeleteDialogFragment,
                            PostShowResponseDeleteDialogFragmentArgs(
                                route.type,
                                route.responseDescriptor,
                            ).toBundle(),
                        )
                    }

                    is PostShowRoute.DeleteErrorDialog -> {
                        navigate(
                            R.id.action_postShowFragment_to_errorDialogFragment,
                            BaseErrorDialogFragmentArgs(route.error).toBundle(),
                        )
                    }

                    is PostShowRoute.Dismiss -> {
                        // navigateUp returns false when there is nothing to pop, for example when
                        // this is the graph's start destination, so the hosting activity is closed
                        // instead.
                        if (!navigateUp()) requireActivity().finish()
                    }

                    is PostShowRoute.EditPost -> {
                        // Opens the editor activity in channel edit mode for the post identified
                        // by the route's descriptor.
                        navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(EditorType.Channel(ChannelPostEditorType.Edit(route.postDescriptor))).toBundle(),
                        )
                    }

                    is PostShowRoute.ShowMedia -> {
                        // startIndex picks which item of the media list is shown first, e.g. 2
                        // opens on the third item.
                        navigate(
                            R.id.action_global_to_mediaShow,
                            MediaShowActivityArgs(
                                MediaShowType(route.media, route.startIndex),
                            ).toBundle(),
                        )
                    }

                    is PostShowRoute.ViewDocument -> {
                        // The URL string is parsed as is; content type and file name are passed so
                        // the handler can choose how to open the document.
                        UriHandler(
                            context = requireContext(),
                            uri = Uri.parse(route.url),
                            contentType = route.contentType,
                            fileName = route.fileName,
                        ).also { uriHandler ->
                            if (!uriHandler.launch()) {
                                // A failed launch only shows a long toast; the view analytics
                                // event is tracked only when the launch succeeded.
                                Toast.makeText(
                                    requireActivity(),
                                    R.string.view_document_failed,
                                    Toast.LENGTH_LONG,
                                ).show()
                            } else track(Action.ViewedDocument)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold destroyed views while it sits
        // on the back stack.
        _binding = null
    }
}

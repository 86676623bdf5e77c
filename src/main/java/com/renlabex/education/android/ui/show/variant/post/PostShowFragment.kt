/*
 * Shows a single post inside the post show navigation graph, built on the shared show screen from
 * its base class. The view model emits route objects through routeRequested. The fragment observes
 * them while its view exists and turns each one into a navigation action, a document launch or
 * closing the screen. The view binding exists only between onCreateView and onDestroyView, and
 * routes are handled only after onViewCreated has started observing.
 */
package com.renlabex.education.android.ui.show.variant.post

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
import com.renlabex.common.android.utility.intent.UriHandler
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostEditorType
import com.renlabex.education.android.databinding.FragmentShowBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.media.show.MediaShowActivityArgs
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.BaseErrorDialogFragmentArgs
import com.renlabex.education.android.ui.show.BaseShowFragment
import com.renlabex.education.android.ui.show.BaseShowViewModel

class PostShowFragment : BaseShowFragment<BaseShowViewModel>() {
    // Shared across the post show navigation graph
    override val viewModel: PostShowViewModel by hiltNavGraphViewModels<PostShowViewModelImpl>(R.id.post_show_navigation)

    override val screenName: Screen = Screen.PostShow

    /**
     * Backing field for the binding, non-null only while the view exists, so the binding getter
     * throws a NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    private var _binding: FragmentShowBinding? = null
    override val binding get() = _binding!!

    /**
     * The base class reaches the state view through this accessor, so it has the same
     * view-lifetime limit as binding.
     */
    override val stateView get() = binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentShowBinding.inflate(inflater, container, false)
        // Installs the post-specific skeleton as the loading placeholder of the shared state view
        // before the view is returned, so it is in place by the time onViewCreated runs.
        _binding?.stateView?.setLoadingLayout(R.layout.skeleton_post_show)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to overriddenViewLifecycleOwner from the base class rather than to
        // the fragment itself, and it is registered only after the base class setup has run.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val navController = findNavController()
            when {
                // Dismiss is matched by equality and every other route by type; a route that
                // matches no branch falls through the when and does nothing.
                route == PostShowRoute.Dismiss -> {
                    // navigateUp returns false when there is no destination to go back to, for
                    // example when the post screen was the start destination, so the hosting
                    // activity is finished instead.
                    if (!navController.navigateUp()) {
                        requireActivity().finish()
                    }
                }
                route is PostShowRoute.DeleteDialog -> {
                    navController.navigate(
                        R.id.action_postShowFragment_to_showDeleteDialogFragment,
                        PostShowDeleteDialogFragmentArgs(route.type).toBundle()
                    )
                }
                // Editing leaves this graph for the editor activity, passing the post descriptor
                // wrapped as a channel edit.
                route is PostShowRoute.EditPost -> {
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            type = EditorType.Channel(ChannelPostEditorType.Edit(route.postDescriptor))
                        ).toBundle()
                    )
                }
                route is PostShowRoute.DeleteResponse -> {
                    navController.navigate(
                        R.id.action_postShowFragment_to_postShowResponseDeleteDialogFragment,
                        PostShowResponseDeleteDialogFragmentArgs(route.type, route.responseDescriptor).toBundle()
                    )
                }
                route is PostShowRoute.DeleteErrorDialog -> {
                    navController.navigate(
                        R.id.action_postShowFragment_to_errorDialogFragment,
                        BaseErrorDialogFragmentArgs(route.error).toBundle()
                    )
                }
                route is PostShowRoute.ViewDocument -> {
                    // Opening the document is handed to UriHandler with the parsed URL, content
                    // type and file name; launch reports whether it succeeded.
                    val didOpen = UriHandler(
                        requireContext(),
                        Uri.parse(route.url),
                        route.contentType,
                        route.fileName,
                    ).launch()
                    // Only a successful launch is tracked as a viewed document; a failure shows a
                    // long toast and the screen stays open.
                    if (didOpen) {
                        track(Action.ViewedDocument)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.view_document_failed,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                // The media viewer opens at route.startIndex within route.media.
                route is PostShowRoute.ShowMedia -> {
                    navController.navigate(
                        R.id.action_global_to_mediaShow,
                        MediaShowActivityArgs(MediaShowType(route.media, route.startIndex)).toBundle()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so the fragment does not hold the destroyed view
        // hierarchy; any later read of binding will throw.
        _binding = null
    }
}

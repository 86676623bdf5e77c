/*
 * Shows a story screen and turns each route emitted by its view model into one navigation call, or
 * finishes the activity. The view model is scoped to the story_show_navigation graph, so it
 * outlives this fragment's view and is shared with other fragments in that graph. The binding
 * exists only between onCreateView and onDestroyView. Routes are observed after the base class
 * setup, against the lifecycle owner that the base class provides. Routes that open list, activity
 * or ValvoLia screens pick a dialog destination on tablet-size screens and a full-screen one
 * otherwise.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import com.renlabex.education.android.databinding.FragmentShowBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.media.show.MediaShowActivityArgs
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.BaseErrorDialogFragmentArgs
import com.renlabex.education.android.ui.show.BaseShowFragment
import com.renlabex.education.android.ui.show.BaseShowViewModel
import com.renlabex.education.android.ui.user.list.UserListFragmentArgs
import com.renlabex.education.android.ui.user.list.UserListType

class StoryShowFragment : BaseShowFragment<BaseShowViewModel>() {

    /**
     * Backing field for the binding. It is null outside the view's lifetime, so the fragment does
     * not hold a destroyed view hierarchy.
     */
    private var _binding: FragmentShowBinding? = null
    /**
     * Non-null accessor used by this fragment and the base class. It throws if read before
     * onCreateView or after onDestroyView.
     */
    override val binding get() = _binding!!
    override val stateView: StateView get() = binding.stateView
    override val screenName: Screen = Screen.StoryShow

    /**
     * The declared type is the StoryShowViewModel interface, but Hilt creates
     * StoryShowViewModelImpl. Every request made within the same navigation graph gets back that
     * same instance.
     */
    override val viewModel: StoryShowViewModel by hiltNavGraphViewModels<StoryShowViewModelImpl>(R.id.story_show_navigation)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base class setup runs before this fragment registers its route observer.
        super.onViewCreated(view, savedInstanceState)

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val isTabletSize = requireContext().resources.getBoolean(R.bool.is_tablet)
            val navController = findNavController()

            when (route) {
                StoryShowRoute.Dismiss -> {
                    // navigateUp returns false when there is no destination to go back to, for
                    // example when the story screen is the first one in its activity. In that case
                    // the hosting activity is finished instead.
                    if (!navController.navigateUp()) {
                        requireActivity().finish()
                    }
                }
                is StoryShowRoute.EditStory -> {
                    // Global action to the editor activity, opening the route's story in edit
                    // mode.
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(EditorType.Story(StoryEditorType.Edit(route.storyDescriptor))).toBundle()
                    )
                }
                is StoryShowRoute.DeleteResponse -> navController.navigate(
                    R.id.action_storyShowFragment_to_storyShowResponseDeleteDialogFragment,
                    StoryShowResponseDeleteDialogFragmentArgs(
                        type = route.type,
                        responseDescriptor = route.responseDescriptor
                    ).toBundle()
                )
                is StoryShowRoute.ShowCollaborationActivity -> {
                    // Tablet-size screens show the collaboration activity as a dialog over the
                    // story, while other screens push a full fragment. Both receive the same story
                    // descriptor.
                    if (isTabletSize) {
                        navController.navigate(
                            StoryShowFragmentDirections.actionStoryShowFragmentToStoryActivityShowDialogFragment(
                                storyDescriptor = route.storyDescriptor
                            )
                        )
                    } else {
                        navController.navigate(
                            StoryShowFragmentDirections.actionStoryShowFragmentToStoryActivityShowFragment(
                                storyDescriptor = route.storyDescriptor
                            )
                        )
                    }
                }
                is StoryShowRoute.DeleteDialog -> navController.navigate(
                    R.id.action_storyShowFragment_to_showDeleteDialogFragment,
                    StoryShowDeleteDialogFragmentArgs(route.type).toBundle()
                )
                is StoryShowRoute.ValvoLiaShow -> {
                    // Same tablet split as for collaboration activity, applied to the ValvoLia
                    // destination.
                    if (isTabletSize) {
                        navController.navigate(
                            StoryShowFragmentDirections.actionStoryShowFragmentToValvoLiaShowDialogFragment(
                                valvoLiaDescriptor = route.valvoLiaDescriptor
                            )
                        )
                    } else {
                        navController.navigate(
                            StoryShowFragmentDirections.actionStoryShowFragmentToValvoLiaShowFragment(
                                valvoLiaDescriptor = route.valvoLiaDescriptor
                            )
                        )
                    }
                }
                is StoryShowRoute.ChildList -> {
                    // Children, viewers and likes all reuse one user list screen. Only the
                    // UserListType variant differs, and the tablet flag chooses between the dialog
                    // graph and the full-screen graph.
                    if (isTabletSize) {
                        navController.navigate(
                            R.id.action_global_to_user_list_dialog_navigation,
                            UserListFragmentArgs(UserListType.StoryChildren(route.storyDescriptor)).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.action_global_to_user_list_navigation,
                            UserListFragmentArgs(UserListType.StoryChildren(route.storyDescriptor)).toBundle()
                        )
                    }
                }
                is StoryShowRoute.ViewerList -> {
                    // Same destination pair as the child list, with StoryViewers as the list type.
                    if (isTabletSize) {
                        navController.navigate(
                            R.id.action_global_to_user_list_dialog_navigation,
                            UserListFragmentArgs(UserListType.StoryViewers(route.storyDescriptor)).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.action_global_to_user_list_navigation,
                            UserListFragmentArgs(UserListType.StoryViewers(route.storyDescriptor)).toBundle()
                        )
                    }
                }
                is StoryShowRoute.LikeList -> {
                    // Same destination pair again, with StoryLikes as the list type.
                    if (isTabletSize) {
                        navController.navigate(
                            R.id.action_global_to_user_list_dialog_navigation,
                            UserListFragmentArgs(UserListType.StoryLikes(route.storyDescriptor)).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.action_global_to_user_list_navigation,
                            UserListFragmentArgs(UserListType.StoryLikes(route.storyDescriptor)).toBundle()
                        )
                    }
                }
                is StoryShowRoute.ShowMedia -> {
                    // Opens the media viewer over the route's media list, starting at
                    // route.startIndex.
                    navController.navigate(
                        R.id.action_global_to_mediaShow,
                        MediaShowActivityArgs(
                            MediaShowType(
                                media = route.media,
                                startIndex = route.startIndex
                            )
                        ).toBundle()
                    )
                }
                is StoryShowRoute.DeleteErrorDialog -> navController.navigate(
                    R.id.action_storyShowFragment_to_errorDialogFragment,
                    BaseErrorDialogFragmentArgs(route.error).toBundle()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so the destroyed view can be collected while the
        // fragment instance stays on the back stack.
        _binding = null
    }
}

/*
 * Runs the story show screen: it inflates the shared show layout and turns each route emitted by
 * the view model's routeRequested into one navigation action. The binding exists only between
 * onCreateView and onDestroyView. Routes to user lists, ValvoLia show and collaboration activity
 * pick a dialog destination when R.bool.is_tablet is true and a full-screen one otherwise. Dismiss
 * pops the back stack and finishes the host activity when there is nothing left to pop.
 */
package renlabex.ui.show.variant.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.databinding.FragmentShowBinding
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.media.show.MediaShowActivityArgs
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.BaseErrorDialogFragmentArgs
import renlabex.ui.show.BaseShowFragment
import renlabex.ui.show.BaseShowViewModel
import renlabex.ui.state.StateView
import renlabex.ui.user.list.UserListFragmentArgs
import renlabex.ui.user.list.UserListType

/**
 * The generic parameter is BaseShowViewModel, while viewModel is overridden with the narrower
 * StoryShowViewModel so that routeRequested can be observed here.
 */
class StoryShowFragment : BaseShowFragment<BaseShowViewModel>() {

    /**
     * Backing field for binding; it is non-null only from onCreateView until onDestroyView.
     */
    private var _binding: FragmentShowBinding? = null

    /**
     * Scoped to the story_show_navigation graph, so every destination in that graph that asks for
     * this scope gets the same StoryShowViewModelImpl instance.
     */
    override val viewModel: StoryShowViewModel by hiltNavGraphViewModels<StoryShowViewModelImpl>(R.id.story_show_navigation)
    override val screenName = Screen.StoryShow
    /**
     * The non-null assertion throws NullPointerException if this is read before onCreateView or
     * after onDestroyView.
     */
    override val binding: FragmentShowBinding
        get() = _binding!!
    override val stateView: StateView
        get() = binding.stateView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        _binding = FragmentShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted route causes at most one navigation call; Dismiss may also finish the
        // activity.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            val resources = requireContext().resources
            // The flag is read from resources on every emission, so it follows the current
            // configuration rather than a cached value.
            val isTablet = resources.getBoolean(R.bool.is_tablet)
            val navController = findNavController()

            when (route) {
                is StoryShowRoute.ShowMedia -> navController.navigate(
                    R.id.action_global_to_mediaShow,
                    MediaShowActivityArgs(MediaShowType(items = route.media, startIndex = route.startIndex)).toBundle(),
                )
                is StoryShowRoute.Dismiss -> {
                    // navigateUp returns false when the controller has no destination to go up to,
                    // for example when this screen is the start of its activity's graph.
                    val dismissed = navController.navigateUp()
                    if (!dismissed) {
                        // Finishing the activity makes sure Dismiss always closes the screen, even
                        // when nothing is left to pop.
                        requireActivity().finish()
                    }
                }
                is StoryShowRoute.EditStory -> navController.navigate(
                    R.id.action_global_to_editorActivity,
                    EditorActivityArgs(EditorType.Story(StoryEditorType.Edit(route.storyDescriptor))).toBundle(),
                )
                is StoryShowRoute.ChildList -> if (isTablet) {
                    // On tablet, the same UserListFragmentArgs bundle goes to the dialog form of
                    // the user list graph.
                    navController.navigate(
                        R.id.action_global_to_user_list_dialog_navigation,
                        UserListFragmentArgs(UserListType.StoryChildren(route.storyDescriptor)).toBundle(),
                    )
                } else {
                    // On phone, the same arguments go to the full-screen user list graph.
                    navController.navigate(
                        R.id.action_global_to_user_list_navigation,
                        UserListFragmentArgs(UserListType.StoryChildren(route.storyDescriptor)).toBundle(),
                    )
                }
                is StoryShowRoute.LikeList -> if (isTablet) {
                    // Same tablet and phone split as ChildList, but with UserListType.StoryLikes.
                    navController.navigate(
                        R.id.action_global_to_user_list_dialog_navigation,
                        UserListFragmentArgs(UserListType.StoryLikes(route.storyDescriptor)).toBundle(),
                    )
                } else {
                    navController.navigate(
                        R.id.action_global_to_user_list_navigation,
                        UserListFragmentArgs(UserListType.StoryLikes(route.storyDescriptor)).toBundle(),
                    )
                }
                is StoryShowRoute.ViewerList -> if (isTablet) {
                    // Same split again, with UserListType.StoryViewers.
                    navController.navigate(
                        R.id.action_global_to_user_list_dialog_navigation,
                        UserListFragmentArgs(UserListType.StoryViewers(route.storyDescriptor)).toBundle(),
                    )
                } else {
                    navController.navigate(
                        R.id.action_global_to_user_list_navigation,
                        UserListFragmentArgs(UserListType.StoryViewers(route.storyDescriptor)).toBundle(),
                    )
                }
                is StoryShowRoute.ValvoLiaShow -> if (isTablet) {
                    // Uses typed directions that carry the descriptor, not a hand-built bundle;
                    // dialog form on tablet.
                    navController.navigate(
                        StoryShowFragmentDirections.actionStoryShowFragmentToValvoLiaShowDialogFragment(
                            route.valvoLiaDescriptor,
                        ),
                    )
                } else {
                    navController.navigate(
                        StoryShowFragmentDirections.actionStoryShowFragmentToValvoLiaShowFragment(
                            route.valvoLiaDescriptor,
                        ),
                    )
                }
                is StoryShowRoute.DeleteErrorDialog -> navController.navigate(
                    R.id.action_storyShowFragment_to_errorDialogFragment,
                    BaseErrorDialogFragmentArgs(route.error).toBundle(),
                )
                is StoryShowRoute.DeleteDialog -> navController.navigate(
                    R.id.action_storyShowFragment_to_showDeleteDialogFragment,
                    StoryShowDeleteDialogFragmentArgs(route.type).toBundle(),
                )
                is StoryShowRoute.DeleteResponse -> navController.navigate(
                    R.id.action_storyShowFragment_to_storyShowResponseDeleteDialogFragment,
                    StoryShowResponseDeleteDialogFragmentArgs(route.type, route.responseDescriptor).toBundle(),
                )
                is StoryShowRoute.ShowCollaborationActivity -> if (isTablet) {
                    // On tablet, the collaboration activity opens as a dialog; on phone, the else
                    // branch opens the full-screen fragment with the same descriptor.
                    navController.navigate(
                        StoryShowFragmentDirections.actionStoryShowFragmentToStoryActivityShowDialogFragment(
                            route.storyDescriptor,
                        ),
                    )
                } else {
                    navController.navigate(
                        StoryShowFragmentDirections.actionStoryShowFragmentToStoryActivityShowFragment(
                            route.storyDescriptor,
                        ),
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view while on the back stack, so clearing the binding stops
        // it from holding the destroyed view hierarchy.
        _binding = null
    }
}

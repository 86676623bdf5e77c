/*
 * Shows a stories preview index and sends its navigation requests to other activities. onCreate
 * creates the view model. onViewCreated gives it the selected context, taken from withContext or
 * defaulting to Education. It then turns each emitted route into one navigate call to the editor
 * or show activity. The binding exists only between onCreateView and onDestroyView. The view model
 * exists only between onCreate and onDestroy.
 */
package renlabex.ui.home.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.data.service.story.show.StoryShowType
import renlabex.databinding.FragmentStoriesIndexBinding
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.preview.PreviewIndexFragment
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.state.StateView
import timber.log.Timber

class StoriesIndexFragment : PreviewIndexFragment<StoriesViewModel>() {
    private var _binding: FragmentStoriesIndexBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override val stateView: StateView
        get() = binding.stateView

    private var _viewModel: StoriesViewModel? = null
    /**
     * Valid only between onCreate and onDestroy, because the backing field is null outside that
     * span.
     */
    override val viewModel get() = _viewModel!!

    /**
     * A plain field set only by withContext, and not kept in arguments or saved state. A fragment
     * the system recreates through the no-arg constructor therefore sees null here.
     */
    private var storiesContext: StoriesIndexContext? = null

    override val screenName = Screen.StoriesIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling value resolves the StoriesViewModelImpl at once, so viewModel can be used from
        // onCreate onward.
        _viewModel = viewModels<StoriesViewModelImpl>().value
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
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentStoriesIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view applies the context again.
        if (storiesContext != null) {
            viewModel.setSelectedContext(storiesContext!!)
        } else {
            // Reached whenever the fragment was built without withContext.
            Timber.e("Stories context has not been initialised. Defaulting to Education.")
            viewModel.setSelectedContext(StoriesIndexContext.Education)
        }
        // Each route emitted while the owner is active results in exactly one navigate call.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            when (route) {
                is StoriesRoute.ContextualCreate -> {
                    // Opens the editor in contextual-create mode, passing both the classroom and
                    // member descriptors through the args bundle.
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Story(
                                StoryEditorType.ContextualCreate(
                                    route.classroomDescriptor,
                                    route.memberDescriptor
                                )
                            )
                        ).toBundle()
                    )
                }

                is StoriesRoute.EditStory -> {
                    // Opens the editor on an existing story by its descriptor.
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(
                            EditorType.Story(
                                StoryEditorType.Edit(route.storyDescriptor)
                            )
                        ).toBundle()
                    )
                }

                is StoriesRoute.ShowMoment -> {
                    // Opens the show activity on a single moment.
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Moment(
                                MomentShowType(
                                    route.momentDescriptor
                                )
                            )
                        ).toBundle()
                    )
                }

                is StoriesRoute.ShowStory -> {
                    // Opens the show activity on a single story.
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(
                            ShowType.Story(
                                StoryShowType(
                                    route.storyDescriptor
                                )
                            )
                        ).toBundle()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled after super, so the binding getter throws from here on.
        _binding = null
    }

    companion object {
        /**
         * Use this instead of the constructor; otherwise onViewCreated logs an error and falls
         * back to Education.
         */
        fun withContext(storiesContext: StoriesIndexContext): StoriesIndexFragment {
            return StoriesIndexFragment().apply {
                this.storiesContext = storiesContext
            }
        }
    }
}

/**
 * Maps Education to 0 and FamiliesMoments to 1. Because the when is exhaustive over the enum,
 * adding a context will not compile until it is given an index.
 */
private fun StoriesIndexContext.getStringArrayIndex(): Int {
    return when (this) {
        StoriesIndexContext.Education -> 0
        StoriesIndexContext.FamiliesMoments -> 1
    }
}

package com.renlabex.education.android.ui.home.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.databinding.FragmentStoriesIndexBinding
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.preview.PreviewIndexFragment
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType

class StoriesIndexFragment : PreviewIndexFragment<StoriesViewModel>() {

    @Suppress("ktlint:standard:backing-property-naming")
    private var _binding: FragmentStoriesIndexBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView. Outside that window, the !!
     * throws.
     */
    private val binding get() = _binding!!
    override val stateView get() = binding.stateView

    override val screenName = Screen.StoriesIndex

    override val viewModel get() = _viewModel!!
    private var _viewModel: StoriesViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is resolved once per fragment instance and held until onDestroy. The
        // viewModel getter throws if it is read before onCreate or after onDestroy.
        _viewModel = viewModels<StoriesViewModelImpl>().value
    }

    override fun onDestroy() {
        // The view model is cleared before super.onDestroy, so no override reached from the
        // superclass's onDestroy can read it.
        _viewModel = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoriesIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The option's text is set with filtering off (false), so updating the text does not
        // narrow the dropdown.
        viewModel.selectedContext.observe(overriddenViewLifecycleOwner()) { context ->
            binding.menu.setText(binding.menu.adapter.getItem(context.getStringArrayIndex()) as String, false)
        }

        /* Default AutoCompleteTextView behaviour is to filter its options list when click is triggered
         * (i.e. when popup menu is shown). If list size is large enough, this results in the list being blank.
         * Apparently there's no element count threshold which triggers filtering after having shown the popup,
         * which would be a more elegant work-around. So simplest option seems to be to deactivate filtering.
         */
        binding.menu.threshold = Int.MAX_VALUE

        // When a new context is selected, scroll the state view to the top, otherwise the
        // AppBarLayout's collapse/expand state will persist between the various states
        normalLayout.observe(overriddenViewLifecycleOwner()) { layoutView ->
            val recyclerView: RecyclerView = layoutView.findViewById(R.id.recycler_view)

            // This flag is per layout emission. Each new normalLayout value registers another
            // observer whose first update is skipped.
            var skippedFirst = false
            viewModel.selectedContext.observe(overriddenViewLifecycleOwner()) {
                // This skips the first update, which is the initial data when the ViewModel is
                // first configured. We only want to do scrolling on a user-prompted context change
                if (!skippedFirst) {
                    skippedFirst = true
                    return@observe
                }
                // Expanding the app bar and scrolling to 0 together reset the collapse state.
                // Doing only one would leave the other carried over from the previous context.
                binding.appBarLayout.setExpanded(true)

                recyclerView.scrollToPosition(0)
            }
        }
        // Positions here must match getStringArrayIndex. Any position other than 0 or 1 throws, so
        // adding a menu option needs a new branch here too.
        binding.menu.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> viewModel.setSelectedContext(StoriesIndexContext.Education)
                1 -> viewModel.setSelectedContext(StoriesIndexContext.FamiliesMoments)
                else -> throw IllegalArgumentException("Unexpected position selected $position")
            }
        }

        // Routes are handled only while the view lifecycle is active. Every StoriesRoute subtype
        // maps to one destination, either the editor activity or the show activity.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            when (route) {
                is StoriesRoute.ContextualCreate ->
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(EditorType.Story(StoryEditorType.ContextualCreate(route.classroomDescriptor, route.memberDescriptor))).toBundle(),
                    )

                is StoriesRoute.EditStory ->
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        EditorActivityArgs(EditorType.Story(StoryEditorType.Edit(route.storyDescriptor))).toBundle(),
                    )

                is StoriesRoute.ShowStory ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(ShowType.Story(StoryShowType(route.storyDescriptor))).toBundle(),
                    )

                is StoriesRoute.ShowMoment ->
                    navController.navigate(
                        R.id.action_global_to_showActivity,
                        ShowActivityArgs(ShowType.Moment(MomentShowType(route.momentDescriptor))).toBundle(),
                    )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped after the view is destroyed so that the fragment does not hold
        // the view hierarchy while it is on the back stack.
        _binding = null
    }
}

/**
 * Maps a context to its position in the menu's options. It must mirror the click handler, which
 * maps position 0 to Education and 1 to FamiliesMoments.
 */
private fun StoriesIndexContext.getStringArrayIndex() = when (this) {
    StoriesIndexContext.Education -> 0
    StoriesIndexContext.FamiliesMoments -> 1
}

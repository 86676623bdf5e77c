/*
 * Hosts a settings screen that lists stories. It inflates a shared layout and binds the toolbar,
 * filter dropdown and state view to a view model's LiveData. It also turns each route the view
 * model emits into navigation. The binding exists only between onCreateView and onDestroyView, so
 * the toolbar, menu and state view accessors must be read within that window. Each route passes
 * through two when blocks: the first launches activities through a dashboard-level controller, the
 * second opens dialogs through this fragment's own controller. Phone versus tablet decides which
 * block handles the change-author, share and activity routes.
 */
package renlabex.ui.settings.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import java.util.Optional
import renlabex.DashboardNavigationDirections
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.data.service.story.show.StoryShowDisplayType
import renlabex.data.service.story.show.StoryShowType
import renlabex.databinding.FragmentSettingsStoriesBinding
import renlabex.ui.editor.EditorType
import renlabex.ui.educatorselector.SelectorType
import renlabex.ui.preview.PreviewIndexFragment
import renlabex.ui.settings.SettingsFragment
import renlabex.ui.settings.story.draft.DraftStoriesFragmentDirections
import renlabex.ui.settings.story.draft.SharedDraftStoriesFilter
import renlabex.ui.show.ShowType
import renlabex.ui.state.StateView
import renlabex.utility.extension.unwrap

abstract class BaseSettingsStoriesFragment<T : BaseSettingsStoriesViewModel> : PreviewIndexFragment<T>() {

    override val screenName: Screen = Screen.ServiceSwitcher

    override val stateView: StateView
        get() = binding.stateView

    protected val toolbar: MaterialToolbar
        get() = binding.toolbar

    protected val toolbarMenu: Menu
        get() = binding.toolbar.menu

    private var _binding: FragmentSettingsStoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, and every view accessor above
     * goes through it.
     */
    private val binding: FragmentSettingsStoriesBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On tablets the toolbar has no navigation icon and no up action is wired; on phones up
        // goes through this fragment's controller.
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
        viewModel.title.observe(overriddenViewLifecycleOwner) { binding.toolbar.title = it }
        viewModel.isToolbarVisible.observe(overriddenViewLifecycleOwner) { binding.toolbar.isVisible = it }
        binding.filter.threshold = Int.MAX_VALUE // prevent auto-filter by displayed text
        val allFiltersLabel = getString(R.string.story_index_shared_with_me_filter_all_case)
        viewModel.filters.observe(overriddenViewLifecycleOwner) { filters ->
            val items = (listOf(allFiltersLabel) + filters.map { it.label }).toTypedArray()
            binding.filter.setSimpleItems(items)
            // The listener is replaced on every filters emission, so it reads the same list that
            // built the current items.
            binding.filter.setOnItemClickListener { _, _, position, _ ->
                track(Action.StoryIndexSharedDraftTappedFilter)
                // Tapping position 0 clears the filter; with the example above, position 2 maps to
                // filters[1], which is B.
                val filter = if (position == 0) {
                    Optional.empty()
                } else {
                    Optional.of(filters[position - 1])
                }
                viewModel.setFilter(filter)
            }
        }
        viewModel.selectedFilter.observe(overriddenViewLifecycleOwner) { selectedFilter ->
            val selectedFilterLabel = selectedFilter.unwrap()?.label ?: allFiltersLabel
            // Passing false sets the text without running the dropdown's filtering, so the full
            // item list stays available.
            binding.filter.setText(selectedFilterLabel, false)
        }
        viewModel.isFilterVisible.observe(overriddenViewLifecycleOwner) { binding.filterLayout.isVisible = it }
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) {
            // Uses this fragment's own controller unless its graph is the settings graph; in that
            // case it climbs to the enclosing SettingsFragment's controller. If neither exists,
            // the whole observer returns, so the dialog routes in the second when are dropped too.
            val nestedNavController = findNavController().takeIf { it.graph.id != R.id.settings_navigation }
                ?: findDashboardNavigationController()
                ?: return@observe
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            // Activity launches use nestedNavController with global dashboard actions. The three
            // routes guarded by !isTablet act here only on phones, and on tablets they are handled
            // by the second when instead.
            when (it) {
                is SettingsStoriesRoute.EditStory -> nestedNavController.navigate(
                    DashboardNavigationDirections.actionGlobalToEditorActivity(
                        editorType = EditorType.Story(StoryEditorType.Edit(it.storyDescriptor))
                    )
                )
                SettingsStoriesRoute.CreateStory -> nestedNavController.navigate(
                    DashboardNavigationDirections.actionGlobalToEditorActivity(
                        editorType = EditorType.Story(StoryEditorType.Create)
                    )
                )
                is SettingsStoriesRoute.ShowSharedDraftStory -> nestedNavController.navigate(
                    DashboardNavigationDirections.actionGlobalToShowActivity(
                        showType = ShowType.Story(
                            StoryShowType(
                                storyDescriptor = it.storyDescriptor,
                                displayType = StoryShowDisplayType.ReadOnly
                            )
                        )
                    )
                )
                is SettingsStoriesRoute.DraftStoriesChangeAuthor -> if (!isTablet) {
                    nestedNavController.navigate(
                        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(
                            selectorType = SelectorType.ChangeAuthor(it.storyDescriptor)
                        )
                    )
                }
                is SettingsStoriesRoute.DraftStoriesShareWithEducators -> if (!isTablet) {
                    nestedNavController.navigate(
                        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(
                            selectorType = SelectorType.ShareWithEducators(it.storyDescriptor)
                        )
                    )
                }
                is SettingsStoriesRoute.ShowStoryActivity -> if (!isTablet) {
                    nestedNavController.navigate(
                        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(
                            storyDescriptor = it.storyDescriptor
                        )
                    )
                }
                else -> Unit
            }
            // Dialogs always use this fragment's own controller with actions declared for the
            // draft stories destination, so these routes depend on this fragment sitting at that
            // destination. EditStory, CreateStory and ShowSharedDraftStory do nothing here.
            when (it) {
                is SettingsStoriesRoute.DraftStoriesDeleteDialog -> findNavController().navigate(
                    DraftStoriesFragmentDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
                        count = it.count
                    )
                )
                is SettingsStoriesRoute.DraftStoriesDeleteErrorDialog -> findNavController().navigate(
                    DraftStoriesFragmentDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
                        error = it.error
                    )
                )
                is SettingsStoriesRoute.DraftStoriesChangeAuthor -> if (isTablet) {
                    // Tablet counterpart of the phone activity launch above, shown as a dialog
                    // over the list instead of a separate activity.
                    findNavController().navigate(DraftStoriesFragmentDirections.actionDraftStoriesFragmentToChangeAuthorEducatorSelectorDialogFragment(it.storyDescriptor))
                }
                is SettingsStoriesRoute.DraftStoriesShareWithEducators -> if (isTablet) {
                    findNavController().navigate(DraftStoriesFragmentDirections.actionDraftStoriesFragmentToShareDraftEducatorSelectorDialogFragment(it.storyDescriptor))
                }
                is SettingsStoriesRoute.ShowStoryActivity -> if (isTablet) {
                    findNavController().navigate(DraftStoriesFragmentDirections.actionDraftStoriesFragmentToStoryActivityShowDialogFragment(it.storyDescriptor))
                }
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed, so the fragment keeps no reference to the old view
        // hierarchy; binding reads throw until onCreateView runs again.
        _binding = null
    }

    /**
     * Checks the receiver's parent rather than the receiver itself, walking up until that parent
     * is a SettingsFragment. It returns null for a null receiver or a fragment with no parent. For
     * the chain self -> A -> SettingsFragment, self's parent A fails the check, then A's parent
     * matches and its controller is returned.
     */
    private tailrec fun Fragment?.findDashboardNavigationController(): NavController? {
        val parent = this?.parentFragment
        return when {
            parent is SettingsFragment -> parent.findNavController()
            parent == null -> null
            else -> parent.findDashboardNavigationController()
        }
    }
}

/*
 * Shows a settings list of stories and binds its toolbar, filter dropdown and state view to
 * LiveData from a subclass's view model. It also turns that view model's route events into
 * navigation. The view binding exists only between onCreateView and onDestroyView. Each route goes
 * through two passes: activity destinations use a dashboard NavController, and dialog destinations
 * use this fragment's own controller. On tablets, the change-author, share and story-activity
 * routes open a dialog instead of an activity.
 */
package com.renlabex.education.android.ui.settings.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.DashboardNavigationDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import com.renlabex.education.android.data.service.story.show.StoryShowDisplayType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.databinding.FragmentSettingsStoriesBinding
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.educatorselector.SelectorType
import com.renlabex.education.android.ui.preview.PreviewIndexFragment
import com.renlabex.education.android.ui.settings.SettingsFragment
import com.renlabex.education.android.ui.settings.story.draft.DraftStoriesFragmentDirections
import com.renlabex.education.android.ui.show.ShowType

/**
 * Subclasses choose the view model type, and that view model drives the title, toolbar visibility,
 * filter state and routes.
 */
abstract class BaseSettingsStoriesFragment<T : BaseSettingsStoriesViewModel> : PreviewIndexFragment<T>() {

    override val screenName = Screen.ServiceSwitcher

    private var _binding: FragmentSettingsStoriesBinding? = null
    /**
     * Because of the !! operator, reading this before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    internal val binding: FragmentSettingsStoriesBinding get() = _binding!!

    override val stateView: StateView get() = binding.stateView

    protected val toolbar: MaterialToolbar get() = binding.toolbar

    protected val toolbarMenu: Menu get() = binding.toolbar.menu

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingsStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tablets lose the back arrow entirely, so only phones get navigate-up from the toolbar.
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        viewModel.title.observe(overriddenViewLifecycleOwner()) {
            binding.toolbar.title = it
        }

        viewModel.isToolbarVisible.observe(overriddenViewLifecycleOwner()) {
            binding.toolbar.isVisible = it
        }

        // With a threshold no input can reach, typing never triggers suggestion filtering, so the
        // dropdown always offers every entry.
        binding.filter.threshold = Int.MAX_VALUE

        val allCaseLabel = getString(R.string.story_index_shared_with_me_filter_all_case)
        // The "all" label is prepended at position 0, so list positions are offset by one from
        // filters. For example, with filters [A, B], tapping position 2 selects filters[1], which
        // is B. The click listener is replaced on each emission so it captures the current list.
        viewModel.filters.observe(overriddenViewLifecycleOwner()) { filters ->
            binding.filter.setSimpleItems((listOf(allCaseLabel) + filters.map { it.label }).toTypedArray())
            binding.filter.setOnItemClickListener { _, _, position, _ ->
                track(Action.StoryIndexSharedDraftTappedFilter)

                if (position == 0) {
                    viewModel.setFilter(Optional.empty())
                } else {
                    viewModel.setFilter(Optional.of(filters[position - 1]))
                }
            }
        }

        // An empty Optional shows the "all" label. Passing false to setText updates the text
        // without filtering the dropdown entries.
        viewModel.selectedFilter.observe(overriddenViewLifecycleOwner()) { filter ->
            val label = filter.unwrap()?.label ?: allCaseLabel
            binding.filter.setText(label, false)
        }

        viewModel.isFilterVisible.observe(overriddenViewLifecycleOwner()) {
            binding.filterLayout.isVisible = it
        }

        // Each route can trigger navigation on the dashboard controller, on this fragment's
        // controller, or on neither.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->

            // Check which navigation controller is required for navigation
            // Depending on which fragment is being used may need to walk up the parent fragments to find dashboard NavController
            val controller = findNavController().takeIf { it.graph.id != R.id.settings_navigation }
                ?: findDashboardNavigationController()
                ?: return@observe

            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)

            // First pass: builds NavDirections for activity destinations. It yields null for
            // tablet-only variants and for any route not listed here.
            when (route) {
                is SettingsStoriesRoute.ShowSharedDraftStory -> DashboardNavigationDirections.actionGlobalToShowActivity(
                    ShowType.Story(
                        StoryShowType(
                            descriptor = route.storyDescriptor,
                            displayType = StoryShowDisplayType.ReadOnly
                        )
                    )
                )

                is SettingsStoriesRoute.EditStory -> {
                    DashboardNavigationDirections.actionGlobalToEditorActivity(
                        EditorType.Story(
                            storyEditorType = StoryEditorType.Edit(
                                descriptor = route.storyDescriptor
                            )
                        )
                    )
                }

                is SettingsStoriesRoute.CreateStory -> DashboardNavigationDirections.actionGlobalToEditorActivity(
                    EditorType.Story(
                        storyEditorType = StoryEditorType.Create
                    )
                )
                is SettingsStoriesRoute.DraftStoriesChangeAuthor -> {
                    // On tablets this gives null, and the second pass opens a dialog instead, so
                    // exactly one of the two passes navigates for this route.
                    if (!isTablet) {
                        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(
                            selectorType = SelectorType.ChangeAuthor(
                                descriptor = route.storyDescriptor
                            )
                        )
                    } else {
                        null
                    }
                }

                is SettingsStoriesRoute.DraftStoriesShareWithEducators -> {
                    if (!isTablet) {
                        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(
                            selectorType = SelectorType.ShareWithEducators(
                                descriptor = route.storyDescriptor
                            )
                        )
                    } else {
                        null
                    }
                }
                is SettingsStoriesRoute.ShowStoryActivity -> {
                    if (!isTablet) {
                        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(
                            route.storyDescriptor
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }?.let { controller.navigate(it) }

            // Second pass: uses this fragment's own controller. The branches yield either
            // NavDirections or a bare action id, which is why the result is type-checked before
            // navigating.
            when (route) {
                is SettingsStoriesRoute.DraftStoriesDeleteDialog -> {
                    DraftStoriesFragmentDirections.actionDraftStoriesFragmentToDraftStoriesDeleteDialogFragment(
                        count = route.count
                    )
                }
                is SettingsStoriesRoute.DraftStoriesDeleteErrorDialog -> {
                    DraftStoriesFragmentDirections.actionDraftStoriesFragmentToDraftStoriesDeleteErrorDialogFragment(
                        error = route.error
                    )
                }
                is SettingsStoriesRoute.DraftStoriesChangeAuthor -> {
                    if (isTablet) {
                        // A bare action id passes no arguments, so no story descriptor is sent
                        // through this navigation call.
                        R.id.action_draftStoriesFragment_to_changeAuthorEducatorSelectorDialogFragment
                    } else {
                        null
                    }
                }
                is SettingsStoriesRoute.DraftStoriesShareWithEducators -> {
                    if (isTablet) {
                        R.id.action_draftStoriesFragment_to_shareDraftEducatorSelectorDialogFragment
                    } else {
                        null
                    }
                }
                is SettingsStoriesRoute.ShowStoryActivity -> {
                    if (isTablet) {
                        R.id.action_draftStoriesFragment_to_storyActivityShowDialogFragment
                    } else {
                        null
                    }
                }

                else -> null
            }?.let { navResId ->
                when (navResId) {
                    is NavDirections -> findNavController().navigate(navResId)
                    is Int -> findNavController().navigate(navResId)
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after the view is destroyed stops the fragment from holding views
        // that no longer exist.
        _binding = null
    }

    /**
     * The loop moves to the parent before checking, so this fragment itself is never tested. It
     * returns the nearest SettingsFragment ancestor's controller, or null once the top of the
     * fragment hierarchy is reached.
     */
    private fun findDashboardNavigationController(): NavController? {
        var parent: Fragment? = this

        do {
            parent = parent?.parentFragment

            if (parent is SettingsFragment) {
                return parent.findNavController()
            }

        } while (parent != null)

        return null
    }

}

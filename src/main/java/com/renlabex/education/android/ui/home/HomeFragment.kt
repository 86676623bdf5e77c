/*
 * The home screen: a tab pager whose tabs come from a view model, a toolbar whose menu and item
 * taps go through that same view model, and navigation driven by routes it emits. Everything is
 * observed on the view lifecycle owner from onViewCreated. The first tab list builds the adapter,
 * the tab-title mediator and a page callback; later lists only replace the adapter's content. The
 * selected page goes back as selectedTab and menu taps as tappedMenuItem, while routes become
 * editor or dialog navigations. onDestroyView detaches the mediator and drops the adapter and
 * binding, so a recreated view builds them again.
 */
package com.renlabex.education.android.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import com.renlabex.education.android.databinding.FragmentHomeBinding
import com.renlabex.education.android.ui.base.MasterDetailFragment
import com.renlabex.education.android.ui.editor.EditorActivityArgs
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.menu.showPopupMenu

class HomeFragment : MasterDetailFragment(R.id.child_nav_host_fragment) {
    private val viewModel: HomeViewModel by viewModels<HomeViewModelImpl>()

    private val screenName: Screen? = null

    override fun getScreenName(): Screen? = screenName

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    /**
     * Kept as a field so onDestroyView can detach it from the tab layout and pager.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.apply {
            // Keeps one page on each side of the current one alive beyond the visible page.
            offscreenPageLimit = 1
        }

        // Local to this view, so a recreated view starts with null and builds a new adapter and
        // mediator; null marks the first tab emission.
        var adapter: HomeFragmentAdapter? = null
        viewModel.homeContentTabs.observe(overriddenViewLifecycleOwner()) { tabs ->
            if (adapter == null) {
                adapter = HomeFragmentAdapter(this, tabs)
                binding.pager.adapter = adapter

                // Titles are read from the adapter's current content at the tab index; for
                // NO_POSITION the tab keeps no text.
                mediator = TabLayoutMediator(binding.tabLayout as TabLayout, binding.pager) { tab, index ->
                    if (index == RecyclerView.NO_POSITION) return@TabLayoutMediator
                    val text = when (adapter!!.content[index]) {
                        HomeContentTab.Notes -> R.string.home_tab_notes
                        HomeContentTab.PlanningCycles -> R.string.home_tab_planning_cycles
                        HomeContentTab.Routines -> R.string.home_tab_routines
                        HomeContentTab.Stories -> R.string.home_tab_stories
                    }
                    tab.setText(text)
                }.apply { attach() }

                // Each selected page is mapped back to its tab. For example, with content [Notes,
                // Routines, Stories], selecting position 2 sets selectedTab to Stories.
                binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        if (position == RecyclerView.NO_POSITION) return
                        viewModel.selectedTab = adapter!!.content[position]
                    }
                })
            } else {
                // Later emissions keep the same adapter, mediator and callback and only swap the
                // list they read from.
                adapter!!.content = tabs
            }
        }

        viewModel.displayTitle.observe(overriddenViewLifecycleOwner()) {
            binding.selectContext.text = it
        }

        viewModel.toolbarMenu.observe(overriddenViewLifecycleOwner()) { menuRes ->
            binding.toolbar.apply {
                // Without the clear, items from the previous resource would stay and be duplicated
                // by the new inflate.
                menu.clear()
                inflateMenu(menuRes)
            }

            (0 until binding.toolbar.menu.size()).forEach { index ->
                val menuItem = binding.toolbar.menu.getItem(index)
                // Listeners are set again after every inflate because the items are new objects;
                // returning true marks the click as handled.
                menuItem.setOnMenuItemClickListener {
                    viewModel.tappedMenuItem(menuItem.itemId)
                    return@setOnMenuItemClickListener true
                }
            }
        }

        binding.selectContext.setOnClickListener {
            viewModel.selectContext()
        }

        // The popup is anchored to the toolbar view for that item. If the item is not in the
        // current menu, or has no view of its own in the toolbar, nothing is shown.
        viewModel.showPopupMenuOnItem.observe(overriddenViewLifecycleOwner()) { (menuItemId, popupMenuViewModel) ->
            val menuItem = binding.toolbar.menu.findItem(menuItemId) ?: return@observe
            val anchor = binding.toolbar.findViewById<View?>(menuItem.itemId) ?: return@observe
            popupMenuViewModel.showPopupMenu(anchor)
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()
            // All three create routes wrap their own editor type in EditorActivityArgs and use the
            // same global editor action; HomeContext opens the context dialog instead.
            when (route) {
                is HomeRoute.CreateNote -> {
                    val args = EditorActivityArgs(
                        EditorType.Note(
                            NoteEditorType.ContextualCreate(
                                route.context.classroom,
                                route.context.child,
                            )
                        ),
                    )
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        args.toBundle(),
                    )
                }
                is HomeRoute.CreateRoutine -> {
                    val args = EditorActivityArgs(
                        EditorType.Routine(
                            RoutinesEventEditorType.Create(
                                route.type,
                                route.children,
                                route.date,
                                route.timeZone,
                                route.classroom,
                            )
                        ),
                    )
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        args.toBundle(),
                    )
                }
                is HomeRoute.CreateStory -> {
                    val args = EditorActivityArgs(
                        EditorType.Story(
                            StoryEditorType.ContextualCreate(
                                route.context.classroom,
                                route.context.child,
                            )
                        ),
                    )
                    navController.navigate(
                        R.id.action_global_to_editorActivity,
                        args.toBundle(),
                    )
                }
                is HomeRoute.HomeContext -> {
                    navController.navigate(R.id.action_homeFragment_to_homeContextDialogFragment)
                }
            }
        }
    }

    /**
     * The mediator is detached and the pager's adapter cleared while the binding still exists,
     * because both steps read it; the binding is nulled last so binding is not used after the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediator?.detach()
        mediator = null
        binding.pager.adapter = null
        _binding = null
    }
}

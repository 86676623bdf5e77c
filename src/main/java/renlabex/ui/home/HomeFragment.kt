/*
 * Hosts the home screen: a toolbar, a context selector and a tab strip above a swipeable pager of
 * content pages. Tabs, title, toolbar menu, popup requests and navigation routes all come from the
 * view model as observed streams. The fragment renders them and sends taps and page selections
 * back. The pager adapter and tab mediator are built on the first tab-list emission and reused
 * after that. They are torn down in onDestroyView before the binding is dropped.
 */
package renlabex.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.databinding.FragmentHomeBinding
import renlabex.ui.base.MasterDetailFragment
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.menu.showPopupMenu

/**
 * A view that is responsible for routing different home content views
 */
class HomeFragment : MasterDetailFragment(R.id.child_nav_host_fragment) {
    override val screenName: Screen? = null

    /**
     * Created as HomeViewModelImpl but used only through the HomeViewModel interface.
     */
    private val viewModel: HomeViewModel by viewModels<HomeViewModelImpl>()

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Kept as a field so onDestroyView can detach it from the tab layout and pager.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps one page on each side of the current page created.
        binding.pager.offscreenPageLimit = 1

        // Local to this view instance. The first tab list builds the adapter, mediator and page
        // callback once, and later lists only replace the adapter content.
        var adapter: HomeFragmentAdapter? = null
        viewModel.homeContentTabs.observe(overriddenViewLifecycleOwner) { initialList ->
            if (adapter == null) {
                adapter = HomeFragmentAdapter(this, initialList).also { adapter ->
                    binding.pager.adapter = adapter
                    // Tab labels are looked up from the adapter's current content, so they follow
                    // later content changes rather than the initial list.
                    mediator = TabLayoutMediator(binding.tabLayout as TabLayout, binding.pager) { tab, pos ->
                        if (pos == RecyclerView.NO_POSITION) return@TabLayoutMediator
                        tab.setText(adapter.content[pos].let { item ->
                            when (item) {
                                HomeContentTab.Stories -> R.string.home_tab_stories
                                HomeContentTab.Moments -> R.string.home_tab_moments
                                HomeContentTab.Notes -> R.string.home_tab_notes
                                HomeContentTab.PlanningCycles -> R.string.home_tab_planning_cycles
                                HomeContentTab.Routines -> R.string.home_tab_routines
                            }
                        })
                    }.also { mediator ->
                        mediator.attach()
                    }
                    // Registered only in the first-emission branch, so the view model gets one
                    // selection report per page change.
                    binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            if (position == RecyclerView.NO_POSITION) return
                            // Reports the tab type, not the index, so the selection keeps its
                            // meaning after the list is reordered.
                            viewModel.setSelectedTab(adapter.content[position])
                        }
                    })
                }
            } else {
                // The content setter diffs against the old list and dispatches granular updates to
                // the pager.
                checkNotNull(adapter).content = initialList
            }
        }

        viewModel.displayTitle.observe(overriddenViewLifecycleOwner) { displayTitle -> binding.selectContext.text = displayTitle }
        viewModel.toolbarMenu.observe(overriddenViewLifecycleOwner) { menuRes ->
            binding.toolbar.menu.clear()
            binding.toolbar.inflateMenu(menuRes)
            binding.toolbar.menu.forEach { menuItem ->
                menuItem.setOnMenuItemClickListener { viewModel.tappedMenuItem(menuItem.itemId); true }
            }
        }

        binding.selectContext.setOnClickListener {
            viewModel.selectContext()
        }

        // Anchors the popup to the toolbar view whose id matches the menu item. If the item is
        // missing or no such view exists, nothing is shown.
        viewModel.showPopupMenuOnItem.observe(overriddenViewLifecycleOwner) { (menuId, model) ->
            binding.toolbar.menu.findItem(menuId)?.let { menuItem ->
                binding.toolbar.findViewById<View>(menuItem.itemId)?.let { actionButton ->
                    model.showPopupMenu(actionButton)
                }
            }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->
            findNavController().apply {
                // All three create routes open the same editor activity, differing only in the
                // EditorType passed as bundled arguments.
                when (route) {
                    is HomeRoute.HomeContext -> navigate(R.id.action_homeFragment_to_homeContextDialogFragment)
                    is HomeRoute.CreateRoutine -> {
                        navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(
                                editorType = EditorType.Routine(
                                    RoutinesEventEditorType.Create(
                                        type = route.type,
                                        children = route.children,
                                        date = route.date,
                                        timeZone = route.timeZone,
                                        classroom = route.classroom
                                    )
                                )
                            ).toBundle()
                        )
                    }
                    is HomeRoute.CreateNote -> {
                        navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(
                                editorType = EditorType.Note(
                                    NoteEditorType.ContextualCreate(
                                        classroomDescriptor = route.context.classroom,
                                        childDescriptor = route.context.child
                                    )
                                )
                            ).toBundle()
                        )
                    }
                    is HomeRoute.CreateStory -> {
                        navigate(
                            R.id.action_global_to_editorActivity,
                            EditorActivityArgs(
                                editorType = EditorType.Story(
                                    StoryEditorType.ContextualCreate(
                                        classroomDescriptor = route.context.classroom,
                                        childDescriptor = route.context.child
                                    )
                                )
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    /**
     * Detaches the mediator and clears the pager adapter before dropping _binding, since binding
     * is still needed for those steps.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediator?.detach()
        mediator = null
        binding.pager.adapter = null
        _binding = null
    }
}

/*
 * Hosts a ViewPager2 of draft-story tabs under a toolbar, all driven by LiveData from the view
 * model. The title, the menu with its delete-button state, the selection mode and the tab list are
 * each observed with the overridden view lifecycle owner. Menu taps go back through tappedMenuItem
 * and page changes through setSelectedTab. The pager adapter and tab mediator are built on the
 * first tab emission, and later emissions are diffed into that same adapter. onDestroyView
 * detaches the mediator and drops the binding.
 */
package renlabex.ui.settings.story.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import renlabex.R
import renlabex.databinding.FragmentDraftStoriesBinding
import renlabex.ui.base.BaseFragment
import renlabex.ui.combineWith

class DraftStoriesFragment : BaseFragment() {

    /**
     * The property is typed as DraftStoriesViewModel but built as DraftStoriesViewModelImpl,
     * scoped to this fragment.
     */
    val viewModel: DraftStoriesViewModel by viewModels<DraftStoriesViewModelImpl>()

    override val screenName: Nothing? = null

    private var _binding: FragmentDraftStoriesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Kept in a field so onDestroyView can detach it.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDraftStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tablets show no back arrow
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) binding.toolbar.navigationIcon =
            null
        else binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // Display the toolbar title once it's loaded
        viewModel.title.observe(overriddenViewLifecycleOwner()) {
            binding.toolbar.title = it
        }

        viewModel.toolbarMenu.combineWith(viewModel.isDeleteButtonEnabled).observe(
            overriddenViewLifecycleOwner()
        ) { (toolbarMenu, isDeleteButtonEnabled) ->
            // Check there's some data to process
            if (toolbarMenu == null || isDeleteButtonEnabled == null) {
                return@observe
            }

            // Display the menu with the delete button enabled or disabled as necessary
            binding.toolbar.menu.clear()
            binding.toolbar.inflateMenu(toolbarMenu)

            // Handle taps on all the menu items
            val items = binding.toolbar.menu
            // inflateMenu creates fresh MenuItem objects, so listeners must be attached again on
            // every emission.
            for (i in 0 until items.size()) {
                val item = items.getItem(i)
                item.setOnMenuItemClickListener {
                    viewModel.tappedMenuItem(item.itemId)
                    true
                }
            }
            // Set after inflating because inflation restores each item's enabled state from the
            // menu resource. The safe call skips menus without a delete item.
            binding.toolbar.menu.findItem(R.id.delete_button)?.isEnabled = isDeleteButtonEnabled
        }

        // Remember the current back arrow so it can be restored when selection mode ends
        val secondPaneNavigationIcon = binding.toolbar.navigationIcon

        // Hide the toolbar back arrow while selection mode is active and vice versa.
        viewModel.isSelectingMode.observe(overriddenViewLifecycleOwner()) { isSelectingMode ->
            binding.toolbar.navigationIcon =
                if (isSelectingMode) null else secondPaneNavigationIcon
        }

        val pager = binding.pager
        // Keeps one page on each side of the current one alive, so with two tabs both pages stay
        // built.
        pager.offscreenPageLimit = 1
        // Local to this view, and captured by both the mediator and the page callback, so a
        // recreated view builds a new adapter.
        var adapter: DraftStoriesFragmentAdapter? = null
        viewModel.draftStoriesTabs.observe(overriddenViewLifecycleOwner()) { tabs ->
            if (adapter == null) {
                adapter = DraftStoriesFragmentAdapter(this, tabs)
                pager.adapter = adapter

                val tabLayout = binding.tabLayout
                // The label lambda reads the adapter's current content, so labels follow later
                // tab-list updates.
                mediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
                    if (position == RecyclerView.NO_POSITION) return@TabLayoutMediator
                    val tabItem = adapter!!.content[position]
                    tab.text = when (tabItem) {
                        DraftStoriesTab.UserDraftStories -> getString(R.string.story_index_my_drafts_title)
                        DraftStoriesTab.SharedDraftStories -> getString(R.string.story_index_shared_with_me_title)
                    }
                }.apply { attach() }

                // Reports each newly shown page to the view model as its DraftStoriesTab.
                pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        if (position == RecyclerView.NO_POSITION) return
                        val currentTab = adapter!!.content[position]
                        viewModel.setSelectedTab(currentTab)
                    }
                })
            } else adapter!!.content = tabs
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching releases the mediator's hold on the tab layout and pager before the binding is
        // dropped.
        mediator?.detach()
        mediator = null
        _binding = null
    }
}

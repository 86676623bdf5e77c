/*
 * Shows draft stories in a toolbar and a tabbed pager, with both driven by live data from the view
 * model. The toolbar's title, menu, delete-button state and navigation icon follow observed
 * values, and menu taps are sent back to the view model. The pager adapter, tab mediator and page
 * callback are created only once, on the first tab list. Later lists only replace the adapter's
 * content. The binding exists only between onCreateView and onDestroyView.
 */
package com.renlabex.education.android.ui.settings.story.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.common.android.ui.combineWith
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentDraftStoriesBinding

class DraftStoriesFragment : BaseFragment() {

    override val screenName = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDraftStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On tablets the toolbar gets no navigation icon, so there is nothing to go back with; on
        // other devices it navigates up.
        if (requireContext().resources.getBoolean(R.bool.is_tablet)) {
            binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        viewModel.title.observe(overriddenViewLifecycleOwner) { binding.toolbar.title = it }
        // The menu is rebuilt each time either value changes and stays untouched until both are
        // non-null. Clearing and inflating the menu creates new items, so click listeners must be
        // attached again.
        combineWith(viewModel.toolbarMenu, viewModel.isDeleteButtonEnabled).observe(overriddenViewLifecycleOwner) { (menuItem, isDeleteEnabled) ->
            if (menuItem == null || isDeleteEnabled == null) return@observe
            binding.toolbar.menu.clear()
            binding.toolbar.inflateMenu(menuItem)
            binding.toolbar.menu?.findItem(R.id.delete_button)?.isEnabled = isDeleteEnabled

            binding.toolbar.menu.forEach { item ->
                item.setOnMenuItemClickListener {
                    viewModel.tappedMenuItem(item.itemId)
                    // Returning true marks the click as handled.
                    true
                }
            }
        }

        // Keep the original icon so it can be restored when leaving selection mode
        val navigationIcon = binding.toolbar.navigationIcon
        // The icon restored here is the one captured after the tablet branch, so on tablets it
        // stays null.
        viewModel.isSelectingMode.observe(overriddenViewLifecycleOwner) { isSelectingMode ->
            binding.toolbar.navigationIcon = if (isSelectingMode) null else navigationIcon
        }

        val pager = binding.pager

        // One page on each side of the current page is kept created.
        pager.offscreenPageLimit = 1

        // This is shared by the lambdas below, which read it only after the first emission has
        // assigned it.
        var adapter: DraftStoriesFragmentAdapter? = null
        viewModel.draftStoriesTabs.observe(overriddenViewLifecycleOwner) { draftStoriesTabs ->
            if (adapter == null) {
                adapter = DraftStoriesFragmentAdapter(
                    this,
                    draftStoriesTabs,
                ).also { pager.adapter = it }

                val tabLayout = binding.tabLayout
                mediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
                    if (position == -1) return@TabLayoutMediator
                    tab.text = when (adapter!!.content[position]) {
                        DraftStoriesTab.UserDraftStories -> getString(R.string.story_index_my_drafts_title)
                        DraftStoriesTab.SharedDraftStories -> getString(R.string.story_index_shared_with_me_title)
                    }
                }.also { it.attach() }

                pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        if (position == RecyclerView.NO_POSITION) return
                        // Each settled page reports its tab, so the view model always knows the
                        // visible tab.
                        viewModel.setSelectedTab(adapter!!.content[position])
                    }
                })
            } else {
                // Reusing the adapter keeps the mediator and callback bound; the content setter
                // applies only the changed positions.
                adapter!!.content = draftStoriesTabs
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so it is not held past the view's lifetime.
        _binding = null
    }

    private var _binding: FragmentDraftStoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned on the first tab emission; reading it earlier throws.
     */
    internal lateinit var mediator: TabLayoutMediator
    val viewModel: DraftStoriesViewModel by viewModels<DraftStoriesViewModelImpl>()
}

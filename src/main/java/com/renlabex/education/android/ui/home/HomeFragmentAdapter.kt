/*
 * Feeds a ViewPager2 with one fragment per home tab, choosing the fragment class from the tab
 * value at each position. Assigning new content runs a DiffUtil pass between the old and new lists
 * and dispatches the changes. Tab hash codes act as item ids, so the pager can match saved
 * fragments to tabs after the list changes.
 */
package com.renlabex.education.android.ui.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.simpleDiffCallback
import com.renlabex.education.android.ui.home.notes.NotesFragment
import com.renlabex.education.android.ui.home.planningcycles.PlanningCyclesFragment
import com.renlabex.education.android.ui.home.routines.RoutinesFragment
import com.renlabex.education.android.ui.home.stories.StoriesIndexFragment

class HomeFragmentAdapter(
    fragment: Fragment,
    initialContent: List<HomeContentTab>
) : FragmentStateAdapter(fragment) {

    var content: List<HomeContentTab> = initialContent
        set(value) {
            if (field != value) {
                // The final true asks DiffUtil to detect moves, so a reordered tab is reported as
                // a move instead of a removal plus an insertion.
                val result = DiffUtil.calculateDiff(Diffable.simpleDiffCallback(field, value), true)
                // The list is swapped before dispatching so that adapter callbacks fired by the
                // updates already read the new content.
                field = value
                result.dispatchUpdatesTo(this)
            }
        }

    override fun getItemId(position: Int) = content[position].hashCode().toLong()

    /**
     * This must use the same id rule as getItemId, because the pager keeps a fragment's saved
     * state only while its id is still reported here.
     */
    override fun containsItem(itemId: Long): Boolean {
        return content.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemCount(): Int = content.size

    override fun createFragment(position: Int): Fragment {
        return when (content[position]) {
            HomeContentTab.Stories -> StoriesIndexFragment()
            HomeContentTab.Notes -> NotesFragment()
            HomeContentTab.PlanningCycles -> PlanningCyclesFragment()
            HomeContentTab.Routines -> RoutinesFragment()
        }
    }
}

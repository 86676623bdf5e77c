/*
 * Feeds a ViewPager2 with one page per home tab, building the fragment for each tab type.
 * Replacing the content list runs a diff and dispatches granular updates instead of a full reset.
 * Item ids come from each tab's hashCode, and containsItem uses the same rule, so the state
 * adapter can keep and restore pages across reordering.
 */
package renlabex.ui.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import renlabex.ui.home.notes.NotesFragment
import renlabex.ui.home.planningcycles.PlanningCyclesFragment
import renlabex.ui.home.routines.RoutinesFragment
import renlabex.ui.home.stories.StoriesIndexContext
import renlabex.ui.home.stories.StoriesIndexFragment
import renlabex.utility.diff.Diffable
import renlabex.utility.diff.simpleDiffCallback

class HomeFragmentAdapter(
    fragment: Fragment,
    initialContent: List<HomeContentTab>
): FragmentStateAdapter(fragment) {

    var content: List<HomeContentTab> = initialContent
        set(value) {
            // Does nothing when the new list equals the old one. Otherwise the diff is computed
            // against the previous list with move detection on. field is assigned before dispatch
            // so callbacks read the new list.
            field.takeIf { it != value }?.let { prevContent ->
                DiffUtil.calculateDiff(
                    Diffable.simpleDiffCallback(prevContent, value),
                    true
                ).apply {
                    field = value
                }.dispatchUpdatesTo(this)
            }
        }

    /**
     * Must stay consistent with containsItem, which uses the same hashCode-based rule.
     */
    override fun getItemId(position: Int): Long = content[position].hashCode().toLong()

    /**
     * Returns false for ids of tabs no longer present, letting the state adapter discard their
     * fragments.
     */
    override fun containsItem(itemId: Long): Boolean = content.any { it.hashCode().toLong() == itemId }

    override fun getItemCount(): Int = content.size

    override fun createFragment(position: Int): Fragment =
        when (content[position]) {
            HomeContentTab.Stories -> StoriesIndexFragment.withContext(StoriesIndexContext.Education)
            HomeContentTab.Moments -> StoriesIndexFragment.withContext(StoriesIndexContext.FamiliesMoments)
            HomeContentTab.Notes -> NotesFragment()
            HomeContentTab.PlanningCycles -> PlanningCyclesFragment()
            HomeContentTab.Routines -> RoutinesFragment()
        }

}

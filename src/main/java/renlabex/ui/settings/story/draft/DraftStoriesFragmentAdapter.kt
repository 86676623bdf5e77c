/*
 * Supplies ViewPager2 with one fragment per DraftStoriesTab, choosing the fragment class from the
 * tab. Replacing content diffs the old and new lists and dispatches the changes. Item ids come
 * from each tab's hashCode, letting FragmentStateAdapter match existing fragments to tabs after
 * reorders or removals.
 */
package renlabex.ui.settings.story.draft

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import renlabex.utility.diff.Diffable
import renlabex.utility.diff.simpleDiffCallback

class DraftStoriesFragmentAdapter(fragment: Fragment, initialContent: List<DraftStoriesTab>) :
    FragmentStateAdapter(fragment) {

    var content: List<DraftStoriesTab> = initialContent
        set(value) {
            if (field != value) {
                // Diffs the old list against the new one with move detection. The list is swapped
                // before dispatch so adapter callbacks read the new content.
                val result = DiffUtil.calculateDiff(Diffable.simpleDiffCallback(field, value), true)
                field = value
                result.dispatchUpdatesTo(this)
            }
        }

    override fun getItemId(position: Int): Long = content[position].hashCode().toLong()

    /**
     * Must use the same id scheme as getItemId so fragments for removed tabs are recognised and
     * dropped.
     */
    override fun containsItem(itemId: Long): Boolean = content.any { it.hashCode().toLong() == itemId }

    override fun getItemCount(): Int = content.size

    override fun createFragment(position: Int): Fragment {
        return when (content[position]) {
            DraftStoriesTab.UserDraftStories -> UserDraftStoriesFragment()
            DraftStoriesTab.SharedDraftStories -> SharedDraftStoriesFragment()
        }
    }

}

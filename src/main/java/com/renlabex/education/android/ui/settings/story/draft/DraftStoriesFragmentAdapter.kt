/*
 * Supplies one child fragment per DraftStoriesTab to a ViewPager2. Assigning new content diffs it
 * against the old list and dispatches precise changes. Hash-based item ids let
 * FragmentStateAdapter keep a tab's fragment when it moves and drop it when the tab is removed.
 */
package com.renlabex.education.android.ui.settings.story.draft

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.simpleDiffCallback

class DraftStoriesFragmentAdapter(
    fragment: Fragment,
    initialContent: List<DraftStoriesTab>,
) : FragmentStateAdapter(fragment) {

    var content: List<DraftStoriesTab> = initialContent
        set(value) {
            // Equal lists skip the diff and dispatch entirely.
            if (field != value) {
                val diffResult = DiffUtil.calculateDiff(
                    Diffable.simpleDiffCallback(
                        oldList = field,
                        newList = value,
                    ),
                    true,
                )
                // The field is set before dispatch so that callbacks triggered by dispatching read
                // the new list.
                field = value
                diffResult.dispatchUpdatesTo(this)
            }
        }

    // Tabs are identified by their hash code so pages survive content changes
    override fun getItemId(position: Int): Long = content[position].hashCode().toLong()

    /**
     * This must agree with getItemId, or fragments for removed tabs would be kept.
     */
    override fun containsItem(itemId: Long): Boolean = content.any { it.hashCode().toLong() == itemId }

    override fun getItemCount(): Int = content.size

    override fun createFragment(
        position: Int,
    ): Fragment = when (content[position]) {
        DraftStoriesTab.UserDraftStories -> UserDraftStoriesFragment()
        DraftStoriesTab.SharedDraftStories -> SharedDraftStoriesFragment()
    }
}

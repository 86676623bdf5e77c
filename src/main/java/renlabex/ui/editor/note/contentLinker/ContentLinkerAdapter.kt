/*
 * Supplies the content linker's two pager pages: position 0 builds the story preview index,
 * position 1 the note preview index, and getTitleAt returns the tab label for the same position.
 * Item ids equal positions, so the id checks line up with the fixed count of two.
 */
package renlabex.ui.editor.note.contentLinker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import renlabex.R

class ContentLinkerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ContentLinkerStoryPreviewIndexFragment()
        1 -> ContentLinkerNotePreviewIndexFragment()
        else -> throw IllegalArgumentException("Illegal position passed to fragment adapter $position")
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun containsItem(itemId: Long): Boolean {
        // With ids equal to positions, ids 0 and 1 count as present.
        return itemId < itemCount
    }

    override fun getItemCount(): Int = 2

    @StringRes
    fun getTitleAt(position: Int): Int = when (position) {
        0 -> R.string.content_linker_stories_segment_title
        1 -> R.string.content_linker_notes_segment_title
        else -> throw IllegalArgumentException("Illegal position passed to fragment adapter $position")
    }
}

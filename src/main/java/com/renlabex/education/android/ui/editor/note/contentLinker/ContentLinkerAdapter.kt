/*
 * Supplies the two pages of a ViewPager2 tab view, a story preview index at position 0 and a note
 * preview index at position 1, along with each page's tab title string. Item ids equal positions,
 * and any other position throws.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.renlabex.education.android.R

class ContentLinkerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ContentLinkerStoryPreviewIndexFragment()
            1 -> ContentLinkerNotePreviewIndexFragment()
            else -> throw IllegalArgumentException("Illegal position passed to fragment adapter $position")
        }
    }

    @StringRes
    fun getTitleAt(position: Int): Int =
        when (position) {
            0 -> R.string.content_linker_stories_segment_title
            1 -> R.string.content_linker_notes_segment_title
            else -> throw IllegalArgumentException("Illegal position passed to fragment adapter $position")
        }

    /**
     * Must match the cases in createFragment and getTitleAt, which throw for any position other
     * than 0 or 1.
     */
    override fun getItemCount(): Int = 2

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Because ids are positions, an id of 2 or more is reported as absent; this check and
     * getItemId must change together.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId < itemCount
    }
}

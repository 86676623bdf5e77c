/*
 * Feeds a ViewPager2 with one content fragment per view model in dataSource. Each fragment gets
 * the hash of its view model's diffId as its item id, so fragments whose ids still match are kept
 * when the list is replaced. Each fragment it creates is also held weakly by position for later
 * lookup.
 */
package com.renlabex.education.android.ui.media.show

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference

class MediaShowFragmentAdapter(
    fragment: Fragment,
    dataSource: List<MediaShowContentViewModel>
) : FragmentStateAdapter(fragment) {

    var dataSource: List<MediaShowContentViewModel> = dataSource
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var weakHashMap: MutableMap<Int, WeakReference<MediaShowContentFragment>> = mutableMapOf()

    override fun getItemId(position: Int): Long {
        return dataSource[position].diffId.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return !dataSource.none {
            it.diffId.hashCode().toLong() == itemId
        }
    }

    override fun getItemCount(): Int = dataSource.size

    override fun createFragment(position: Int): Fragment {
        val fragment = MediaShowContentFragment.newInstance(dataSource[position].mediumDescriptor)
        // The weak reference lets the pager free the fragment, and getFragment then returns null.
        // Keys are the position at creation time and do not move when dataSource changes.
        weakHashMap[position] = WeakReference(fragment)
        return fragment
    }

    fun getFragment(position: Int): MediaShowContentFragment? {
        return weakHashMap[position]?.get()
    }
}

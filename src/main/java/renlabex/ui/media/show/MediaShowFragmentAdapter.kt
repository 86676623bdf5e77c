/*
 * Feeds a ViewPager2 with one MediaShowContentFragment per content view model, using each medium's
 * diffId hash as its stable item id. It also keeps weak references to the fragments it creates so
 * callers can reach the fragment at a position.
 */
package renlabex.ui.media.show

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference

class MediaShowFragmentAdapter(fragment: Fragment, dataSource: List<MediaShowContentViewModel>) :
    FragmentStateAdapter(fragment) {

    var dataSource: List<MediaShowContentViewModel> = dataSource
        set(value) {
            field = value
            // Replacing the list refreshes every page, and containsItem then lets fragments whose
            // ids have left the list be removed.
            notifyDataSetChanged()
        }

    /**
     * Keyed by the diffId hash code of the medium, so entries follow their medium when dataSource
     * changes.
     */
    private val weakHashMap = mutableMapOf<Int, WeakReference<MediaShowContentFragment>>()

    override fun getItemId(position: Int): Long = dataSource[position].diffId.hashCode().toLong()
    /**
     * This must agree with getItemId, since the pager relies on it to decide whether an existing
     * fragment is still valid.
     */
    override fun containsItem(itemId: Long): Boolean =
        dataSource.firstOrNull { it.diffId.hashCode().toLong() == itemId } != null
    override fun getItemCount(): Int = dataSource.size
    override fun createFragment(position: Int): Fragment {
        val fragment = MediaShowContentFragment.newInstance(dataSource[position].mediumDescriptor)
        weakHashMap[dataSource[position].diffId.hashCode()] = WeakReference(fragment)
        return fragment
    }
    /**
     * Returns null when the position is out of range, when the fragment was never created, or when
     * it has been garbage collected.
     */
    fun getFragment(position: Int): MediaShowContentFragment? =
        dataSource.getOrNull(position)?.let { weakHashMap[it.diffId.hashCode()]?.get() }
}

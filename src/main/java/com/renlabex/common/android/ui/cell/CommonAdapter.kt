/*
 * Adapts a list of items for a RecyclerView, where each item supplies the constructor for its own
 * view holder. getItemViewType turns an item's class hash into a view type and caches that class's
 * constructor, and onCreateViewHolder later looks the constructor up by that key. submitList swaps
 * the data and refreshes everything. submitDiffable diffs against the previous list once any list
 * has been received. Stable ids come from each item's diffId hash when the class is Diffable.
 */
package com.renlabex.common.android.ui.cell

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.simpleDiffCallback

open class CommonAdapter<T : CommonViewHolderInstantiable<T>>(
        private val clazz: Class<T>,
        private val onBeforeBind: ((CommonViewHolder<T>, T) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewHolderInstantiables: SparseArray<CommonViewHolderConstructor<T>> = SparseArray()

    private var dataSet: List<T> = listOf()

    /**
     * Stays false until the first submission, so the first submitDiffable does a full refresh
     * instead of diffing against the empty list.
     */
    private var receivedValues = false

    init {
        if (Diffable::class.java.isAssignableFrom(clazz)) {
            setHasStableIds(true)
        }
    }

    open fun submitList(list: List<T>) {
        dataSet = list
        notifyDataSetChanged()
        receivedValues = true
    }

    open fun submitDiffable(diffable: List<T>) {
        if (!Diffable::class.java.isAssignableFrom(clazz)) {
            throw IllegalArgumentException("Non diffable types passed into CommonAdapter#submitDiffable")
        }

        if (receivedValues) {
            // The diff runs synchronously with move detection. dataSet is swapped before dispatch,
            // so the resulting bind calls read the new list.
            val diff = DiffUtil.calculateDiff(simpleDiffCallback(Diffable.Companion, dataSet, diffable), true)
            dataSet = diffable
            diff.dispatchUpdatesTo(this)
        } else {
            dataSet = diffable
            notifyDataSetChanged()
        }
        receivedValues = true
    }

    override fun getItemViewType(position: Int): Int {
        // Every item of one class shares one view type. The constructor of the first item seen for
        // that class is cached, and later ones are not stored.
        val key = dataSet[position].javaClass.hashCode()
        viewHolderInstantiables[key] ?: viewHolderInstantiables.put(key, dataSet[position].viewHolderConstructor)
        return key
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = viewHolderInstantiables[viewType]
        return viewHolder.newInstance(inflater, parent)
    }

    /**
     * onBeforeBind runs before the holder's own onBind, so it can prepare the holder first.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as CommonViewHolder<T>).run {
        val t = getItem(position)
        onBeforeBind?.invoke(this, t)
        onBind(t)
    }

    override fun getItemCount() = dataSet.size
    /**
     * Ids use the hash of diffId, so two items with equal diffIds get the same id.
     */
    override fun getItemId(position: Int) = getItem(position).diffId.hashCode().toLong()

    fun getItem(position: Int): T = dataSet[position]
}

/*
 * Builds RecyclerView DiffUtil callbacks that compare Diffable items only by diffId. It also wraps
 * strings and numbers as Diffable so they can be diffed the same way. The list callback hands each
 * pair of old and new positions to the item callback.
 */
package com.renlabex.common.android.utility.diff

import androidx.recyclerview.widget.DiffUtil

fun <T : Diffable> Diffable.Companion.simpleDiffItemCallback() = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.diffId == newItem.diffId
    // Contents count as equal whenever the ids match, so an item that keeps its id but changes its
    // fields is not reported as changed.
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame(oldItem, newItem)
}

fun <T : Diffable> Diffable.Companion.simpleDiffCallback(old: List<T>, new: List<T>): DiffUtil.Callback {
    return object : DiffUtil.Callback() {
        val itemCallback = simpleDiffItemCallback<T>()
        override fun getOldListSize(): Int = old.size
        override fun getNewListSize(): Int = new.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                itemCallback.areItemsTheSame(old[oldItemPosition], new[newItemPosition])
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                itemCallback.areContentsTheSame(old[oldItemPosition], new[newItemPosition])
    }
}

/**
 * The wrapped value itself is the id, so equal strings match.
 */
fun String.getDiffable(): Diffable = object : Diffable {
    override val diffId: Any?
        get() = this@getDiffable
}

fun Int.getDiffable(): Diffable = object : Diffable {
    override val diffId: Any?
        get() = this@getDiffable
}

fun Long.getDiffable(): Diffable = object : Diffable {
    override val diffId: Any?
        get() = this@getDiffable
}

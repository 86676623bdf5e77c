/*
 * Builds RecyclerView DiffUtil callbacks that compare Diffable items only by diffId, and wraps
 * String, Int and Long values as Diffables whose id is the value itself. The list-based callback
 * delegates to the item callback, so both decide sameness the same way.
 */
package renlabex.utility.diff

import androidx.recyclerview.widget.DiffUtil

fun <T : Diffable> Diffable.Companion.simpleDiffItemCallback(): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.diffId == newItem.diffId
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // Contents count as equal whenever the ids match, so an item that keeps its id is never
        // reported as changed.
        return areItemsTheSame(oldItem, newItem)
    }
}

fun <T : Diffable> Diffable.Companion.simpleDiffCallback(
    old: List<T>,
    new: List<T>
): DiffUtil.Callback {
    return object : DiffUtil.Callback() {
        val itemCallback = Diffable.simpleDiffItemCallback<T>()

        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return itemCallback.areItemsTheSame(old[oldItemPosition], new[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return itemCallback.areContentsTheSame(old[oldItemPosition], new[newItemPosition])
        }
    }
}

fun String.getDiffable(): Diffable {
    return object : Diffable {
        /**
         * Ids are compared with equals, so two separate wrappers of "a" match even though they are
         * different objects.
         */
        override val diffId: Any = this@getDiffable
    }
}

fun Int.getDiffable(): Diffable {
    return object : Diffable {
        override val diffId: Any = this@getDiffable
    }
}

fun Long.getDiffable(): Diffable {
    return object : Diffable {
        override val diffId: Any = this@getDiffable
    }
}

/**
 * The value itself as a [Diffable], for callers that read it as a property.
 */
val String.diffable: Diffable
    /**
     * All three getters share the JVM name diffableOf and are told apart by their receiver
     * parameter type.
     */
    @JvmName("diffableOf") get() = getDiffable()

val Int.diffable: Diffable
    @JvmName("diffableOf") get() = getDiffable()

val Long.diffable: Diffable
    @JvmName("diffableOf") get() = getDiffable()

package renlabex.data.diff

/**
 * One step of a [DiffResult]. Steps are applied in order, each index referring to the list as the
 * steps before it left it. Range ends are exclusive.
 */
sealed class DiffOperation<out T> {
    data class Remove<T>(val index: Int, val item: T) : DiffOperation<T>()
    data class RemoveRange<T>(val startIndex: Int, val endIndex: Int, val items: List<T>) : DiffOperation<T>()
    data class Add<T>(val index: Int, val item: T) : DiffOperation<T>()
    data class AddAll<T>(val index: Int, val items: List<T>) : DiffOperation<T>()

    /**
     * Takes the item at [fromIndex] out and puts it back before the item that was at [toIndex].
     */
    data class Move<T>(val fromIndex: Int, val toIndex: Int) : DiffOperation<T>()

    /**
     * Moves [itemCount] items starting at [fromIndex] the way [Move] moves one.
     */
    data class MoveRange<T>(val fromIndex: Int, val toIndex: Int, val itemCount: Int) : DiffOperation<T>()
}

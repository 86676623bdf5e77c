package renlabex.data.diff

import renlabex.utility.diff.Diffable

/**
 * Computes the steps between two lists, matching items by their [Diffable.diffId]: the longest run
 * of items kept in the same order stays, the other old items are removed (from the end backwards)
 * and the other new items are added (from the front). Removals and additions are grouped into
 * ranges where they are adjacent. No move steps are produced; a moved item is removed and added
 * again, so [detectMoves] does not change the outcome.
 */
object Difference {

    fun <T : Diffable> differenceOf(old: List<T>, new: List<T>, detectMoves: Boolean): DiffResult<T> =
        differenceOf(old, new, { it }, detectMoves)

    @Suppress("UNUSED_PARAMETER")
    fun <T> differenceOf(
        old: List<T>,
        new: List<T>,
        identityExtractor: (T) -> Diffable,
        detectMoves: Boolean
    ): DiffResult<T> {
        val oldIds = old.map { identityExtractor(it).diffId }
        val newIds = new.map { identityExtractor(it).diffId }
        // lengths[i][j]: longest common subsequence of oldIds[i..] and newIds[j..]
        val lengths = Array(old.size + 1) { IntArray(new.size + 1) }
        for (i in old.indices.reversed()) {
            for (j in new.indices.reversed()) {
                lengths[i][j] = if (oldIds[i] == newIds[j]) lengths[i + 1][j + 1] + 1
                else maxOf(lengths[i + 1][j], lengths[i][j + 1])
            }
        }
        val keptOld = BooleanArray(old.size)
        val keptNew = BooleanArray(new.size)
        var i = 0
        var j = 0
        while (i < old.size && j < new.size) {
            when {
                oldIds[i] == newIds[j] -> {
                    keptOld[i++] = true
                    keptNew[j++] = true
                }
                lengths[i + 1][j] >= lengths[i][j + 1] -> i++
                else -> j++
            }
        }

        val operations = mutableListOf<DiffOperation<T>>()
        var end = old.size
        while (end > 0) {
            if (keptOld[end - 1]) {
                end--
                continue
            }
            var start = end - 1
            while (start > 0 && !keptOld[start - 1]) start--
            operations += if (end - start == 1) DiffOperation.Remove(start, old[start])
            else DiffOperation.RemoveRange(start, end, old.subList(start, end).toList())
            end = start
        }
        var start = 0
        while (start < new.size) {
            if (keptNew[start]) {
                start++
                continue
            }
            var stop = start + 1
            while (stop < new.size && !keptNew[stop]) stop++
            operations += if (stop - start == 1) DiffOperation.Add(start, new[start])
            else DiffOperation.AddAll(start, new.subList(start, stop).toList())
            start = stop
        }
        return DiffResult(operations)
    }
}

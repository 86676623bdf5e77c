package renlabex.data.util

/**
 * Simple difference of two lists, based on the hash codes of the objects.
 *
 * @return the members of [values] not matched in this list, and the members of this list not
 * matched in [values].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> List<T>.simpleDifference(values: List<T>): Pair<List<T>, List<T>> {
    // This is the working copy, and contains the remaining values in the array
    val allValues: MutableList<T> = values.toMutableList()

    // These are the removed values, they were in `self` but not in `values`
    val removedValues = mutableListOf<T>()

    // For each value in self
    for (value in this) {
        // Compare that value against all remaining values, we are looking for a matching hash code
        // to indicate an equivalence, this may be -1 meaning there was no remaining value and no
        // match.
        val hash = value.hashCode()
        // Equal hash codes count as a match even for unequal objects, so a collision can hide a
        // real difference.
        val index = allValues.indexOfFirst { it.hashCode() == hash }

        // without a match the value was removed
        if (index == -1) {
            // Duplicates are matched one for one: two equal items here against one in values
            // leaves one in the removed list.
            removedValues.add(value)
        } else {
            // found a match, remove match and move to the next value
            allValues.removeAt(index)
        }
    }

    // The members remaining in `allValues` were in `values` but not in `self`
    return Pair(allValues, removedValues)
}

/**
 * Simple difference of two sets, based on the equality of the objects.
 *
 * @return the members of [values] not contained in this set, and the members of this set not
 * contained in [values].
 */
fun <T> Set<T>.simpleDifference(values: Set<T>): Pair<Set<T>, Set<T>> {
    // This is the working copy, and contains the remaining values in the set
    val allValues: MutableSet<T> = values.toMutableSet()

    // These are the removed values, they were in `self` but not in `values`
    val removedValues = mutableSetOf<T>()

    // For each value in self
    for (value in this) {
        // Check whether the value is among the remaining values
        val containsValue = allValues.contains(value)

        // without a match the value was removed
        if (!containsValue) {
            // Unlike the list version this uses equals, and sets cannot hold duplicates, so counts
            // never matter.
            removedValues.add(value)
        } else {
            // found a match, remove match and move to the next value
            allValues.remove(value)
        }
    }

    // The members remaining in `allValues` were in `values` but not in `self`
    return Pair(allValues, removedValues)
}

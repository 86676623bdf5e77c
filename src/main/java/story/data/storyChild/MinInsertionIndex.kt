/*
 * Wraps one nullable Long, insertion_index, compared by value as a data class.
 */
package story.data.storyChild

data class MinInsertionIndex(
    val insertion_index: Long?
)

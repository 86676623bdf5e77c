/*
 * Holds a single nullable Long, insertion_index, compared by value as a data class.
 */
package story.data.storyComment

data class MaxInsertionIndex(
    val insertion_index: Long?
)

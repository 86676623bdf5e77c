/*
 * Holds a single nullable Long, insertion_index; null is allowed and must be handled.
 */
package story.data.storyChild

data class MaxInsertionIndex(
    val insertion_index: Long?
)

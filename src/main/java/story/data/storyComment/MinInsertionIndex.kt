/*
 * Wraps one nullable Long, insertion_index; null is allowed and must be handled.
 */
package story.data.storyComment

data class MinInsertionIndex(
    val insertion_index: Long?
)

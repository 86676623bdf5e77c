/*
 * Wraps one nullable Long, insertion_index, with generated equals, hashCode and copy.
 */
package story.data.storyClassroom

data class MinInsertionIndex(
    val insertion_index: Long?
)

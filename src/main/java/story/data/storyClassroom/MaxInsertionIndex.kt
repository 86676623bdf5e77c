/*
 * Holds a single nullable Long, insertion_index; callers must handle a null value.
 */
package story.data.storyClassroom

data class MaxInsertionIndex(
    val insertion_index: Long?
)

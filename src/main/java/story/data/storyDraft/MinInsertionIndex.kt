/*
 * Wraps one nullable Long, insertion_index; callers must handle a null value.
 */
package story.data.storyDraft

data class MinInsertionIndex(
    val insertion_index: Long?
)

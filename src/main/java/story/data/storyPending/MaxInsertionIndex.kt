/*
 * Immutable holder for one nullable Long; equality compares only insertion_index.
 */
package story.data.storyPending

data class MaxInsertionIndex(
    val insertion_index: Long?
)

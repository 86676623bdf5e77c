/*
 * Holds a single nullable Long, insertion_index, with data-class equality, copy and toString.
 */
package story.data.storyDraft

data class MaxInsertionIndex(
    val insertion_index: Long?
)

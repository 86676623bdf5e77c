/*
 * Same shape as MaxInsertionIndex in this package: one nullable Long.
 */
package story.data.storyPending

data class MinInsertionIndex(
    val insertion_index: Long?
)

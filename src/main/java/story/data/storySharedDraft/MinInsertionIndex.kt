/*
 * Single nullable Long holder; callers must pass a value, even null.
 */
package story.data.storySharedDraft

data class MinInsertionIndex(
    val insertion_index: Long?
)

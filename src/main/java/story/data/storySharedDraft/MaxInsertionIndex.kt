/*
 * Holds one nullable Long; a separate type from the storyPending class.
 */
package story.data.storySharedDraft

data class MaxInsertionIndex(
    val insertion_index: Long?
)

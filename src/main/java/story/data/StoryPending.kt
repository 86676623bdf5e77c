/*
 * Holds a story id with a nullable ordering index for one pending row.
 */
package story.data

public data class StoryPending(
    public val story_id: String,
    public val insertion_index: Long?,
)

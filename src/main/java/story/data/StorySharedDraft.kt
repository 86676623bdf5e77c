/*
 * Holds a story id with a nullable ordering index for one row.
 */
package story.data

public data class StorySharedDraft(
    public val story_id: String,
    public val insertion_index: Long?,
)

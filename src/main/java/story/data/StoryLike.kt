/*
 * Holds one storyLike row: a user liking a story, with an ordering index.
 */
package story.data

public data class StoryLike(
    public val story_id: String,
    public val user_id: String,
    public val insertion_index: Long?,
)

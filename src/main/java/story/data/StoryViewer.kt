/*
 * Holds one storyViewer row linking a story, a user and an optional order index.
 */
package story.data

public data class StoryViewer(
  public val story_id: String,
  public val user_id: String,
  public val insertion_index: Long?,
)

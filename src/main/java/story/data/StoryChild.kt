/*
 * Holds one story-to-child link row with an optional ordering index.
 */
package story.data

public data class StoryChild(
  public val story_id: String,
  public val child_id: String,
  public val insertion_index: Long?,
)

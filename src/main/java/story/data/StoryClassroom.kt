/*
 * Holds one story-to-classroom link row with an optional ordering index.
 */
package story.data

public data class StoryClassroom(
  public val story_id: String,
  public val classroom_id: String,
  public val insertion_index: Long?,
)

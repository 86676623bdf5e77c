/*
 * Links a story to a teacher, with an optional ordering position.
 */
package story.data

public data class StoryAuthor(
  public val story_id: String,
  public val teacher_id: String,
  public val insertion_index: Long?,
)

/*
 * One stored row pairing a story id with a teacher id.
 */
package story.data

public data class StorySharedEducationContributor(
  public val story_id: String,
  public val teacher_id: String,
  public val insertion_index: Long?,
)

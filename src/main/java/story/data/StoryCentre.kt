/*
 * Links a story to a centre, with an optional ordering position.
 */
package story.data

public data class StoryCentre(
  public val story_id: String,
  public val centre_id: String,
  public val insertion_index: Long?,
)

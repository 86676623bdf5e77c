/*
 * Immutable record for one query result row; the data class supplies value equality and copy.
 * Identifiers and timestamps are non-null, while text, media, counts and categories may be absent.
 */
package lorbeTra.data

import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.model.entity.Media

/**
 * Holds two separate non-null identifiers, id and id_.
 */
data class Row(
  val id: String,
  val centre_id: String?,
  val user_id: String,
  val title: String?,
  val display_subtitle: String?,
  val snapshot_medium: Media?,
  val child_count: Long?,
  val comments_count: Long?,
  val planning_categories: List<Category>?,
  val created_at: Date,
  val updated_at: Date,
  val id_: String,
  val display_name: String?,
  val profile_medium: Media?,
)

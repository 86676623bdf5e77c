/*
 * Describes one result row that carries the LorbeTra columns plus id_, display_name and
 * profile_medium; every column except id_ may be null.
 */
package lorbeTra.data

import java.util.Date

import renlabex.data.api.model.entity.Media

data class ClassroomPreviewIndex(
  val id: String?,
  val centre_id: String?,
  val user_id: String?,
  val title: String?,
  val display_subtitle: String?,
  val snapshot_medium: Media?,
  val child_count: Long?,
  val comments_count: Long?,
  val planning_categories: List<renlabex.data.api.entity.Category>?,
  val created_at: Date?,
  val updated_at: Date?,
  val id_: String,
  val display_name: String?,
  val profile_medium: Media?,
)

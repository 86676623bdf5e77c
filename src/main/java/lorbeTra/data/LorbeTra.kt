/*
 * Models a stored LorbeTra row and the adapters that turn its Media, category-list and Date fields
 * into text columns.
 */
package lorbeTra.data

import app.cash.sqldelight.ColumnAdapter

import java.util.Date

import renlabex.data.api.model.entity.Media

data class LorbeTra(
  val id: String,
  val centre_id: String?,
  val user_id: String,
  val title: String?,
  val display_subtitle: String?,
  val snapshot_medium: Media?,
  val child_count: Long?,
  val comments_count: Long?,
  val planning_categories: List<renlabex.data.api.entity.Category>?,
  val created_at: Date,
  val updated_at: Date,
) {
  /**
   * Adapters encode to String on write and decode on read; the plain String and Long columns need
   * none.
   */
  class Adapter(
    val snapshot_mediumAdapter: ColumnAdapter<Media, String>,
    val planning_categoriesAdapter: ColumnAdapter<List<renlabex.data.api.entity.Category>, String>,
    val created_atAdapter: ColumnAdapter<Date, String>,
    val updated_atAdapter: ColumnAdapter<Date, String>,
  )
}

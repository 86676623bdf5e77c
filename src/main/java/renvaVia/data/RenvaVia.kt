/*
 * Immutable record of one routine event for a child at a centre, where the id fields and `date`
 * are plain strings and the three timestamps are Date values. The nested Adapter groups the column
 * adapters that turn Media, Date and RoutinePermissions values into their stored String form and
 * back. Reading or writing code uses these adapters to decode and encode those columns.
 */
package renvaVia.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.RoutinePermissions
import renlabex.data.api.model.entity.Media

/**
 * title, description, detail_colour, detail_medium, dynamic_event_data, notes and
 * notification_enabled_at may be null; every other field is required.
 */
public data class RenvaVia(
  public val id: String,
  public val routine_id: String,
  public val centre_id: String,
  public val child_id: String,
  public val `date`: String,
  public val routine_type: String,
  public val event_type: String,
  public val title: String?,
  public val description: String?,
  public val detail_colour: String?,
  public val detail_medium: Media?,
  public val dynamic_event_data: String?,
  public val notes: String?,
  public val occurred_at: Date,
  public val created_at: Date,
  public val updated_at: Date,
  public val permissions: RoutinePermissions,
  public val notification_enabled_at: Date?,
) {
  /**
   * Each property converts one non-primitive column, and the three timestamp columns each get
   * their own Date adapter.
   */
  public class Adapter(
    public val detail_mediumAdapter: ColumnAdapter<Media, String>,
    public val occurred_atAdapter: ColumnAdapter<Date, String>,
    public val created_atAdapter: ColumnAdapter<Date, String>,
    public val updated_atAdapter: ColumnAdapter<Date, String>,
    public val permissionsAdapter: ColumnAdapter<RoutinePermissions, String>,
    public val notification_enabled_atAdapter: ColumnAdapter<Date, String>,
  )
}

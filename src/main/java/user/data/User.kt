/*
 * Row model for a user record in which every field except id may be null. Profile media,
 * permissions, the announcement list, Intercom hmacs and the update time are stored as strings.
 * Each of these is converted by the matching column adapter in Adapter.
 */
package user.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.model.IntercomHmacs
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.UserAnnouncement
import renlabex.data.api.model.entity.UserPermissions

data class User(
  val id: String,
  val renlabex_id: String?,
  val display_name: String?,
  val first_name: String?,
  val last_name: String?,
  val email: String?,
  val account_state: String?,
  val is_renlabex_admin: Boolean?,
  val profile_medium: Media?,
  val permissions: UserPermissions?,
  val announcements: List<UserAnnouncement>?,
  val intercom: IntercomHmacs?,
  val updated_at: Date?
) {
  /**
   * Holds one string adapter for each structured field. The remaining fields map straight to
   * column types.
   */
  class Adapter(
    public val profile_mediumAdapter: ColumnAdapter<Media, String>,
    public val permissionsAdapter: ColumnAdapter<UserPermissions, String>,
    public val announcementsAdapter: ColumnAdapter<List<UserAnnouncement>, String>,
    public val intercomAdapter: ColumnAdapter<IntercomHmacs, String>,
    public val updated_atAdapter: ColumnAdapter<Date, String>
  )
}

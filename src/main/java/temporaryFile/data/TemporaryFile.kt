/*
 * Row model for a temporary file record. Its Adapter converts the lifetime scope to and from a
 * string column.
 */
package temporaryFile.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.service.file.TemporaryFileLifetimeScope

data class TemporaryFile(
  val id: Long,
  val path_component: String,
  val mime_type: String?,
  val scope: TemporaryFileLifetimeScope,
  val marked_for_death: Boolean
) {
  class Adapter(
    public val scopeAdapter: ColumnAdapter<TemporaryFileLifetimeScope, String>
  )
}

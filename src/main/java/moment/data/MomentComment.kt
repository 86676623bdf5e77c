/*
 * Row type for a moment comment. The nested Adapter holds ColumnAdapters that turn the media list,
 * stickers, permissions and both timestamps into stored strings and back when those columns are
 * read or written.
 */
package moment.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.MomentCommentPermissions
import renlabex.data.api.entity.MomentSticker
import renlabex.data.api.model.entity.Media
import java.util.Date

data class MomentComment(
    val id: String,
    val moment_id: String,
    val user_id: String,
    val insertion_index: Long?,
    val author_label: String?,
    val text: String?,
    val media: List<Media>,
    val stickers: List<MomentSticker>,
    val permissions: MomentCommentPermissions?,
    val created_at: Date,
    val updated_at: Date,
) {
  class Adapter(
    val mediaAdapter: ColumnAdapter<List<Media>, String>,
    val stickersAdapter: ColumnAdapter<List<MomentSticker>, String>,
    val permissionsAdapter: ColumnAdapter<MomentCommentPermissions, String>,
    val created_atAdapter: ColumnAdapter<Date, String>,
    val updated_atAdapter: ColumnAdapter<Date, String>,
  )
}

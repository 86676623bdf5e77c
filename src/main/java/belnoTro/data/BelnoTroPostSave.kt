/*
 * Holds one stored post-save row: its ids, a save status and an optional saved channel item.
 */
package belnoTro.data

import app.cash.sqldelight.ColumnAdapter
import renlabex.data.api.entity.ChannelItem
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus

data class BelnoTroPostSave(
    val id: String,
    val channel_id: String,
    val item_id: String?,
    val post_id: String?,
    val status: ChannelPostSaveStatus,
    val saved_channel_item: ChannelItem?
) {
    /**
     * Supplies ColumnAdapters that turn status and saved_channel_item into String column values
     * and back.
     */
    class Adapter(
        val statusAdapter: ColumnAdapter<ChannelPostSaveStatus, String>,
        val saved_channel_itemAdapter: ColumnAdapter<ChannelItem, String>
    )
}

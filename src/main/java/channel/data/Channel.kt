/*
 * Models a channel row whose Adapter bundles SQLDelight ColumnAdapters that turn its media, date,
 * type, permissions and settings columns into strings.
 */
package channel.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelSettingsGroup
import renlabex.data.api.entity.ChannelType
import renlabex.data.api.model.entity.Media

/**
 * Only id, created_at and updated_at are non-null; every other column may be absent.
 */
data class Channel(
    val id: String,
    val insertion_index: Long?,
    val profile_medium: Media?,
    val display_title: String?,
    val display_name: String?,
    val display_subtitle: String?,
    val users_count: Long?,
    val unread_count: Long?,
    val items_count: Long?,
    val created_at: Date,
    val updated_at: Date,
    val type: ChannelType?,
    val permissions: ChannelPermissions?,
    val settings_groups: List<ChannelSettingsGroup>?,
) {
    /**
     * The Long and String columns need no adapter; settings_groups stores the whole list as a
     * single string.
     */
    class Adapter(
        val profile_mediumAdapter: ColumnAdapter<Media, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
        val typeAdapter: ColumnAdapter<ChannelType, String>,
        val permissionsAdapter: ColumnAdapter<ChannelPermissions, String>,
        val settings_groupsAdapter: ColumnAdapter<List<ChannelSettingsGroup>, String>,
    )
}

/*
 * Holds one search result: id, group id and title, plus an optional name and media.
 */
package channel.data

import renlabex.data.api.model.entity.Media

data class Search(
    val id: String,
    val local_group_id : String,
    val group_title : String,
    val display_name : String?,
    val profile_medium : Media?
)

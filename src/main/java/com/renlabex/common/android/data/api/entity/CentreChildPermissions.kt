/*
 * Holds two lists of child IDs, which Gson reads from snake_case keys. Both lists are nullable,
 * and getDefault fills each with an empty list instead of null.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class CentreChildPermissions(
    @SerializedName("unconsented_ids")
    val unconsentedIds: List<String>?,
    @SerializedName("disallow_group_stories_ids")
    val disallowGroupStoriesIds: List<String>?
) {
    companion object {
        fun getDefault(): CentreChildPermissions {
            return CentreChildPermissions(
                listOf(),
                listOf()
            )
        }
    }
}

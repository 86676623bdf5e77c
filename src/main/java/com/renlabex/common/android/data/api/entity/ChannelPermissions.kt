/*
 * Holds a channel's permission flags, mapped from snake_case JSON keys. Each flag is nullable.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class ChannelPermissions(
    @SerializedName("add_user") val addUser: Boolean?,
    @SerializedName("create_post") val createPost: Boolean?,
    @SerializedName("show_members") val showMembers: Boolean?,
    @SerializedName("create_announcement") val createAnnouncement: Boolean?,
) {
    companion object {
        /**
         * Fallback set that denies every permission by setting all four flags to false.
         */
        val default = ChannelPermissions(
            addUser = false,
            createPost = false,
            showMembers = false,
            createAnnouncement = false,
        )
    }
}

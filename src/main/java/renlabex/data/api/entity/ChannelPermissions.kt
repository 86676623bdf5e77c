/*
 * Holds channel permission flags read from snake_case JSON keys, and every flag is nullable.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class ChannelPermissions(
    @SerializedName("add_user")
    val addUser: Boolean?,
    @SerializedName("create_post")
    val createPost: Boolean?,
    @SerializedName("show_members")
    val showMembers: Boolean?,
    @SerializedName("create_announcement")
    val createAnnouncement: Boolean?,
) {

    companion object {
        /**
         * A shared instance with all four flags set to false, rather than null.
         */
        val default = ChannelPermissions(
            addUser = false,
            createPost = false,
            showMembers = false,
            createAnnouncement = false,
        )
    }
}

/*
 * Builds the Gson request body for creating a post item in a channel. It turns a stored
 * BelnoTroPost row, plus medium IDs supplied separately, into a nested item of type Post whose
 * fields serialize under snake_case keys.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import belnoTro.data.BelnoTroPost

data class ChannelItemPostCreateRequestBody(val count: Int = 10, val item: Item) {

    companion object {
        /**
         * Never passes count, so every body built here carries the default 10, and the type is
         * fixed to Post whatever the row holds.
         */
        fun fromPost(postRow: BelnoTroPost, mediumIds: List<String>): ChannelItemPostCreateRequestBody {
            return ChannelItemPostCreateRequestBody(
                item = Item(
                    type = ChannelItemType.Post,
                    post = Item.Post(
                        message = postRow.message,
                        mediumIds = mediumIds,
                        isAnnouncement = postRow.is_announcement,
                        resendNotifications = postRow.resend_notifications,
                    ),
                )
            )
        }
    }

    data class Item(val type: ChannelItemType, val post: Post) {
        data class Post(
            val message: String?,
            @SerializedName("medium_ids")
            val mediumIds: List<String>?,
            @SerializedName("is_announcement")
            val isAnnouncement: Boolean?,
            @SerializedName("resend_notifications")
            val resendNotifications: Boolean?,
        )
    }
}

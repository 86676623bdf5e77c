/*
 * Builds the JSON body for creating a channel post item. fromPost copies a BelnoTroPost row's
 * message and flags into the nested Item.Post, adds the given medium IDs, and tags the item as
 * Post.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import belnoTro.data.BelnoTroPost

data class ChannelItemPostCreateRequestBody(
    val count: Int = 10,
    val item: Item,
) {
    data class Item(
        val type: ChannelItemType,
        val post: Post,
    ) {
        data class Post(
            val message: String?,
            @SerializedName("medium_ids") val mediumIds: List<String>?,
            @SerializedName("is_announcement") val isAnnouncement: Boolean?,
            @SerializedName("resend_notifications") val resendNotifications: Boolean?,
        )
    }

    companion object {
        /**
         * Leaves count at its default of 10, and always passes mediumIds through as non-null, even
         * when the list is empty.
         */
        fun fromPost(postRow: BelnoTroPost, mediumIds: List<String>) =
            ChannelItemPostCreateRequestBody(
                item = Item(
                    type = ChannelItemType.Post,
                    post = Item.Post(
                        message = postRow.message,
                        mediumIds = mediumIds,
                        isAnnouncement = postRow.is_announcement,
                        resendNotifications = postRow.resend_notifications,
                    )
                )
            )
    }
}

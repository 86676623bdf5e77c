/*
 * Nullable rights for a channel post: editing, deleting, commenting with text, image or video, and
 * resending notifications. The comment and notification keys map from snake_case through
 * SerializedName.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class ChannelPostPermissions(
    val edit: Boolean?,
    val delete: Boolean?,
    @SerializedName("comment_text") val commentText: Boolean?,
    @SerializedName("comment_image") val commentImage: Boolean?,
    @SerializedName("comment_video") val commentVideo: Boolean?,
    @SerializedName("resend_notifications") val resendNotifications: Boolean?
) {
    companion object {
        /**
         * Denies every right, all six flags false.
         */
        val default = ChannelPostPermissions(
            edit = false,
            delete = false,
            commentText = false,
            commentImage = false,
            commentVideo = false,
            resendNotifications = false
        )
        /**
         * Unlike default, this grants edit and delete, but leaves the comment and notification
         * flags false.
         */
        val defaultEditable = ChannelPostPermissions(
            edit = true,
            delete = true,
            commentText = false,
            commentImage = false,
            commentVideo = false,
            resendNotifications = false
        )
    }
}

/*
 * Carries a community-post notification payload: a raw action string plus optional post, channel,
 * item and comment ids under snake_case JSON keys. notificationAction maps the action through
 * NotificationAction.from, and typeAdapter returns Gson's adapter for the class.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityPostNotification(
    val action: String,
    @SerializedName("post_id")
    val postId: String?,
    @SerializedName("channel_id")
    val channelId: String?,
    @SerializedName("item_id")
    val itemId: String?,
    @SerializedName("comment_id")
    val commentId: String?
) : Parcelable {

    /**
     * The action is kept as a raw string and is mapped on every call, not during deserialization.
     */
    fun notificationAction() = NotificationAction.from(action)

    companion object {
        fun typeAdapter(gson: Gson?): TypeAdapter<CommunityPostNotification> {
            require(gson != null) { "Gson instance is required" }
            return requireNotNull(gson.getAdapter(CommunityPostNotification::class.java)) { "Gson instance is required" }
        }
    }

}

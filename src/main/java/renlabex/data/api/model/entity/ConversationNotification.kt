/*
 * Carries a conversation notification payload with the same fields and JSON keys as the
 * community-post one. notificationAction turns the raw action into a NotificationAction on demand.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationNotification(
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
     * Each call runs NotificationAction.from again on the stored string, and no result is cached.
     */
    fun notificationAction() = NotificationAction.from(action)

    companion object {
        // A null gson throws IllegalArgumentException; otherwise Gson resolves the adapter.
        fun typeAdapter(gson: Gson?): TypeAdapter<ConversationNotification> {
            require(gson != null) { "Gson instance is required" }
            return requireNotNull(gson.getAdapter(ConversationNotification::class.java)) { "Gson instance is required" }
        }
    }

}

/*
 * Carries a story-related notification payload as a Parcelable so it can be passed between Android
 * components, and keeps the action string unchanged.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryNotification(
    val action: String,
    @SerializedName("story_id") val storyId: String?,
    @SerializedName("centre_id") val centreId: String?,
    @SerializedName("comment_id") val commentId: String?,
) : Parcelable {
    /**
     * Converts the stored action through NotificationAction.from on each call and leaves the
     * stored string as it is.
     */
    fun notificationAction(): String = NotificationAction.from(action)
}

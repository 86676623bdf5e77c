/*
 * Gson target for the JSON in a push message. Every field is nullable, so a key missing from the
 * JSON surfaces as null and callers must check each one.
 */
package renlabex.data.service.notification.decode

import com.google.gson.annotations.SerializedName

import renlabex.data.api.model.entity.CommunityPostNotification
import renlabex.data.api.model.entity.ConversationNotification
import renlabex.data.api.model.entity.MomentNotification
import renlabex.data.api.model.entity.NoteNotification
import renlabex.data.api.model.entity.LorbeTraNotification
import renlabex.data.api.model.entity.StoryNotification

data class PushNotificationPayload(
    val id: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val body: String?,
    val story: StoryNotification?,
    val moment: MomentNotification?,
    val note: NoteNotification?,
    @SerializedName("community_post") val communityPost: CommunityPostNotification?,
    val conversation: ConversationNotification?,
    @SerializedName("planning_cycle") val lorbeTra: LorbeTraNotification?
)

/*
 * Models the JSON object carried under the notification data key and parsed by Gson. Every field
 * is nullable, because Gson leaves a key that is absent from the JSON as null.
 */
package com.renlabex.common.android.data.service.notification.decode

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.CommunityPostNotification
import com.renlabex.common.android.model.entity.ConversationNotification
import com.renlabex.common.android.model.entity.MomentNotification
import com.renlabex.common.android.model.entity.NoteNotification
import com.renlabex.common.android.model.entity.LorbeTraNotification
import com.renlabex.common.android.model.entity.StoryNotification

data class PushNotificationPayload(
    val id: String?,
    val type: String?,
    val title: String?,
    val subtitle: String?,
    val body: String?,
    val story: StoryNotification?,
    val moment: MomentNotification?,
    val note: NoteNotification?,
    @SerializedName("community_post")
    val communityPost: CommunityPostNotification?,
    val conversation: ConversationNotification?,
    @SerializedName("planning_cycle")
    val lorbeTra: LorbeTraNotification?,
)

/*
 * Gson maps the JSON strings email and remote_notification to these constants.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

enum class NotificationPreferenceContext {
    @SerializedName("email") Email,
    @SerializedName("remote_notification") RemoteNotification
}

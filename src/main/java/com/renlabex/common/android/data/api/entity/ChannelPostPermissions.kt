/*
 * Nullable flags for editing, deleting, resending notifications and which comment kinds a channel
 * post accepts; Gson maps the snake_case keys, and two presets are provided.
 */
package com.renlabex.common.android.data.api.entity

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

    val default = ChannelPostPermissions(
      edit = false,
      delete = false,
      commentText = false,
      commentImage = false,
      commentVideo = false,
      resendNotifications = false
    )

    /**
     * Differs from default only in allowing edit and delete; every comment flag and
     * resendNotifications stay false.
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

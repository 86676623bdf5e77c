/*
 * Per-comment edit and delete flags, each nullable, with presets granting neither action or both.
 */
package com.renlabex.common.android.data.api.entity

data class ChannelPostCommentPermissions(val edit: Boolean?, val delete: Boolean?) {


  companion object {

    val default = ChannelPostCommentPermissions(edit = false, delete = false)
    val defaultEditable = ChannelPostCommentPermissions(edit = true, delete = true)
  }
}

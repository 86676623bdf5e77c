package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreviewSaveContext

/**
 * Progress text shown while a channel item is being saved. The when has no else branch, so adding
 * a new save context fails to compile until every message here is given for it.
 */
@Suppress("LocalVariableName")
internal fun Context.savingChannelItemMessage(context: ChannelItemPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    ChannelItemPreviewSaveContext.Save -> getText(R.string.saving_channel_item_save)
    ChannelItemPreviewSaveContext.Media -> getText(R.string.saving_channel_item_media)
  }
  return _builder
}

/**
 * Failure text for a channel item save, chosen by the same two contexts as the saving message.
 */
@Suppress("LocalVariableName")
internal fun Context.errorChannelItemMessage(context: ChannelItemPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    ChannelItemPreviewSaveContext.Save -> getText(R.string.error_channel_item_save)
    ChannelItemPreviewSaveContext.Media -> getText(R.string.error_channel_item_media)
  }
  return _builder
}

/**
 * Success text for a channel item save. Media and Save each keep their own string in all three
 * messages.
 */
@Suppress("LocalVariableName")
internal fun Context.completedChannelItemMessage(context: ChannelItemPreviewSaveContext): CharSequence {
  val _builder = when (context) {
    ChannelItemPreviewSaveContext.Save -> getText(R.string.completed_channel_item_save)
    ChannelItemPreviewSaveContext.Media -> getText(R.string.completed_channel_item_media)
  }
  return _builder
}

package renlabex.ui.dashboard.message

import android.content.Context
import renlabex.R
import renlabex.data.service.feature.messages.entity.ChannelItemPreviewSaveContext

/**
 * Maps each save context to the progress text. The when has no else branch, so adding a value to
 * ChannelItemPreviewSaveContext fails compilation here until it gets a string.
 */
fun Context.savingChannelItemMessage(
    context: ChannelItemPreviewSaveContext
): CharSequence {
    return when (context) {
        ChannelItemPreviewSaveContext.Save -> getText(R.string.saving_channel_item_save)
        ChannelItemPreviewSaveContext.Media -> getText(R.string.saving_channel_item_media)
    }
}

/**
 * Same mapping for the failure text; keep its cases in step with the saving and completed
 * variants.
 */
fun Context.errorChannelItemMessage(
    context: ChannelItemPreviewSaveContext
): CharSequence {
    return when (context) {
        ChannelItemPreviewSaveContext.Save -> getText(R.string.error_channel_item_save)
        ChannelItemPreviewSaveContext.Media -> getText(R.string.error_channel_item_media)
    }
}

/**
 * Success text; getText keeps any styling in the resource.
 */
fun Context.completedChannelItemMessage(
    context: ChannelItemPreviewSaveContext
): CharSequence {
    return when (context) {
        ChannelItemPreviewSaveContext.Save -> getText(R.string.completed_channel_item_save)
        ChannelItemPreviewSaveContext.Media -> getText(R.string.completed_channel_item_media)
    }
}

/*
 * Save state of a channel item preview: either settled, or a step tagged with what is being saved.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

sealed class ChannelItemPreviewStatus {

    /**
     * Saved is a single instance with no context, unlike the three steps below.
     */
    object Saved : ChannelItemPreviewStatus()
    data class Saving(val context: ChannelItemPreviewSaveContext) :
        ChannelItemPreviewStatus()

    data class Completed(val context: ChannelItemPreviewSaveContext) :
        ChannelItemPreviewStatus()

    data class Error(val context: ChannelItemPreviewSaveContext) :
        ChannelItemPreviewStatus()
}

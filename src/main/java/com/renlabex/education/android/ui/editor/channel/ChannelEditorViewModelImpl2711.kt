/*
 * Plain extractor used by the map step in ChannelEditorViewModelImpl271 to read the descriptor off
 * a channel preview.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview

/**
 * Just map to the [ChannelDescriptor].
 */
internal object ChannelEditorViewModelImpl2711 : (ChannelPreview) -> ChannelDescriptor {
    override fun invoke(channelPreview: ChannelPreview): ChannelDescriptor = channelPreview
        .channelDescriptor
}

/*
 * Reads the channel preview stream of an editor service's detail service and reduces it to a
 * single channel descriptor.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Map the service to its current descriptor.
 */
internal object ChannelEditorViewModelImpl271 :
    Function<ChannelPostsEditorService, ObservableSource<out ChannelDescriptor>> {
    /**
     * map runs before take(1), so only the first preview is converted and the stream then
     * completes; if no preview is emitted, no descriptor is either.
     */
    override fun apply(it: ChannelPostsEditorService): ObservableSource<out ChannelDescriptor> = it
        .detailService
        .channelPreviewObservable
        .map(ChannelEditorViewModelImpl2711)
        .take(1)
}

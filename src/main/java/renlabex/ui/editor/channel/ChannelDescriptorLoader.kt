/*
 * Resolves the channel descriptor from the current editor's channel preview and emits it once. The
 * incoming editor type is not read and only triggers the lookup.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import renlabex.data.service.feature.messages.entity.ChannelDescriptor

internal class ChannelDescriptorLoader(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<ChannelPostsEditorType, ObservableSource<out ChannelDescriptor>> {

    override fun apply(
        channelPostsEditorType: ChannelPostsEditorType
    ): ObservableSource<out ChannelDescriptor> {
        // take(1) on both the service stream and the preview stream means the result emits at most
        // one descriptor and then completes. If either stream completes without emitting, no
        // descriptor is produced.
        return editorServiceObservable.take(1)
            .flatMap { editorService ->
                editorService.detailService
                    .channelPreviewObservable
                    .map { preview -> preview.channelDescriptor }
                    .take(1)
            }
    }
}

/*
 * For one editor service, reads the currently focused element once. MediaServiceTripleMapper then
 * maps it into a triple of media service, preparations and focused element.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import renlabex.data.service.media.UriPreparation

class MediaServiceTripleFlatMapper(
    private val preparations: List<UriPreparation>
) : Function<ChannelPostsEditorService, ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>> {
    /**
     * take(1L) fixes the target at the element focused at this moment, so later focus changes do
     * not produce more triples.
     */
    override fun apply(editorService: ChannelPostsEditorService)
            : ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>
            = editorService.contentService.focusedElementObservable
                .take(1L)
                .map(MediaServiceTripleMapper(editorService, preparations))
}

/*
 * For one editor service, reads the focused element once and emits, through MediaTripleMapper, a
 * single triple of that service, the media list and the element.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.media.UriPreparation

class MediaTripleFlatMapper(
    private val media: List<UriPreparation>
) : Function<ChannelPostsEditorService, ObservableSource<out Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>> {
    /**
     * take(1L) uses only the element focused now, so one media list gives at most one triple.
     */
    override fun apply(service: ChannelPostsEditorService)
            : ObservableSource<out Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>
            = service.contentService.focusedElementObservable
                .take(1L)
                .map(MediaTripleMapper(service, media))
}

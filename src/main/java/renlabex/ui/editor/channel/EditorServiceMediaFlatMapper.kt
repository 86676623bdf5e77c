/*
 * Given a list of media to attach, takes the first editor service and lets MediaTripleFlatMapper
 * combine it with that list and the focused element. The result is one triple of service, media
 * and a possibly null focused element, the shape MediaAttachConsumer accepts.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.media.UriPreparation

class EditorServiceMediaFlatMapper(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<List<UriPreparation>, ObservableSource<out Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>> {
    /**
     * take(1L) binds the media to the current service only, so the stream completes after a single
     * triple.
     */
    override fun apply(media: List<UriPreparation>)
            : ObservableSource<out Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>
            = editorServiceObservable
                .take(1L)
                .flatMap(MediaTripleFlatMapper(media))
}

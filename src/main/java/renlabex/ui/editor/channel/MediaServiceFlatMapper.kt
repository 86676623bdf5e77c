/*
 * Works like EditorServiceMediaFlatMapper, but the triple it yields holds the editor's media
 * sub-service rather than the whole editor service. It takes the first editor service and lets
 * MediaServiceTripleFlatMapper pair the preparations with the focused element.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import renlabex.data.service.media.UriPreparation

class MediaServiceFlatMapper(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<List<UriPreparation>, ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>> {
    /**
     * Only one editor service is used per call, so take(1L) makes the result complete after a
     * single triple.
     */
    override fun apply(preparations: List<UriPreparation>)
            : ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>
            = editorServiceObservable
                .take(1L)
                .flatMap(MediaServiceTripleFlatMapper(preparations))
}

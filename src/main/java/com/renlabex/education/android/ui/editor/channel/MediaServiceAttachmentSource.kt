/*
 * Does the same lookup as MediaAttachmentPreparer. The difference is that the triple carries the
 * editor's media service instead of the whole editor service. A downstream step can then call the
 * media service directly.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

private class MediaServiceAttachmentSource(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<List<UriPreparation>, ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>> {

    /**
     * Both take(1) calls make this a one-shot snapshot. It uses the first emitted editor service
     * and its first focus value at request time, and later focus changes produce no more triples.
     * If no editor service is emitted, the stream emits nothing.
     */
    override fun apply(preparations: List<UriPreparation>): ObservableSource<out Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>> =
        editorServiceObservable
            .take(1)
            .flatMap { editorService ->
                editorService.contentService
                    .focusedElementObservable
                    .take(1)
                    .map {
                        // The descriptor is the unwrapped focus value, which is null when the
                        // focus stream emits an empty value. The preparations list is passed on as
                        // given.
                        Triple(editorService.mediaService, preparations, it.unwrap())
                    }
            }
}

/*
 * Turns a list of prepared URIs into one triple: the current editor service, the same list, and
 * the focused element's descriptor. Its output matches the input type of MediaAttachmentConsumer.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

private class MediaAttachmentPreparer(
    private val editorServiceObservable: Observable<ChannelPostsEditorService>
) : Function<List<UriPreparation>, ObservableSource<Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>>> {
    /**
     * Reads only the first editor service and that service's first focus value, so at most one
     * triple is emitted. unwrap() gives null for an empty focus value. If the editor service
     * observable never emits, nothing is emitted.
     */
    override fun apply(list: List<UriPreparation>) = editorServiceObservable
        .take(1)
        .flatMap { editorService ->
            editorService.contentService
                .focusedElementObservable
                .take(1)
                .map { Triple(editorService, list, it.unwrap()) }
        }
}

/*
 * Consumer step of the media attachment flow. It unpacks an editor service, the prepared URIs and
 * an optional element descriptor, then hands the URIs to that service's media service.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Triple

private object MediaAttachmentConsumer :
    Consumer<Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>> {

    override fun accept(triple: Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>) {
        val (editorService, uriPreparations, descriptor) = triple
        // A null descriptor is passed through unchanged for the media service to handle.
        editorService.mediaService.attach(uriPreparations, descriptor)
    }
}

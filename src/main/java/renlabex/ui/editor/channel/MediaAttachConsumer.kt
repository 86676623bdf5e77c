/*
 * Performs the attach step at the end of the media chain. It takes the triple built by
 * MediaTripleFlatMapper and calls the editor's media service with the media list and the focused
 * element.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.media.UriPreparation

object MediaAttachConsumer : Consumer<Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>> {
    override fun accept(input: Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>) {
        // The third value is passed to attach as is, null included, which happens when no element
        // was focused.
        input.first.mediaService.attach(input.second, input.third)
    }
}

/*
 * Wraps a focused-element Optional into the triple MediaAttachConsumer consumes, together with the
 * editor service and media list captured at construction.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.media.UriPreparation
import renlabex.utility.extension.unwrap

class MediaTripleMapper(
    private val service: ChannelPostsEditorService,
    private val media: List<UriPreparation>
) : Function<Optional<ChannelPostsEditorElementDescriptor>, Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>> {
    /**
     * The unwrapped focus is nullable, so an empty Optional reaches the consumer as a null
     * element.
     */
    override fun apply(elementDescriptor: Optional<ChannelPostsEditorElementDescriptor>)
            : Triple<ChannelPostsEditorService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>
            = Triple(service, media, elementDescriptor.unwrap())
}

/*
 * Builds the media-service triple from a focused-element Optional. It holds the editor service and
 * preparations it was created with, so MediaServiceTripleFlatMapper can map the focus value to a
 * triple.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import renlabex.data.service.media.UriPreparation
import renlabex.utility.extension.unwrap

class MediaServiceTripleMapper(
    private val editorService: ChannelPostsEditorService,
    private val preparations: List<UriPreparation>
) : Function<Optional<ChannelPostsEditorElementDescriptor>, Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>> {
    /**
     * unwrap yields a nullable element, and that value, null included, becomes the third member.
     * An empty focus therefore gives null rather than an error.
     */
    override fun apply(elementDescriptor: Optional<ChannelPostsEditorElementDescriptor>)
            : Triple<ChannelPostsEditorMediaService, List<UriPreparation>, ChannelPostsEditorElementDescriptor?>
            = Triple(editorService.mediaService, preparations, elementDescriptor.unwrap())
}

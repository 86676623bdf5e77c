package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Triple
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

/**
 * [Consumer] which should be invoked in order to actually attach processed media to corresponding
 * content element.
 */
internal object AttachMediaConsumer :
    Consumer<Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>> {

    /**
     * The triple's first slot is the editor service itself, so media is reached through its media
     * service here rather than being handed over directly.
     */
    override fun accept(value: Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor?>) {
        // A null descriptor is passed through unchanged to the media service's attach call.
        val (service, preparations, descriptor) = value

        service.mediaService.attach(preparations, descriptor)
    }
}

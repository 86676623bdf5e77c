/*
 * Bridges an Rx subscription into a PublishRelay: every descriptor handed to accept is emitted on
 * the relay as is.
 */
package renlabex.data.service.story.editor.content

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

private class DescriptorRelayConsumer(
    private val relay: PublishRelay<StoriesEditorElementDescriptor>
) : Consumer<StoriesEditorElementDescriptor> {

    override fun accept(descriptor: StoriesEditorElementDescriptor) {
        // A PublishRelay passes this only to observers subscribed right now and keeps nothing for
        // later ones.
        relay.accept(descriptor)
    }
}

/*
 * Bundles a request service with the comment text and its media upload descriptors into one
 * Triple, so all three travel together through the stream.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.media.MediaUploadDescriptor

/**
 * Internal function that associates comment message and attachments with request service instance.
 */
internal class TripleWithMessage(
    private val message: String,
    private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<CommentsRequestService, Triple<CommentsRequestService, String, List<MediaUploadDescriptor>>> {

    override fun apply(
        service: CommentsRequestService
    ): Triple<CommentsRequestService, String, List<MediaUploadDescriptor>> {
        // The message and list are fixed at construction, so every service passed in is paired
        // with the same values.
        return Triple(service, message, mediaUploadDescriptors)
    }
}

/*
 * Rx mapper that bundles a received comments request service with the message and media upload
 * descriptors fixed at construction into a single triple.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.media.MediaUploadDescriptor

internal class MessageTriple(
  private val message: String,
  private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<CommentsRequestService, Triple<CommentsRequestService, String, List<MediaUploadDescriptor>>> {
  override fun apply(it: CommentsRequestService) =
    Triple(it, message, mediaUploadDescriptors)
}

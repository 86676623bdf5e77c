/*
 * Bundles each emitted comments request service with a fixed message text and media upload list
 * into a triple. A later step then gets the service and the comment contents together.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.media.MediaUploadDescriptor

internal class CommentsRequestServiceWithMessage(
  private val message: String,
  private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<CommentsRequestService, Triple<CommentsRequestService, String, List<MediaUploadDescriptor>>> {
  override fun apply(it: CommentsRequestService): Triple<CommentsRequestService, String, List<MediaUploadDescriptor>> {
    return Triple(it, message, mediaUploadDescriptors)
  }
}

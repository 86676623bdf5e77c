/*
 * Bundles each emitted draft comment service with a fixed message text and media upload list into
 * a triple. A later step then gets the service together with the comment contents.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.media.MediaUploadDescriptor

internal class DraftCommentServiceWithMessage(
  private val message: String,
  private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<DraftCommentService, Triple<DraftCommentService, String, List<MediaUploadDescriptor>>> {
  override fun apply(service: DraftCommentService): Triple<DraftCommentService, String, List<MediaUploadDescriptor>> {
    return Triple(service, message, mediaUploadDescriptors)
  }
}

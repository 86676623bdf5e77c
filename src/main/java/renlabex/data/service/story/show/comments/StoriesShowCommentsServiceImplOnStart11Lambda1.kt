package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Function
import kotlin.Triple
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.media.MediaUploadDescriptor

/**
 * Pairs the draft service with the captured message and media so the next step receives all three
 * together.
 */
internal class StoriesShowCommentsServiceImplOnStart11Lambda1(
  private val message: String,
  private val mediaUploadDescriptors: List<MediaUploadDescriptor>
) : Function<DraftCommentService, Triple<DraftCommentService, String, List<MediaUploadDescriptor>>> {
  override fun apply(t: DraftCommentService): Triple<DraftCommentService, String, List<MediaUploadDescriptor>> {
    return Triple(t, message, mediaUploadDescriptors)
  }
}
